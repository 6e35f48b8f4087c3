/*
 * Loads one cross-promotion native ad for a campaign, then tracks its impression and clicks once a
 * host layout is registered. load asks CPAdConfigController for the campaign config. On success it
 * reads the stored CPAdResponse from CPAdManager, builds a NativeAd (text, icon, optional video
 * player, end card) and has CPAdManager load resources before reporting onAdLoaded. registerView
 * needs a prior successful load: it configures the PlayerView found in the layout, attaches click
 * listeners and reports the impression on first layout. cpAdResponse and mAdId, set during load,
 * are shared by the show, click and tracking paths.
 */
package com.tradplus.crosspro.network.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.common.TPDataManager;
import com.tradplus.ads.base.common.TPError;
import com.tradplus.ads.base.event.TPPushCenter;
import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.ads.common.TaskUtils;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.network.CPErrorUtil;
import com.tradplus.ads.pushcenter.event.EventSendMessageUtil;
import com.tradplus.ads.pushcenter.event.request.EventLoadEndRequest;
import com.tradplus.ads.pushcenter.event.request.EventShowEndRequest;
import com.tradplus.ads.pushcenter.event.utils.EventPushMessageUtils;
import com.tradplus.ads.pushcenter.utils.RequestUtils;
import com.tradplus.crosspro.manager.CPAdConfigController;
import com.tradplus.crosspro.manager.CPAdManager;
import com.tradplus.crosspro.manager.CPClickController;
import com.tradplus.crosspro.manager.resource.CPLoader;
import com.tradplus.crosspro.network.base.CPBaseAd;
import com.tradplus.crosspro.network.base.CPError;
import com.tradplus.crosspro.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class CPNativeAd extends CPBaseAd {

    private static final String TAG = "CrossPro";
    /**
     * Null until the config success callback in load, so registerView, adClicked and
     * sendTrackStart depend on load having succeeded first.
     */
    private CPAdResponse cpAdResponse;
    /**
     * Copied onto the PlayerView that registerView finds; muted unless setVideoMute is called
     * before registerView.
     */
    private boolean videoMute =true;
    protected NativeAd mNativeAd;
    private String mAdId;
    /**
     * Passed as the last PlayerView constructor flag and never changed in this class.
     */
    private boolean isNative = true;
    /**
     * Latch for notifyShow, so the impression is reported at most once per instance even though
     * video start and first layout both call it; it is never reset.
     */
    private boolean mIsShowing = false;
    private CPNativeAdListener cpNativeAdListener;
    public CPNativeAd(Context context, String campaignId, String adId, String adSourceId) {
        super(context, campaignId, adId, adSourceId);
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }
    /**
     * Copies each non-empty asset into a new NativeAd and returns null only when button, icon,
     * title and description are all empty; video and end card alone do not make the ad valid.
     * mNativeAd is assigned and setPlayerVideo runs before that check. Example: a response with
     * only a title and a video URL yields a NativeAd with both and a PlayerView.
     */
    private NativeAd checkCPAdNativeAd(CPAdResponse cpAdResponse) {
        mNativeAd = new NativeAd();
        String button = cpAdResponse.getButton();
        if (!TextUtils.isEmpty(button)) {
            mNativeAd.setButton(button);
        }
        String icon = cpAdResponse.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            mNativeAd.setIcon(icon);
        }
        String title = cpAdResponse.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mNativeAd.setTitle(title);
        }
        String desc = cpAdResponse.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            mNativeAd.setDescription(desc);
        }
        String video = cpAdResponse.getVideo_url();
        if (!TextUtils.isEmpty(video)) {
            mNativeAd.setVideo_url(video);
            setPlayerVideo(cpAdResponse, mNativeAd);
        }

        List<CPAdResponse.EndCardBean> endCard = cpAdResponse.getEnd_card();
        if (endCard != null && endCard.size() > 0) {
            // Only the first end card's URL is used; later entries are ignored.
            String url = endCard.get(0).getUrl();
            if (!TextUtils.isEmpty(url)) {
                mNativeAd.setEndCard(url);
            }
        }
        if (TextUtils.isEmpty(button) && TextUtils.isEmpty(icon) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc))
        {
            return null;
        }
        return mNativeAd;
    }
    /**
     * Runs once: it fires a third-party check for each impression URL, then pushes the same URLs
     * with ids substituted, tagged with the EV_SHOW_PUSH_FAILED stat value. The listener's
     * onAdImpression still runs when cpAdResponse or the context is null.
     */
    private void notifyShow() {
        if (mIsShowing) return;
        mIsShowing = true;
        if (cpAdResponse != null && getContext() != null) {
            sendTrackStart(getContext(), false);
            EventShowEndRequest eventShowEndRequest = new EventShowEndRequest(getContext(), EventPushMessageUtils.EventPushStats.EV_SHOW_PUSH_FAILED.getValue());
            eventShowEndRequest.setCampaign_id(campaignId);
            eventShowEndRequest.setAd_id(mAdId);
            eventShowEndRequest.setAsu_id(adSourceId);
             EventSendMessageUtil.getInstance().pushTrackToServer(getContext(), replanceTrackIds(cpAdResponse.getImp_track_url_list()), eventShowEndRequest);
        }
        if (cpNativeAdListener != null) {
            cpNativeAdListener.onAdImpression();
        }
    }
    /**
     * Returns a new list, empty for null input, with the request, impression and click ids stored
     * for adSourceId put in place of their placeholders. Relies on putIds(adSourceId) from load,
     * since getIds is used without a null check. Example: a URL ending in r=__TP_REQ_ID__ with
     * request id abc becomes r=abc.
     */
    private List<String> replanceTrackIds(List<String> trackingUrls) {
        List<String> list = new ArrayList<>();
        TPDataManager tpDataManager = TPDataManager.getInstance();
        if (trackingUrls != null) {
            for (int i = 0; i < trackingUrls.size(); i++) {
                String replaceUrl = trackingUrls.get(i).replace("__TP_REQ_ID__", tpDataManager.getIds(adSourceId).getRequest_id())
                        .replace("__TP_IMP_ID__", tpDataManager.getIds(adSourceId).getImpression_id())
                        .replace("__TP_CLK_ID__", tpDataManager.getIds(adSourceId).getClick_id());
                LogUtil.ownShow("cross pro url = " + replaceUrl);
                list.add(replaceUrl);
            }
        }
        return list;
    }

    /**
     * Chooses the click or impression URL list and sends one start check per substituted URL; it
     * reads cpAdResponse without a null check, so both callers check it first.
     */
    private void sendTrackStart(Context context, boolean isclick) {
        CPAdResponse cpAdResponse1 = this.cpAdResponse;
        List<String> tk = replanceTrackIds(isclick ? cpAdResponse1.getClick_track_url_list(): cpAdResponse1.getImp_track_url_list());
        if (tk != null) {
            for (int i = 0; i < tk.size(); i++) {
                EventSendMessageUtil.getInstance().sendThirdCheckStart(context, cpAdResponse.getCampaign_id(), cpAdResponse.getAd_id(), adSourceId, isclick, tk.get(i));
            }
        }
    }
    /**
     * Creates a PlayerView hosted in a new, detached RelativeLayout and attaches it to the ad; its
     * listener turns playback events into quartile, start, impression, click and failure reports.
     * The third argument is whether TradPlus has a China handler.
     */
    private void setPlayerVideo(final CPAdResponse response, final NativeAd ad) {
        final RelativeLayout relativeLayout = new RelativeLayout(getContext());
        final PlayerView playerView = new PlayerView(relativeLayout,
                new PlayerView.OnPlayerListener() {
                    @Override
                    public void onVideoUpdateProgress(int second) {
                    }

                    @Override
                    public void onVideoSkip() {
                    }

                    @Override
                    public void onVideoPlayProgress(int progress) {
                        // Only the exact values 25, 50 and 75 send events; every other progress
                        // value is ignored.
                        switch (progress) {
                            case 25: {
                                LogUtil.ownShow("onVideoProgress25.......");
                                EventSendMessageUtil.getInstance().sendAdVideoProgress25(getContext(),campaignId,mAdId,adSourceId);
                                break;
                            }
                            case 50: {
                                LogUtil.ownShow("onVideoProgress50.......");
                                EventSendMessageUtil.getInstance().sendAdVideoProgress50(getContext(),campaignId,mAdId,adSourceId);
                                break;
                            }
                            case 75: {
                                LogUtil.ownShow("onVideoProgress75.......");
                                EventSendMessageUtil.getInstance().sendAdVideoProgress75(getContext(),campaignId,mAdId,adSourceId);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtil.ownShow("onVideoPlayStart...");
                        EventSendMessageUtil.getInstance().sendAdVideoStart(getContext(),campaignId,mAdId,adSourceId);
                        // Video start counts as the impression; the mIsShowing latch stops the
                        // layout callback from reporting it again.
                        notifyShow();
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onVideoPlayCompletion() {

                    }

                    @Override
                    public void onVideoCloseClick() {

                    }

                    @Override
                    public void onVideoClick() {
                        // response is the one captured when the player was built, so clicks are
                        // ignored for a player built without one.
                        if (response != null) {
                            adClicked();
                        }
                    }

                    @Override
                    public void onVideoShowFailed(CPError cpError) {
                       // The listener is told first, then the error is logged and turned into a
                       // show-end event by showFailed.
                       if(cpNativeAdListener!=null) cpNativeAdListener.onShowFailed(new TPError(cpError.getDesc()));
                        Log.i(TAG, "onVideoShowFailed: errorCode :"+cpError.getCode()+", errorMsg :"+cpError.getDesc());
                        showFailed(cpError);
                    }
                }, TradPlus.invoker().getChinaHandler()!=null, false, isNative);
        ad.setPlayerView(playerView);
    }
    /**
     * Maps the player error codes 401, 402, 201 and 301 to the show-end reasons "20", "24", "3"
     * and "5"; any other code sends no event.
     */
    private void showFailed(CPError cpError) {
        if (cpError.getCode().equals("401")) {
            EventSendMessageUtil.getInstance().sendShowEndAd(getContext(),campaignId,mAdId,"20",adSourceId);
        } else if (cpError.getCode().equals("402")) {
            EventSendMessageUtil.getInstance().sendShowEndAd(getContext(),campaignId,mAdId,"24",adSourceId);
        } else if (cpError.getCode().equals("201")) {
            EventSendMessageUtil.getInstance().sendShowEndAd(getContext(),campaignId,mAdId,"3",adSourceId);
        } else if (cpError.getCode().equals("301")) {
            EventSendMessageUtil.getInstance().sendShowEndAd(getContext(),campaignId,mAdId,"5",adSourceId);
        }
    }
    /**
     * Reports the impression on the first global layout of adLayout, then removes itself so later
     * layouts do nothing. If the observer is already dead at registration, only video start can
     * report the impression.
     */
    private void visibilityTracker(final ViewGroup adLayout) {
        final ViewTreeObserver observer = adLayout.getViewTreeObserver();
        if (!observer.isAlive()) return;
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The captured observer may have died by callback time, and removing a listener
                // from a dead ViewTreeObserver throws IllegalStateException.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                Log.i(TAG, "mIsShowing = " + mIsShowing);
                notifyShow();
            }
        });
    }

    /**
     * Starts the click flow through CPClickController, which sends the click event from clickStart
     * and hands any download URL to CPAdManager. Click tracking and onAdClicked run right after
     * startClick returns, without waiting for those callbacks.
     */
    public void adClicked() {
        boolean isClick[] = {true};
        new CPClickController(getContext(), cpAdResponse, adSourceId).startClick( "", new CPClickController.ClickStatusCallback() {
            @Override
            public void clickEnd() {
                isClick[0] = false;
            }

            @Override
            public void clickStart() {
                EventSendMessageUtil.getInstance().sendClickAd(getContext(),campaignId,cpAdResponse.getAd_id(),adSourceId);
                isClick[0] = true;
            }

            @Override
            public void downloadApp(final String url) {
                // The download is always started on the UI thread, whatever thread delivers
                // downloadApp.
                TaskUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CPAdManager.getInstance(getContext()).startDownloadApp(campaignId, cpAdResponse, url, adSourceId);
                    }
                });
            }
        });
        // Same pattern as notifyShow but for click URLs, tagged with the EV_CLICK_PUSH_FAILED stat
        // value and the campaign and ad ids from the response.
        if (cpAdResponse != null && getContext() != null) {
            sendTrackStart(getContext(), true);
            EventShowEndRequest eventShowEndRequest = new EventShowEndRequest(getContext(), EventPushMessageUtils.EventPushStats.EV_CLICK_PUSH_FAILED.getValue());
            eventShowEndRequest.setCampaign_id(cpAdResponse.getCampaign_id());
            eventShowEndRequest.setAd_id(cpAdResponse.getAd_id());
            eventShowEndRequest.setAsu_id(adSourceId);
            EventSendMessageUtil.getInstance().pushTrackToServer(getContext(), replanceTrackIds(cpAdResponse.getClick_track_url_list()), eventShowEndRequest);
        }

        if (cpNativeAdListener != null) {
            cpNativeAdListener.onAdClicked();
        }
    }


    /**
     * Empty because native display goes through registerView.
     */
    @Override
    public void show() {

    }

    /**
     * Reports ready whether or not load has finished or succeeded.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    public CPNativeAdListener getCpNativeAdListener() {
        return cpNativeAdListener;
    }

    public void setCpNativeAdListener(CPNativeAdListener cpNativeAdListener) {
        this.cpNativeAdListener = cpNativeAdListener;
    }

    /**
     * Converts the campaign's expire time from seconds to milliseconds, e.g. 600 becomes 600000.
     * With no config or a non-positive value it returns 3 hours, 10800000 ms.
     */
    public long getExpreTime() {
        CPAdResponse abConfig = CPAdManager.getInstance(getContext()).getCpAdConfig(campaignId);
        if (abConfig != null) {
            if (abConfig.getAd_expire_time() > 0) {
                return abConfig.getAd_expire_time() * 1000;
            }
        }
        return 3 * 3600 * 1000;
    }



    /**
     * Results arrive through the listener: config error, empty required assets and resource-load
     * failure each give onAdLoadFailed, and only a full resource load gives onAdLoaded.
     */
    @Override
    public void load() {
        LogUtil.ownShow("OpenAPIStart...");
        CPAdConfigController cpAdConfigController = new CPAdConfigController();
        cpAdConfigController.setOnConfigListener(new CPAdConfigController.OnConfigListener() {
            @Override
            public void onSuccess(String type) {
                // The controller has stored the config in CPAdManager by now; getAd_id is called
                // on it without a null check.
                cpAdResponse = CPAdManager.getInstance(getContext()).getCpAdConfig(campaignId);
                mAdId = cpAdResponse.getAd_id();
                // Ids must exist for adSourceId before any tracking URL is built by
                // replanceTrackIds.
                TPDataManager.getInstance().putIds(adSourceId);
                EventSendMessageUtil.getInstance().sendLoadAdNetworkStart(getContext(), campaignId ,adSourceId);
                final NativeAd nativeAd = checkCPAdNativeAd(cpAdResponse);
                  if(nativeAd ==null)
                  {
                      EventLoadEndRequest loadEndRequest = new EventLoadEndRequest(getContext(), EventPushMessageUtils.EventPushStats.EV_LOAD_AD_END.getValue());
                      loadEndRequest.setCampaign_id(campaignId);
                      loadEndRequest.setAsu_id(adSourceId);
                      // The same fixed message is used as the event error code and in the TPError
                      // given to the listener.
                      loadEndRequest.setError_code("必传素材为空");
                      loadEndRequest.setLoad_time(""+RequestUtils.getInstance().countRuntime(loadEndRequest.getCreateTime()));
                      TPPushCenter.getInstance().saveCrossEvent(loadEndRequest);
                      if(cpNativeAdListener!=null) cpNativeAdListener.onAdLoadFailed(new TPError("必传素材为空"));
                      return;
                  }

                // nativeAd is final so this callback can hand the already built ad to onAdLoaded.
                CPAdManager.getInstance(getContext()).load(campaignId, new CPLoader.CPLoaderListener() {
                    @Override
                    public void onSuccess() {
                        if(cpNativeAdListener!=null) cpNativeAdListener.onAdLoaded(nativeAd);
                    }

                    @Override
                    public void onFailed(CPError errorCode) {
                        if(cpNativeAdListener!=null) cpNativeAdListener.onAdLoadFailed(CPErrorUtil.getTradPlusErrorCode(errorCode));
                    }
                }, adSourceId);

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The error is recorded and reported only when a listener is set; with none,
                // nothing is sent.
                if(cpNativeAdListener!=null) {
                    EventSendMessageUtil.getInstance().sendOpenAPIStart(getContext(), "", adSourceId, "");
                    EventSendMessageUtil.getInstance().sendLoadAdNetworkStart(getContext(), campaignId,adSourceId);
                    EventLoadEndRequest loadEndRequest = new EventLoadEndRequest(getContext(), EventPushMessageUtils.EventPushStats.EV_LOAD_AD_END.getValue());
                    loadEndRequest.setCampaign_id(campaignId);
                    loadEndRequest.setAsu_id(adSourceId);
                    loadEndRequest.setError_code(TPError.parseErrorCode(errorCode));
                    loadEndRequest.setLoad_time(""+RequestUtils.getInstance().countRuntime(loadEndRequest.getCreateTime()));
                    TPPushCenter.getInstance().saveCrossEvent(loadEndRequest);
                    cpNativeAdListener.onAdLoadFailed(CPErrorUtil.getErrorCode(errorCode,errorMsg));
                }
            }
        });
        cpAdConfigController.loadConfig(getContext(),campaignId,adUnitId,adSourceId,"1",0);
    }

    /**
     * Any exception from the click flow is swallowed so a failing click does not crash the host
     * app.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                adClicked();
            }catch (Exception e){

            }
        }
    };
    /**
     * Sends show-start first. A null layout fails with reason "14". Otherwise it configures the
     * video, wires clicks and starts visibility tracking, then sends show-end reason "1", even
     * when the try block caught an exception.
     */
    public void registerView(ViewGroup adLayout, List<View> clickViews) {
        EventSendMessageUtil.getInstance().sendShowAdStart(getContext(),campaignId,mAdId,adSourceId);
        if(adLayout ==null){
            if(cpNativeAdListener!=null) cpNativeAdListener.onShowFailed(new TPError("registerView adLayout is null"));
            EventSendMessageUtil.getInstance().sendShowEndAd(getContext(),campaignId,mAdId,"14",adSourceId);
            return;
        }
        try {
            final ArrayList<View> allChildren = new ArrayList<>();
            getAllChildByViewGroup(adLayout, allChildren);

            for (View view : allChildren) {
                // Only the first PlayerView in collection order gets the response, video URL and
                // mute setting; cpAdResponse must be non-null or this throws into the catch below.
                if (view instanceof PlayerView) {
                    ((PlayerView) view).setSetting(cpAdResponse);
                    ((PlayerView) view).load(cpAdResponse.getVideo_url());
                    ((PlayerView) view).setVideoMute(videoMute);
                    break;
                }
            }
            registerViewClick(allChildren, clickViews, onClickListener);
        } catch (Exception e) {
            // The exception is only logged, so visibility tracking and the show-end event still go
            // ahead.
            Log.v(TAG, "register view click exception:" + e);
        }
        visibilityTracker(adLayout);
        EventSendMessageUtil.getInstance().sendShowEndAd(getContext(),campaignId,mAdId,"1",adSourceId);
    }
    /**
     * With a specified list, only views that are also descendants of the layout get the listener,
     * and an empty list wires none. With null, every descendant gets it, ViewGroups included.
     */
    protected void registerViewClick(ArrayList<View> clickViews, List<View> specifiedClickViews, View.OnClickListener listener) {
        if (specifiedClickViews != null) {
            for (View view : specifiedClickViews) {
                if (!clickViews.contains(view)) continue;
                view.setOnClickListener(listener);
            }
        } else {
            for (View view : clickViews)
                view.setOnClickListener(listener);
        }
    }

    /**
     * 获取可交互点击控件
     */
    protected void getAllChildByViewGroup(ViewGroup parent, ArrayList<View> allChildren) {
        // Collects every descendant of parent but not parent itself, each group's children before
        // the group. Example: a layout holding A (which holds B) and then C gives [B, A, C].
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                getAllChildByViewGroup((ViewGroup) child, allChildren);
            }
            allChildren.add(child);
        }
    }



}
