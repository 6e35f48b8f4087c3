// Stand-in for SensorsData's com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop: the WebView.loadUrl hook its plugin inserts (for the H5 bridge); here it does nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}
