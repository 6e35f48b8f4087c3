/*
 * A FrameLayout that can force its size to a width-to-height ratio set in XML or by a setter. It
 * keeps one side from the parent's spec and derives the other.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evveza.common_module.R;

public class RatioFrameLayout extends FrameLayout {

    private float ratio;
    /**
     * True keeps the parent's width and derives the height; false keeps the height and derives the
     * width.
     */
    private boolean baseWidth = true;


    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout, defStyleAttr, defStyleRes);

        // The hasValue guards keep the field defaults when an attribute is absent: ratio 0 turns
        // the sizing off and baseWidth stays true.
        if (typedArray.hasValue(R.styleable.RatioFrameLayout_ratio)) {
            this.ratio = typedArray.getFloat(R.styleable.RatioFrameLayout_ratio, 0.0f);
        }
        if (typedArray.hasValue(R.styleable.RatioFrameLayout_baseWidth)) {
            this.baseWidth = typedArray.getBoolean(R.styleable.RatioFrameLayout_baseWidth, true);
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0.0) {
            int width;
            int height;
            if (baseWidth) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width / ratio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                // E.g. height 600 with ratio 0.75 gives width 450; getSize ignores the mode, so an
                // UNSPECIFIED spec may give 0 and a zero side.
                width = (int) (height * ratio);
            }
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setBaseWidth(boolean baseWidth) {
        this.baseWidth = baseWidth;
    }

    /**
     * Only stores the value; onMeasure applies it at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
