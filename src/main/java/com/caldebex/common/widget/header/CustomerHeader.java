/*
 * A pull-to-refresh header for the scwang refresh layout that shows a single image from an
 * inflated layout. When neither the attribute nor the layout supplies a drawable, it falls back to
 * a grey progress drawable. The constructor reads image size, margin, finish duration and spinner
 * style from styled attributes. onMeasure sets default vertical padding once, adjusts padding by
 * measure mode, and records the tallest child as contentHeight. setPrimaryColors applies theme
 * colours only where setBarColor or setAccentColor were not called explicitly.
 */
package com.caldebex.common.widget.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.evveza.common_module.R;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.drawable.PaintDrawable;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class CustomerHeader extends SimpleComponent implements RefreshHeader {
    /**
     * The inflated layout must contain a view with this id, because the constructor dereferences
     * the lookup result without a null check.
     */
    public static final int IMAGE_VIEW_ID = R.id.header_image;
    protected ImageView imageView;
    protected PaintDrawable progressDrawable;

    protected int finishDuration = 500;
    protected boolean accentColorSet;
    protected boolean backgroundColorSet;
    protected int backgroundColor;
    protected int paddingTop = 20;
    protected int paddingBottom = 20;
    protected int contentHeight = 0;

    /**
     * Setters return this so calls can be chained.
     */
    protected CustomerHeader self() {
        return this;
    }

    public CustomerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before the attributes are read because its ordinal is the fallback when
        // headerSpinnerStyle is absent.
        mSpinnerStyle = SpinnerStyle.Translate;// 明确定义好样式的默认值

        View.inflate(context, R.layout.layout_customer_header, this);

        ImageView imageView = findViewById(IMAGE_VIEW_ID);
        this.imageView = imageView;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomerHeader);

        // The cast requires the image's parent in the layout to be a RelativeLayout, otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpText.topMargin = ta.getDimensionPixelSize(R.styleable.CustomerHeader_headerTextMarginTop, SmartUtil.dp2px(0.0F));
        lpArrow.rightMargin = ta.getDimensionPixelSize(R.styleable.CustomerHeader_headerDrawableMarginRight, SmartUtil.dp2px(20.0F));
        lpArrow.width = ta.getLayoutDimension(R.styleable.CustomerHeader_headerDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.CustomerHeader_headerDrawableSize, lpArrow.height);
        // Read after headerDrawableSize so headerImageSize wins when both are given; each read
        // keeps the previous value when its attribute is absent.
        lpArrow.width = ta.getLayoutDimension(R.styleable.CustomerHeader_headerImageSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.CustomerHeader_headerImageSize, lpArrow.height);

        finishDuration = ta.getInt(R.styleable.CustomerHeader_headerFinishDuration, finishDuration);
        // The attribute value indexes straight into SpinnerStyle.values, so it must be a valid index of that
        // array.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.CustomerHeader_headerSpinnerStyle, mSpinnerStyle.ordinal)];

        if (ta.hasValue(R.styleable.CustomerHeader_headerDrawable)) {
            imageView.setImageDrawable(ta.getDrawable(R.styleable.CustomerHeader_headerDrawable));
        } else if (imageView.getDrawable() == null) {
            progressDrawable = new ProgressDrawable();
            progressDrawable.setColor(0xff666666);
            imageView.setImageDrawable(progressDrawable);
        }

        // Must follow the last attribute read, since a recycled TypedArray can't be used again.
        ta.recycle();
        imageView.animate().setInterpolator(null);
    }

    //region API
    public CustomerHeader setAccentColor(@ColorInt int accentColor) {
        // Recorded even when there is no progress drawable, so setPrimaryColors still skips theme
        // accent colours.
        accentColorSet = true;
        if (progressDrawable != null) {
            progressDrawable.setColor(accentColor);
            // Forces a redraw so the new colour shows at once.
            imageView.invalidateDrawable(progressDrawable);
        }
        return self();
    }

    public CustomerHeader setBarColor(@ColorInt int primaryColor) {
        backgroundColorSet = true;
        backgroundColor = primaryColor;
        return self();
    }
    //endregion

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending view animations and any running animated drawable, so nothing keeps
        // animating after the header leaves the window.
        imageView.animate().cancel();
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //noinspection ConstantConditions
        if (contentHeight == 0) {
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();

            //  上下 padding 为 0 时，设定默认 padding 的高度
            if (this.paddingTop == 0 || this.paddingBottom == 0) {
                int left = getPaddingLeft();
                int right = getPaddingRight();
                // Example: XML padding top 0 and bottom 8px gives a top of dp2px(10) and a bottom
                // of 8px.
                this.paddingTop = this.paddingTop == 0 ? SmartUtil.dp2px(10.0F) : this.paddingTop;
                this.paddingBottom = this.paddingBottom == 0 ? SmartUtil.dp2px(10.0F) : this.paddingBottom;
                setPadding(left, this.paddingTop, right, this.paddingBottom);
            }
            // Lets content draw into the padding, which matters when padding goes negative below.
            setClipToPadding(false);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {// 高度固定为 MatchParent 或者 "xxxdp"
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (height < contentHeight) {
                // Example: height 40 and contentHeight 60 give padding -10 on each side, centring
                // content that overflows.
                int padding = (int) ((height - contentHeight) / 2.0f);// 居中
                this.setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            } else {
                this.setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            // Restores the padding saved on the first pass for wrap-content or unspecified
            // heights.
            this.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//重新测量实现准确测量
        // Records the tallest child's measured height once, for use by later EXACTLY passes.
        if (contentHeight == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int height = getChildAt(i).getMeasuredHeight();
                if (contentHeight < height) {
                    contentHeight = height;
                }
            }
        }
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // An empty array changes nothing.
        if (colors.length > 0) {
            // colors[0] becomes the bar colour only if the background isn't a bitmap and no
            // explicit bar colour was set.
            if (!(getBackground() instanceof BitmapDrawable) && !backgroundColorSet) {
                setBarColor(colors[0]);
                // Resets the flag that setBarColor just set, so later theme updates can still
                // replace this colour.
                backgroundColorSet = false;
            }
            if (!accentColorSet) {
                // The accent needs a second colour and is skipped when only one is given.
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                }
                accentColorSet = false;
            }
        }
    }

}
