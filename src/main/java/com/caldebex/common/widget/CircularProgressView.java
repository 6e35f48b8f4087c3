package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * Ring progress view. Its layouts hold it; no code calls members of its own yet.
 */
public class CircularProgressView extends View {

    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
