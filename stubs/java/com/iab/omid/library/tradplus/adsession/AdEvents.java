// Stand-in for the Open Measurement SDK shaded in the TradPlus ad SDK (loads no ad, measures nothing): the session's ad events.
package com.iab.omid.library.tradplus.adsession;

import com.iab.omid.library.tradplus.adsession.media.VastProperties;

public class AdEvents {
    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents();
    }

    public void loaded() {
    }

    public void loaded(VastProperties properties) {
    }
}
