package com.caldebex.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Base of the app's Application: keeps the running instance and readies AndroidUtilCode
 * ({@code Utils.getApp()}), which helpers across the modules read their context from.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
    }
}
