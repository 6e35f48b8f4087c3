/*
 * ImageView whose measured height is its width times heightRatio, clamped between minHeight and
 * maxHeight; a ratio of 0 or less uses normal ImageView measuring.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView {
    private double heightRatio = 1.0;
    private int maxHeight = -1;
    private int minHeight = -1;

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * heightRatio);
            // If not set, the minimum defaults on the first measure to half the width and keeps
            // that value afterwards.
            if (minHeight == -1) {
                minHeight = (int) (width * 0.5f);
            }
            if (maxHeight <= 0) {
                // An unset maximum becomes the first computed height and is then kept: width 400
                // with ratio 1.5 gives 600, minimum 200 and maximum 600, so the height is 600.
                maxHeight = height;
            }
            setMeasuredDimension(width, Math.min(Math.max(height, minHeight), maxHeight));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // Relayout is requested only when the ratio actually changes.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Stores the cap used by onMeasure instead of ImageView's own maximum height.
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
}
