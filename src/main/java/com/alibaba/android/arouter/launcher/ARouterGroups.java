package com.alibaba.android.arouter.launcher;

/**
 * ARouter starts its interceptor service at the end of init, from the "arouter" group; this build
 * registers the groups by hand after init, so the service is started again once they are known.
 * Without it every activity navigation fails.
 */
public final class ARouterGroups {
    private ARouterGroups() {
    }

    public static void afterGroupsAdded() {
        _ARouter.afterInit();
    }
}
