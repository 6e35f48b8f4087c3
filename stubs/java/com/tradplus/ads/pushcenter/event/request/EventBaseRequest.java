// Stand-in for the TradPlus ad SDK (loads no ad): an event about an ad: its kind, time and ids.
package com.tradplus.ads.pushcenter.event.request;

import android.content.Context;

public class EventBaseRequest {
    public final String eventId;
    private final long createTime = System.currentTimeMillis();
    public String campaign_id;
    public String ad_id;
    public String asu_id;

    public EventBaseRequest(Context context, String eventId) {
        this.eventId = eventId;
    }

    public long getCreateTime() { return createTime; }
    public void setCampaign_id(String campaignId) { this.campaign_id = campaignId; }
    public void setAd_id(String adId) { this.ad_id = adId; }
    public void setAsu_id(String asuId) { this.asu_id = asuId; }
}
