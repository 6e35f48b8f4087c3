/*
 * Draws a TextView's text with a linear gradient shader, running left to right across the width or
 * bottom to top up the height. The public setters post their work to the UI queue instead of
 * running it at once. onDraw rebuilds the shader on every frame from the stored colors, so those
 * fields, not the shader set by the apply methods, decide what is drawn.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.common_module.R;

/**
 * 支持线性渐变文本颜色的 TextView
 */
public class LinearGradientTextView extends AppCompatTextView {

    /**
     * These are the colors onDraw uses; both fall back to gradient_default_color when the
     * attribute is absent. A colors array set by setLinearGradient takes their place until
     * setGradientColors is called.
     */
    private int startColor;
    private int endColor;
    private int[] colors;
    /**
     * When true, gradients run from y = height to y = 0, otherwise from x = 0 to x = width;
     * setVertical only stores it, so the change shows at the next draw.
     */
    private boolean vertical;

    public LinearGradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearGradientTextView);
        // A missing startColor or endColor attribute gives gradient_default_color, so with neither
        // set the text is one flat color.
        startColor = typedArray.getColor(R.styleable.LinearGradientTextView_startColor, context.getResources().getColor(R.color.gradient_default_color));
        endColor = typedArray.getColor(R.styleable.LinearGradientTextView_endColor, context.getResources().getColor(R.color.gradient_default_color));
    }

    private void applyGradient(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Clearing colors makes onDraw fall back to the two-color gradient; otherwise an earlier
        // setLinearGradient array would keep winning.
        this.colors = null;
        LinearGradient linearGradient;
        if (vertical) {
            linearGradient = new LinearGradient(
                    0,
                    getHeight(),
                    0,
                    0,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(
                    0,
                    0,
                    getWidth(),
                    0,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP);
        }
        getPaint().setShader(linearGradient);
        postInvalidate();
    }

    private void applyColors(int[] colors) {
        this.colors = colors;
        LinearGradient linearGradient;
        if (vertical) {
            // A null positions array spaces the colors evenly, e.g. three colors sit at 0, 0.5 and
            // 1 of the length; the array needs at least two colors.
            linearGradient = new LinearGradient(
                    0,
                    getHeight(),
                    0,
                    0,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(
                    0,
                    0,
                    getWidth(),
                    0,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        }
        getPaint().setShader(linearGradient);
        postInvalidate();
    }

    public void setGradientColors(@ColorInt int startColor, @ColorInt int endColor) {
        LinearGradientTextView that = this;
        // The stored colors change only when the queued runnable runs on the UI thread, not during
        // this call.
        post(() -> {
            that.applyGradient(startColor, endColor);
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LinearGradient linearGradient;
        if (vertical) {
            linearGradient = new LinearGradient(
                    0,
                    getHeight(),
                    0,
                    0,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(
                    0,
                    0,
                    getWidth(),
                    0,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP);
        }
        // A non-null array overrides the two-color gradient built above, e.g. after
        // setLinearGradient with red, green and blue, all three show until setGradientColors
        // clears it.
        if (colors != null) {
            linearGradient = new LinearGradient(
                    0,
                    vertical ? getHeight() : 0,
                    vertical ? 0 : getWidth(),
                    0,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        }
        // Setting the shader just before super.onDraw means the text is drawn with it and picks up
        // any size change since the last frame.
        getPaint().setShader(linearGradient);
        super.onDraw(canvas);
    }

    public void setLinearGradient(int[] colors) {
        LinearGradientTextView that = this;
        post(() -> {
            that.applyColors(colors);
        });
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
