// Stand-in for the TradPlus ad SDK (loads no ad): its debug log.
package com.tp.adx.sdk.util;

import android.util.Log;

public class InnerLog {
    public static void d(String message) {
        Log.d("InnerSDK", message);
    }
}
