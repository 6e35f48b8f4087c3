// Stand-in for the TradPlus ad SDK (loads no ad): the cross-promotion video view, put into its container; it
// plays nothing.
package com.tradplus.crosspro.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.crosspro.network.base.CPError;

public class PlayerView extends FrameLayout {
    public final OnPlayerListener listener;
    public CPAdResponse setting;
    public String videoUrl;
    public boolean mute;

    /**
     * The three flags are ignored and the listener is never called here, unlike the SDK's player,
     * which reports playback through it.
     */
    public PlayerView(ViewGroup container, OnPlayerListener listener, boolean china, boolean fullScreen, boolean isNative) {
        super(container.getContext());
        this.listener = listener;
        container.addView(this);
    }

    public void setSetting(CPAdResponse setting) { this.setting = setting; }
    public void load(String url) { this.videoUrl = url; }
    public void setVideoMute(boolean mute) { this.mute = mute; }

    public interface OnPlayerListener {
        void onVideoUpdateProgress(int second);
        void onVideoSkip();
        void onVideoPlayProgress(int progress);
        void onVideoPlayStart();
        void onVideoPlayEnd();
        void onVideoPlayCompletion();
        void onVideoCloseClick();
        void onVideoClick();
        void onVideoShowFailed(CPError error);
    }
}
