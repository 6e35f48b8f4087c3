/*
 * getInstance builds the single instance lazily with double-checked locking. The constructor reads
 * the app id from the manifest, creates the API and registers it, and getApi hands that API to
 * every caller.
 */
package app.share.wechat;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * One WeChat API object for the app, registered under the app id from the manifest meta-data "wechat_app_id".
 */
public final class WxApiProvider {
    /**
     * The field is volatile, so a thread that sees a non-null instance also sees its fully built
     * api.
     */
    private static volatile WxApiProvider instance;
    private final IWXAPI api;

    private WxApiProvider() {
        String appId = null;
        try {
            android.content.pm.ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appId = info.metaData.getString("wechat_app_id");
            }
        } catch (Exception ignored) {
        }
        // If the lookup throws or the key is absent, appId stays null, and the API is still
        // created and registered with it.
        api = WXAPIFactory.createWXAPI(Utils.getApp(), appId, true);
        api.registerApp(appId);
    }

    public static WxApiProvider getInstance() {
        if (instance == null) {
            synchronized (WxApiProvider.class) {
                if (instance == null) {
                    instance = new WxApiProvider();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }
}
