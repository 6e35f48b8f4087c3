// Stand-in for the Pangle ad SDK (loads no ad): the SDK's global holder: the application context and the
// settings that say which device ids may be read (no server settings forbid any here).
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class eB {
    private static final eB INSTANCE = new eB();

    public static Context nz() {
        return Utils.getApp();
    }

    public static eB Yu() {
        return INSTANCE;
    }

    public boolean RsM(String idName) {
        return true;
    }
}
