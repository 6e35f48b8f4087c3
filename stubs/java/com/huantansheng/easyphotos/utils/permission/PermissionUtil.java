// Stand-in for EasyPhotos' PermissionUtil: reads a permission request's result and tells which way it went.
package com.huantansheng.easyphotos.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public interface PermissionCallback {
        void onSuccess();

        void onShouldShowRationale();

        void onFailed();
    }

    public static void onPermissionResult(Activity activity, String[] permissions, int[] grantResults,
            PermissionCallback callback) {
        if (permissions.length == 0) return;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) callback.onShouldShowRationale();
                else callback.onFailed();
                return;
            }
        }
        callback.onSuccess();
    }
}
