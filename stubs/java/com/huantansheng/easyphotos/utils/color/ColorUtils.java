// Stand-in for EasyPhotos' ColorUtils: whether a colour is light enough to need dark status-bar icons.
package com.huantansheng.easyphotos.utils.color;

import android.graphics.Color;

public class ColorUtils {
    public static boolean isWhiteColor(int color) {
        double gray = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return gray >= 192;
    }
}
