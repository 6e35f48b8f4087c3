// Stand-in for the TradPlus ad SDK (loads no ad): the inner ad's video view; it plays nothing.
package com.tp.adx.open;

import android.content.Context;
import android.widget.FrameLayout;

import com.iab.omid.library.tradplus.adsession.AdSession;
import com.iab.omid.library.tradplus.adsession.media.MediaEvents;

public class TPInnerMediaView extends FrameLayout {
    public TPInnerMediaView(Context context) {
        super(context);
    }

    public void setMediaEvent(AdSession session, MediaEvents mediaEvents) {
    }

    /** Duration in milliseconds: no video is loaded. */
    public int getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public void start() {
    }

    public void release() {
    }

    public interface OnPlayerListener {
        void onVideoPlayProgress(int progress);

        void onVideoUpdateProgress(int current, int total);

        void onVideoShowFailed();

        void onVideoPlayCompletion();

        void onVideoPlayStart();

        void onVideoNoMute();

        void onVideoMute();
    }
}
