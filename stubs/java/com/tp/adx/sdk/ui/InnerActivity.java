// Stand-in for the TradPlus ad SDK (loads no ad): the full-screen inner ad page. It keeps the fields its tasks and
// listeners read and write (names as they spell them); no ad is loaded into it.
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iab.omid.library.tradplus.adsession.AdEvents;
import com.iab.omid.library.tradplus.adsession.AdSession;
import com.iab.omid.library.tradplus.adsession.media.MediaEvents;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.event.InnerEventReporter;
import com.tp.adx.sdk.ui.views.InnerConductView;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;
import com.tp.vast.VastVideoConfig;

import app.ad.inner.ValidImpressionTask;
import app.ad.inner.VastTrackingNotifier;

public class InnerActivity extends Activity {
    /** The video view, the VAST config, the host's listener and the event reporter. */
    public TPInnerMediaView a;
    public VastVideoConfig e;
    public TPInnerAdListener p;
    public InnerEventReporter f = new InnerEventReporter();
    /** Measurement session, its ad and media events; x the video's view, y the html view. */
    public AdSession M;
    public AdEvents N;
    public MediaEvents O;
    public View x;
    public View y;
    /** Whether the ad is html. */
    public boolean v;
    /** Image view and its blurred copy. */
    public ImageView q;
    public Bitmap W;
    /** Close controls i and j, countdown label l, its click view k and the skip view m. */
    public View i;
    public View j;
    public TextView l;
    public View k;
    public View m;
    /** Countdown style (1 label, 2 S, else T) and the end cards showing progress. */
    public int U;
    public InnerSecondEndCardView S;
    public InnerSecondEndCardView T;
    public String V;
    /** Guide view, whether it shows, and its image url. */
    public InnerConductView R_2;
    public boolean I;
    public String K;
    /** Last touch and the clicked place reported with a click. */
    public float Y;
    public float Z;
    public String P;
    /** Ad type (1 rewarded), whether the reward is given, seconds before skip (z, E), skip shown. */
    public int t;
    public boolean u;
    public int z;
    public int E;
    public boolean B;
    /** Visibility checks: running, paused, counted, and the impression setting. */
    public boolean A;
    public boolean l0;
    public int X;
    public int C;

    /** Seconds left of a video at current of total milliseconds. */
    public double a(int current, int total) {
        return (total - current) / 1000.0;
    }

    public static void d(InnerActivity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(new ValidImpressionTask(activity), 1000);
    }

    public static void e(InnerActivity activity, int progress) {
        VastTrackingNotifier.getInstance().sendProgressNotification(progress, activity.e);
    }

    public static void h(InnerActivity activity, boolean rewarded) {
        activity.u = rewarded;
    }

    public static void k(InnerActivity activity) {
    }

    public static void m(InnerActivity activity, boolean paused) {
    }

    public void f(String result) {
    }

    public void i() {
    }

    public void l(String errorCode) {
    }

    public void n() {
    }

    public void q() {
    }

    public void r() {
    }
}
