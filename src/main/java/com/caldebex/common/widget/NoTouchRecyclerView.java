/*
 * A RecyclerView that ignores touches on itself until setCanTouch(true). Until then onTouchEvent
 * returns false without passing the event to RecyclerView, so dragging does not scroll it.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoTouchRecyclerView extends RecyclerView {

    /**
     * Starts false; only onTouchEvent checks it, so interception is still handled by RecyclerView.
     */
    private boolean touchEnabled = false;

    public NoTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchEnabled) {
            return super.onTouchEvent(e);
        }
        return false;
    }

    public void setCanTouch(boolean touch) {
        this.touchEnabled = touch;
    }
}
