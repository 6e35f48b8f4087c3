/*
 * On resume, clears a flag through the activity's static m helper and restarts player a only if it
 * exists and is not already playing, so a repeated resume does not call start again.
 */
package app.ad.inner;

import com.tp.adx.sdk.ui.InnerActivity;

/**
 * Playback callback for resume actions.
 */
public class PlaybackResumeCallback implements PlaybackPauseController.PlaybackCallback {

    public final InnerActivity activity;

    public PlaybackResumeCallback(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdResumed() {
        InnerActivity.m(activity, false);
        if (activity.a != null) {
            if (!activity.a.isPlaying()) {
                activity.a.start();
            }
        }
    }
}
