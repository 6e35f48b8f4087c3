// Stand-in for the TradPlus ad SDK (loads no ad): times requests.
package com.tradplus.ads.pushcenter.utils;

public class RequestUtils {
    private static final RequestUtils INSTANCE = new RequestUtils();

    public static RequestUtils getInstance() {
        return INSTANCE;
    }

    /** Milliseconds since startTime. */
    public long countRuntime(long startTime) {
        return System.currentTimeMillis() - startTime;
    }
}
