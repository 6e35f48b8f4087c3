/*
 * Lists crop aspect options, each pairing a string resource id, a ratio value and an icon
 * resource; cropRatioName resolves the string through the given Context.
 */
package com.caldebex.common.widget.helper;

import android.content.Context;

public enum CropRatio {
    CROP_ORIGINAL(0, -1, 0),
    CROP_FREE(0, 0, 0);

    private int cropStrId;
    private float cropRatio;
    private int iconRes;

    CropRatio(int cropStrId, float cropRatio, int iconRes) {
        this.cropStrId = cropStrId;
        this.cropRatio = cropRatio;
        this.iconRes = iconRes;
    }

    public float cropRatio() {
        return cropRatio;
    }

    public String cropRatioName(Context context) {
        return context.getResources().getString(cropStrId);
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Changes the ratio on the shared enum constant, so every user of that constant sees the new
     * value.
     */
    public void setCropRatio(float cropRatio) {
        this.cropRatio = cropRatio;
    }
}
