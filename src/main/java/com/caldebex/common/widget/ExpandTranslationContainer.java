/*
 * FrameLayout with a header (child 0) and content (child 1), arranged once on the first layout.
 * When expanded, which it is by default, the content gets a bottom margin equal to the header
 * height and the header stays in place. When collapsed, the header is moved down by its own height
 * and the margin is 0. It needs at least two children, and child 1 must have FrameLayout layout
 * params.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class ExpandTranslationContainer extends FrameLayout {
    private Boolean expanded;

    private int animDuration;
    private boolean pendingInit = true;

    public ExpandTranslationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults(context);

    }

    private void initDefaults(Context context) {
        animDuration = 400;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared first because setLayoutParams below requests another layout, and that pass must
        // not repeat this setup.
        if (pendingInit) {
            pendingInit = false;
            View headerContainer = getChildAt(0);
            // Read after super.onLayout, so the header's height has already been set by this
            // layout pass.
            int headerHeight = headerContainer.getHeight();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getChildAt(1).getLayoutParams();
            if (expanded == null) {
                expanded = true;
            }
            layoutParams.bottomMargin = expanded ? headerHeight : 0;
            getChildAt(1).setLayoutParams(layoutParams);
            ViewCompat.setTranslationY(headerContainer, expanded ? 0 : headerHeight);
        }
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }
}
