package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the crop screen. Its layouts hold it; no code calls members of its own yet.
 */
public class FotorCropImageView extends AppCompatImageView {

    public FotorCropImageView(Context context) {
        super(context);
    }

    public FotorCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FotorCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
