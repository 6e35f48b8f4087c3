/*
 * Drives the activity's video screen from player events. On start it shows countdown text l or
 * binds view S or T, depending on U. Progress updates refresh that countdown or bar, can reveal
 * the conduct view R_2 and view m, and can call InnerActivity.h. Completion reports the end, calls
 * r and q, and releases player a, while a show failure reports "405" and calls q.
 */
package app.ad.inner;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerConductView;
import com.tp.adx.sdk.util.InnerLog;

/**
 * Player listener for video playback events
 * Handles video playback progress, completion, and error events
 */
public class VideoPlayerListener implements TPInnerMediaView.OnPlayerListener {

    public final InnerActivity activity;

    public VideoPlayerListener(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoPlayProgress(int progress) {
        // Handle video playback progress
        InnerActivity.e(activity, progress);
    }

    @Override
    public void onVideoUpdateProgress(int current, int total) {
        // Handle video progress update
        double videoPlayTime = activity.a(current, total);
        
        // Show the conduct view once the video is longer than one second
        if (total > 1000) {
            InnerTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.I) {
                        if (!TextUtils.isEmpty(activity.K)) {
                            if (activity.R_2.getVisibility() == View.GONE) {
                                activity.R_2.setVisibility(View.VISIBLE);
                                InnerConductView conductView = activity.R_2;
                                String imageUrl = activity.K;
                                // Taps on the conduct view report their description through
                                // sendUnClickable with P, and only "button" also goes to
                                // activity.f(description).
                                conductView.c = new InnerConductView.c() {
                                    public void a(String description) {
                                        if ("button".equals(description)) {
                                            activity.f(description);
                                        }
                                        activity.f.sendUnClickable(activity.Y, activity.Z, activity.P, description);
                                    }
                                };
                                // The image URL from K is loaded into the view's a field after the
                                // callback is attached.
                                InnerImageLoader.getInstance().loadImage(conductView.a, imageUrl);
                            }
                        }
                    }
                }
            });
        }

        InnerLog.d("videoPlayTime = " + videoPlayTime);

        // A value of zero or below skips the view refresh and only allows h(activity, true) when t
        // is 1 and u is false.
        if (videoPlayTime > 0) {
            // Update countdown text or progress bar
            try {
                if (activity.U == 1) {
                    double remaining = activity.a(current, total);
                    // The value is truncated and then incremented, so 4.3 shows "5s" and 0.2 shows
                    // "1s".
                    activity.l.setText(((int) remaining + 1) + "s");
                } else {
                    // Example: current 15000 of total 60000 gives 25.0, so the progress is 25.
                    double progressD = (double) current / (double) total * 100.0;
                    int progress = (int) progressD;
                    InnerLog.d("progressD = " + progressD + " progress = " + progress + " progress = " + current
                            + " maxlength = " + total);
                    // U of 2 drives S, and any value other than 1 or 2 drives T.
                    if (activity.U == 2) {
                        activity.S.setProgress(progress);
                    } else {
                        activity.T.setProgress(progress);
                    }
                }
            } catch (Throwable e) {
                // Any failure while updating the views is printed and ignored, so the threshold
                // checks below still run.
                e.printStackTrace();
            }

            // A t of 1 uses threshold z, and every other value uses E.
            if (activity.t == 1) {
                // Integer division means a duration of 29500 ms counts as 29 seconds against the
                // threshold.
                if (activity.a.getDuration() / 1000 > activity.z) {
                    // h(activity, true) is called only once current passes 30 whole seconds (31000
                    // ms gives 31) and while u is false.
                    if (current / 1000 > 30 && !activity.u) {
                        InnerActivity.h(activity, true);
                    }

                    // Example: total 60000, videoPlayTime 20 and z 30 give 60 - 20 = 40 > 30, so m
                    // becomes visible unless B is set.
                    if (total / 1000 - videoPlayTime > activity.z && !activity.B) {
                        activity.m.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (activity.a.getDuration() / 1000 > activity.E) {
                    if (total / 1000 - videoPlayTime > activity.E && !activity.B) {
                        activity.m.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (!activity.u) {
                if (activity.t == 1) {
                    InnerActivity.h(activity, true);
                }
            }
        }
    }

    @Override
    public void onVideoShowFailed() {
        // Handle video show failure
        activity.l("405");
        // Reports code "405" through l, then runs the same q step that completion uses.
        activity.q();
    }

    @Override
    public void onVideoPlayCompletion() {
        Log.v("InnerSDK", "onVideoPlayCompletion");
        // Handle video completion
        if (!activity.u) {
            if (activity.t == 1) {
                InnerActivity.h(activity, true);
            }
        }

        activity.r();
        // sendShowEndAd(1) is sent before q and before the onVideoEnd callback.
        activity.f.sendShowEndAd(1);
        activity.q();
        if (activity.p != null) {
            activity.p.onVideoEnd();
        }
        // Progress is forced to 100 before the player is released.
        InnerActivity.e(activity, 100);
        if (activity.a != null) {
            activity.a.release();
        }
    }

    @Override
    public void onVideoPlayStart() {
        // Handle video start
        if (activity.p != null) {
            activity.p.onVideoStart();
        }
        // Progress reporting starts at 0 before any view is shown.
        InnerActivity.e(activity, 0);
        
        View clickView;
        // U picks the layout: 1 shows text l and uses k as the click view, while 2 or any other
        // value binds V with an EndCardActionListener into S or T, and that view becomes the click
        // view.
        if (activity.U == 1) {
            activity.l.setVisibility(View.VISIBLE);
            clickView = activity.k;
        } else if (activity.U == 2) {
            activity.S.b(activity.V, new EndCardActionListener(activity));
            clickView = activity.S;
        } else {
            activity.T.b(activity.V, new EndCardActionListener(activity));
            clickView = activity.T;
        }
        // Whichever view was chosen is made visible before i() runs.
        clickView.setVisibility(View.VISIBLE);
        activity.i();
    }

    /**
     * Mute changes are only logged.
     */
    @Override
    public void onVideoNoMute() {
        Log.v("InnerSDK", "onVideoNoMute");
    }

    @Override
    public void onVideoMute() {
        Log.v("InnerSDK", "onVideoMute");
    }
}
