// Stand-in for the TradPlus ad SDK (loads no ad): the kinds of ad events.
package com.tradplus.ads.pushcenter.event.utils;

public class EventPushMessageUtils {
    public enum EventPushStats {
        EV_LOAD_AD_END, EV_SHOW_PUSH_FAILED, EV_CLICK_PUSH_FAILED;

        public String getValue() {
            return name();
        }
    }
}
