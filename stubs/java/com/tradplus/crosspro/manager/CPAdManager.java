// Stand-in for the TradPlus ad SDK (loads no ad): keeps the configs of loaded campaigns; none is loaded here.
package com.tradplus.crosspro.manager;

import android.content.Context;

import com.tradplus.ads.base.network.response.CPAdResponse;
import com.tradplus.crosspro.manager.resource.CPLoader;
import com.tradplus.crosspro.network.base.CPError;

import java.util.HashMap;
import java.util.Map;

public class CPAdManager {
    private static CPAdManager instance;
    private final Map<String, CPAdResponse> configs = new HashMap<>();

    public static synchronized CPAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new CPAdManager();
        }
        return instance;
    }

    public synchronized CPAdResponse getCpAdConfig(String campaignId) {
        return configs.get(campaignId);
    }

    /** Loads the campaign's resources: a campaign without a config has none to load. */
    public void load(String campaignId, CPLoader.CPLoaderListener listener, String adSourceId) {
        if (getCpAdConfig(campaignId) == null) {
            listener.onFailed(new CPError("4", "no config for campaign " + campaignId));
        } else {
            listener.onSuccess();
        }
    }

    public void startDownloadApp(String campaignId, CPAdResponse response, String url, String adSourceId) {
    }
}
