package app.ad.inner;

/**
 * Pauses and resumes an ad's playback; its callback hears the resume.
 */
public class PlaybackPauseController {
    public interface PlaybackCallback {
        void onAdResumed();
    }
}
