// Stand-in for the TradPlus ad SDK (loads no ad): the impression setting is the number of visibility checks an
// impression needs; 0 or less is the default, counted on the first layout.
package com.tp.common;

public class InnerImpressionUtils {
    public static boolean isDefaultImpressionSetting(int setting) {
        return setting <= 0;
    }

    public static int getValidCount(int setting) {
        return Math.max(1, setting);
    }
}
