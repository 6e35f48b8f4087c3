package shareresult;

import android.app.Activity;
import android.widget.Toast;

import shareutil.ShareResultLogger;

/**
 * Tells the user how a share that came back from another app ended, and reports it.
 */
public final class ShareResultNotifier {
    private ShareResultNotifier() {
    }

    public static void showResult(Activity activity, boolean isSuccess, String msg) {
        ShareResultLogger.logResult(activity, isSuccess, activity.getClass().getSimpleName());
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
