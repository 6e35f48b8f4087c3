/*
 * Sizes an ImageView so that one side follows the other by a fixed ratio read from XML. The
 * constructor reads baseWidth and ratio through loadAttributes, and onMeasure then turns them into
 * exact sizes for both sides. When ratio is not positive, which is the default of 0, the view
 * measures as a plain ImageView.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evveza.common_module.R;

public class RatioImageView extends ImageView {

    private boolean baseWidth = true;
    private float ratio;

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, defStyleAttr, 0));
    }


    private void loadAttributes(TypedArray array) {
        setBaseWidth(array.getBoolean(R.styleable.RatioImageView_baseWidth, true));
        setRatio(array.getFloat(R.styleable.RatioImageView_ratio, 0));
        // The TypedArray is recycled only after both values have been read, because reading from
        // it after recycling is not allowed.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // The ratio is width divided by height: with ratio 1.5 and baseWidth set, a width of 300
        // gives height 200; with baseWidth cleared, a height of 200 gives width 300.
        if (ratio > 0) {
            if (baseWidth) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width / ratio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height * ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setBaseWidth(boolean baseWidth) {
        this.baseWidth = baseWidth;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
