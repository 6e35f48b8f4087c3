// Stand-in for the TradPlus ad SDK (loads no ad): the in-stream video ad's manager, with the fields its listeners
// and tasks use (names as they spell them).
package com.tp.adx.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.sdk.event.InnerEventReporter;
import com.tp.vast.VastVideoConfig;

import java.util.List;

public class InnerMediaVideoMgr {
    /** The VAST config, the host's listener, the event reporter and the click tracking urls. */
    public VastVideoConfig k;
    public TPInnerAdListener e;
    public InnerEventReporter h = new InnerEventReporter();
    public List<String> j;
    /** The ad's request id. */
    public String b;
    /** The player and the media it plays. */
    public VideoAdPlayer n;
    public Object A;
    /** Countdown label, skip view, the video view and the window it is put in. */
    public TextView y;
    public View z;
    public ViewGroup v;
    public ViewGroup w;

    /** Opens url in a browser; false when there is none or nothing opens it. */
    public boolean a(Context context, String url, String deeplink, String requestId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean a(Context context, String url) {
        return a(context, url, "", b);
    }

    public interface VideoAdPlayer {
        void stopAd(Object media);

        void release();
    }

    /** The manager's playback task; this$0 is its manager. */
    public static class a {
        public final InnerMediaVideoMgr this$0;

        public a(InnerMediaVideoMgr manager) {
            this.this$0 = manager;
        }
    }
}
