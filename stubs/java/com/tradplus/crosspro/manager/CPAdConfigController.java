// Stand-in for the TradPlus ad SDK (loads no ad): fetches a cross-promotion campaign's config. No ad network is
// reached, so every load ends in onError with no fill.
package com.tradplus.crosspro.manager;

import android.content.Context;

public class CPAdConfigController {
    /** The code reported when no ad is had. */
    public static final int NO_FILL = 12;
    private OnConfigListener listener;

    public void setOnConfigListener(OnConfigListener listener) {
        this.listener = listener;
    }

    public void loadConfig(Context context, String campaignId, String adUnitId, String adSourceId, String adType, int retry) {
        if (listener != null) {
            listener.onError(NO_FILL, "no ad for campaign " + campaignId);
        }
    }

    public interface OnConfigListener {
        void onSuccess(String type);

        void onError(int errorCode, String errorMsg);
    }
}
