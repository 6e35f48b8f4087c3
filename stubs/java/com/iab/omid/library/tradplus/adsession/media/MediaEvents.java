// Stand-in for the Open Measurement SDK shaded in the TradPlus ad SDK (loads no ad, measures nothing): the session's video events.
package com.iab.omid.library.tradplus.adsession.media;

import com.iab.omid.library.tradplus.adsession.AdSession;

public class MediaEvents {
    public static MediaEvents createMediaEvents(AdSession session) {
        return new MediaEvents();
    }
}
