/*
 * doNothing has an empty body, so calling it has no effect.
 */
package com.caldebex.evveza.utils;

public final class NoopUtils {

    public static void doNothing() {

    }

}
