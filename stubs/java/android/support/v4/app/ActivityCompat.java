// Stand-in for android.support.v4.app.ActivityCompat of the old support library, which ARouter 1.5.2
// calls to start activities (an Android build's jetifier rewrites it to androidx; this passes on to androidx).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The two calls ARouter makes, handed to androidx.core's ActivityCompat. */
public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
