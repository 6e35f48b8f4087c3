// Stand-in for the TradPlus ad SDK (loads no ad): the SDK's entry; no China-region handler is set.
package com.tradplus.ads.base;

public class TradPlus {
    private static final TradPlus INSTANCE = new TradPlus();

    public static TradPlus invoker() {
        return INSTANCE;
    }

    public Object getChinaHandler() {
        return null;
    }
}
