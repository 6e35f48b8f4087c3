// Stand-in for the TradPlus ad SDK (loads no ad): the ad's privacy link; with no ad network there is none, so it
// is empty and opening it does nothing.
package com.tp.adx.sdk.util;

import android.content.Context;

public class JumpUtils {
    public static String getJumpPrivacyUrl(Context context) {
        return "";
    }
}
