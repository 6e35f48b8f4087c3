package com.caldebex.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a typeface by its file name from the app's assets, once, and keeps it for later calls.
 */
public final class FontLoader {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    /** A name without a folder is looked up under assets/fonts/. */
    public static synchronized Typeface loadTypeface(Context context, String name) {
        Typeface typeface = CACHE.get(name);
        if (typeface == null) {
            String path = name.contains("/") ? name : "fonts/" + name;
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            CACHE.put(name, typeface);
        }
        return typeface;
    }
}
