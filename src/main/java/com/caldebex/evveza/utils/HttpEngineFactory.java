/*
 * Returns a new platform HttpEngine.Builder for the Context, leaving all configuration to the
 * caller.
 */
package com.caldebex.evveza.utils;

import android.content.Context;
import android.net.http.HttpEngine;

public final class HttpEngineFactory {

    public static HttpEngine.Builder createBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }
}
