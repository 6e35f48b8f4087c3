// Stand-in for the Open Measurement SDK shaded in the TradPlus ad SDK (loads no ad, measures nothing): a measurement session.
package com.iab.omid.library.tradplus.adsession;

import android.view.View;

public class AdSession {
    public View adView;
    public boolean started;

    public void registerAdView(View view) {
        adView = view;
    }

    public void start() {
        started = true;
    }
}
