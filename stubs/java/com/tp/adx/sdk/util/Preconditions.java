// Stand-in for the TradPlus ad SDK (loads no ad): argument checks.
package com.tp.adx.sdk.util;

public class Preconditions {
    public static void checkNotNull(Object value) {
        checkNotNull(value, "argument cannot be null");
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
