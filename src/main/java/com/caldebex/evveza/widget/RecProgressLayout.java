package com.caldebex.evveza.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Frame that shows recording progress. Its layouts hold it; no code calls members of its own yet.
 */
public class RecProgressLayout extends FrameLayout {

    public RecProgressLayout(Context context) {
        super(context);
    }

    public RecProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
