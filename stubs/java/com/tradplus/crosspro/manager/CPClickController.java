// Stand-in for the TradPlus ad SDK (loads no ad): the click flow of a cross-promotion ad; no ad is loaded, so the
// flow starts and ends at once.
package com.tradplus.crosspro.manager;

import android.content.Context;

import com.tradplus.ads.base.network.response.CPAdResponse;

public class CPClickController {
    public CPClickController(Context context, CPAdResponse response, String adSourceId) {
    }

    public void startClick(String requestId, ClickStatusCallback callback) {
        callback.clickStart();
        callback.clickEnd();
    }

    public interface ClickStatusCallback {
        void clickStart();

        void clickEnd();

        void downloadApp(String url);
    }
}
