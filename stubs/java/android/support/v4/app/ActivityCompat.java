// Stand-in for android.support.v4.app.ActivityCompat of the support library (support-compat 28), which ARouter's
// _ARouter calls to start an activity: the two members it calls, doing what the platform does since API 16.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
