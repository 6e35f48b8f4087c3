package com.caldebex.video;

import app.startup.AppInitializer;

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
    }

    @Override
    protected void registerModules() {
        registerModule(AppInitializer.class);
    }
}
