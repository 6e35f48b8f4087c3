// Stand-in for the TradPlus ad SDK (loads no ad): holds the application context.
package com.tp.adx.sdk.common;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class GlobalInner {
    private static final GlobalInner INSTANCE = new GlobalInner();

    public static GlobalInner getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Utils.getApp();
    }
}
