/*
 * A ViewPager whose swipe paging can be turned off. When swipeEnabled is false, both touch hooks
 * return false without calling super, so the pager neither takes gestures from its pages nor
 * scrolls, while the children still get their touches.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoSwipeViewPager extends ViewPager {
    private boolean swipeEnabled = true;
    public NoSwipeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public void setCanSwipe(boolean swipe) {
        swipeEnabled = swipe;
    }


}
