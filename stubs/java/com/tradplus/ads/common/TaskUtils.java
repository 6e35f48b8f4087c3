// Stand-in for the TradPlus ad SDK (loads no ad): runs a task on the UI thread.
package com.tradplus.ads.common;

import android.os.Handler;
import android.os.Looper;

public class TaskUtils {
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
