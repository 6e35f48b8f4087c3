// Stand-in for the TradPlus ad SDK (loads no ad): what a native cross-promotion ad reports.
package com.tradplus.crosspro.network.nativead;

import com.tradplus.ads.base.common.TPError;

public interface CPNativeAdListener {
    void onAdLoaded(NativeAd ad);

    void onAdLoadFailed(TPError error);

    void onAdImpression();

    void onAdClicked();

    void onShowFailed(TPError error);
}
