package com.caldebex.video;

import app.startup.AppInitializer;

import com.alibaba.android.arouter.launcher.ARouter;

import com.caldebex.evveza.BaseModuleApplication;

/**
 * The application named in the manifest. It registers the app's start-up modules, which
 * BaseModuleApplication starts in onCreate.
 */
public class App extends BaseModuleApplication {

    public static App instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Screens and services are reached by ARouter paths and deep links route through it.
        ARouter.init(this);
    }

    @Override
    protected void registerModules() {
        registerModule(AppInitializer.class);
    }
}
