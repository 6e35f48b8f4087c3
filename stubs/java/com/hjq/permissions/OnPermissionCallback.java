// Stand-in for XXPermissions's com.hjq.permissions.OnPermissionCallback (library not served here).
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

/** Hears the outcome of a permission request. */
public interface OnPermissionCallback {

    /** @param allGranted every permission asked for is granted */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** @param doNotAskAgain Android will not ask for some of them again (only the settings screen can grant them) */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
