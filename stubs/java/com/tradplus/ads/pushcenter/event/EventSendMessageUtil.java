// Stand-in for the TradPlus ad SDK (loads no ad): the ad's events go to the ad network's server, so with no ad
// network they are only logged; the ad's own tracking urls are sent.
package com.tradplus.ads.pushcenter.event;

import android.content.Context;
import android.util.Log;

import com.tradplus.ads.pushcenter.event.request.EventBaseRequest;

import java.util.List;

import app.ad.inner.TrackingUrlSender;

public class EventSendMessageUtil {
    private static final EventSendMessageUtil INSTANCE = new EventSendMessageUtil();

    public static EventSendMessageUtil getInstance() {
        return INSTANCE;
    }

    private void log(String event, String campaignId, String adId, String adSourceId) {
        Log.i("TradPlus", event + " campaign=" + campaignId + " ad=" + adId + " source=" + adSourceId);
    }

    /** Sends each tracking url; the request names the event they belong to. */
    public void pushTrackToServer(Context context, List<String> urls, EventBaseRequest request) {
        TrackingUrlSender.sendClickTracking(urls, null, null);
    }

    public void sendThirdCheckStart(Context context, String campaignId, String adId, String adSourceId, boolean click, String url) {
        log(click ? "third click " + url : "third impression " + url, campaignId, adId, adSourceId);
    }

    public void sendOpenAPIStart(Context context, String campaignId, String adSourceId, String adId) {
        log("open api start", campaignId, adId, adSourceId);
    }

    public void sendLoadAdNetworkStart(Context context, String campaignId, String adSourceId) {
        log("load start", campaignId, null, adSourceId);
    }

    public void sendShowAdStart(Context context, String campaignId, String adId, String adSourceId) {
        log("show start", campaignId, adId, adSourceId);
    }

    public void sendShowEndAd(Context context, String campaignId, String adId, String code, String adSourceId) {
        log("show end " + code, campaignId, adId, adSourceId);
    }

    public void sendClickAd(Context context, String campaignId, String adId, String adSourceId) {
        log("click", campaignId, adId, adSourceId);
    }

    public void sendAdVideoStart(Context context, String campaignId, String adId, String adSourceId) {
        log("video start", campaignId, adId, adSourceId);
    }

    public void sendAdVideoProgress25(Context context, String campaignId, String adId, String adSourceId) {
        log("video 25%", campaignId, adId, adSourceId);
    }

    public void sendAdVideoProgress50(Context context, String campaignId, String adId, String adSourceId) {
        log("video 50%", campaignId, adId, adSourceId);
    }

    public void sendAdVideoProgress75(Context context, String campaignId, String adId, String adSourceId) {
        log("video 75%", campaignId, adId, adSourceId);
    }
}
