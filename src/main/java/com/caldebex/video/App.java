package com.caldebex.video;

import app.startup.AppInitializer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$aigc;
import com.alibaba.android.arouter.routes.ARouter$$Group$$album;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$credits;
import com.alibaba.android.arouter.routes.ARouter$$Group$$setting;
import com.alibaba.android.arouter.routes.ARouter$$Group$$user;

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
        // ARouter finds generated route tables by scanning the APK's dex files or through its
        // Gradle plugin; here the groups are registered by hand. "arouter" holds its own services
        // (the autowired injection).
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$aigc());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$album());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$credits());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$setting());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$user());
        com.alibaba.android.arouter.launcher.ARouterGroups.afterGroupsAdded();
    }

    @Override
    protected void registerModules() {
        registerModule(AppInitializer.class);
    }
}
