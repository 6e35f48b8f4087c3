// Stand-in for the Open Measurement SDK shaded in the TradPlus ad SDK (loads no ad, measures nothing): the kind of creative measured.
package com.iab.omid.library.tradplus.adsession;

public enum CreativeType {
    HTML_DISPLAY, NATIVE_DISPLAY, VIDEO
}
