// Stand-in for the TradPlus ad SDK (loads no ad): a cross-promotion ad's config; no ad is served, so none is made.
package com.tradplus.ads.base.network.response;

import java.util.List;

public class CPAdResponse {
    private String campaign_id;
    private String ad_id;
    private String button;
    private String icon;
    private String title;
    private String description;
    private String video_url;
    private long ad_expire_time;
    private List<EndCardBean> end_card;
    private List<String> imp_track_url_list;
    private List<String> click_track_url_list;

    public String getCampaign_id() { return campaign_id; }
    public String getAd_id() { return ad_id; }
    public String getButton() { return button; }
    public String getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getVideo_url() { return video_url; }
    public long getAd_expire_time() { return ad_expire_time; }
    public List<EndCardBean> getEnd_card() { return end_card; }
    public List<String> getImp_track_url_list() { return imp_track_url_list; }
    public List<String> getClick_track_url_list() { return click_track_url_list; }

    public static class EndCardBean {
        private String url;

        public String getUrl() { return url; }
    }
}
