package com.caldebex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that reports a press held longer than the system long-press timeout, and the
 * release that ends it (for example to show the original image while the finger is down).
 */
public class LongPressImageView extends AppCompatImageView {

    public interface OnLongPressListener {
        void onLongPressStart();

        void onLongPressEnd();
    }

    private OnLongPressListener onLongPressListener;
    private boolean longPressing;
    private final Runnable longPressRunnable = () -> {
        longPressing = true;
        if (onLongPressListener != null) {
            onLongPressListener.onLongPressStart();
        }
    };

    public LongPressImageView(Context context) {
        this(context, null);
    }

    public LongPressImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        onLongPressListener = listener;
    }

    public boolean isLongPressing() {
        return longPressing;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onLongPressListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressing = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (longPressing) {
                    longPressing = false;
                    onLongPressListener.onLongPressEnd();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressRunnable);
        super.onDetachedFromWindow();
    }
}
