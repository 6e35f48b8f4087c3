package launch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this run of the app is its first launch after install. The stored flag is cleared by the splash as soon
 * as it reports launch_app; the answer for the current process is taken when it is first asked, so every screen of
 * the first run (the splash's hand-on to the guide included) still sees a first launch, and the next process does
 * not.
 */
public final class LaunchState {

    private static final String PREFS = "launch_state";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    /** The application the answer below was taken for (a new process, or a new test application, asks again). */
    private static Context answeredFor;
    private static boolean firstLaunchThisRun;

    private LaunchState() {
    }

    public static synchronized boolean isFirstLaunch(Context context) {
        Context app = context.getApplicationContext();
        if (answeredFor != app) {
            answeredFor = app;
            firstLaunchThisRun = prefs(context).getBoolean(KEY_FIRST_LAUNCH, true);
        }
        return firstLaunchThisRun;
    }

    /**
     * Stores the flag for the next runs; the current run keeps the answer it was given.
     */
    public static synchronized void setFirstLaunch(Context context, boolean firstLaunch) {
        isFirstLaunch(context);
        prefs(context).edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
