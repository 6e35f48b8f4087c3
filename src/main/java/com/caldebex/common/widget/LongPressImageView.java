package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view pressed and held to compare. Its layouts hold it; no code calls members of its own yet.
 */
public class LongPressImageView extends AppCompatImageView {

    public LongPressImageView(Context context) {
        super(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
