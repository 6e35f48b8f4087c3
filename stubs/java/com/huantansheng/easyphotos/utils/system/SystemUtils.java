// Stand-in for EasyPhotos' SystemUtils: switches the status bar icons to dark or light.
package com.huantansheng.easyphotos.utils.system;

import android.app.Activity;
import androidx.core.view.WindowInsetsControllerCompat;

public class SystemUtils {
    private static final SystemUtils INSTANCE = new SystemUtils();

    public static SystemUtils getInstance() {
        return INSTANCE;
    }

    public void setStatusDark(Activity activity, boolean dark) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }
}
