// Stand-in for the Pangle ad SDK (loads no ad): a string cache in shared preferences.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class qs_2 {
    private final SharedPreferences preferences;

    private qs_2(Context context) {
        preferences = context.getSharedPreferences("ad_sdk_cache", Context.MODE_PRIVATE);
    }

    public static qs_2 nz(Context context) {
        return new qs_2(context);
    }

    public String oUa(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void nz(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
