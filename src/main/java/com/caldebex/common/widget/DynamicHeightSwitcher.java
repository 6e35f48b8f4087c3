/*
 * FrameLayout that stores an animation duration, 400 by default, which can be changed through
 * setAnimDuration.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DynamicHeightSwitcher extends FrameLayout {
    private int animDuration = 400;

    public DynamicHeightSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }
}
