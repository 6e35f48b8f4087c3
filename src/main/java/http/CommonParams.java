/*
 * Adds shared request fields to a parameter map and formats bearer tokens. fill only adds fields
 * that are missing, so values set by the caller win.
 */
package http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.Map;

/**
 * The parameters every request carries: platform, app version, device and language.
 */
public final class CommonParams {

    public static final String PLATFORM = "clipfly_android";

    private CommonParams() {
    }

    /** A value the map already holds is kept. */
    public static void fill(Context context, Map<String, Object> params) {
        // putIfAbsent leaves any value the caller already set.
        params.putIfAbsent("platform", PLATFORM);
        params.putIfAbsent("appVersion", appVersion(context));
        params.putIfAbsent("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.putIfAbsent("language", Locale.getDefault().getLanguage());
        // ANDROID_ID can be null, and then deviceId is left out.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId != null) {
            params.putIfAbsent("deviceId", deviceId);
        }
    }

    public static String toAuthorization(String token) {
        // For the token "abc" the result is "Bearer abc".
        return "Bearer " + token;
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName or a failed lookup gives "", so appVersion is always present.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
