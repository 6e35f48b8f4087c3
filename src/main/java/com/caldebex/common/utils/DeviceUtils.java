package com.caldebex.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device facts read from the current configuration.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True on a large or extra-large screen (a tablet), by the screen layout size class.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
