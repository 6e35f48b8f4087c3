// Stand-in for the TradPlus ad SDK (loads no ad): the base of cross-promotion ads: their ids and context.
package com.tradplus.crosspro.network.base;

import android.content.Context;

public abstract class CPBaseAd {
    private final Context context;
    protected final String campaignId;
    protected final String adUnitId;
    protected final String adSourceId;

    public CPBaseAd(Context context, String campaignId, String adUnitId, String adSourceId) {
        this.context = context;
        this.campaignId = campaignId;
        this.adUnitId = adUnitId;
        this.adSourceId = adSourceId;
    }

    public Context getContext() {
        return context;
    }

    public abstract void load();

    public abstract void show();

    public abstract boolean isReady();
}
