/*
 * Draws a ring progress indicator: a translucent white full circle with a sweep-gradient arc over
 * it, starting at the top and running clockwise. onMeasure sets the size, rebuilds the gradient
 * around the new center and fits the arc bounds inside the stroke. onDraw reuses those values, so
 * it relies on a measure pass having run first. setProgress takes a percentage, converts it to the
 * 0–max scale and asks for a redraw.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RingProgressBar extends View {
    /**
     * A max of 360 makes progress units equal to degrees of arc, so 50% is stored as 180.
     */
    private int max = 360;

    private int width, height;
    private SweepGradient shader;
    private final int colorBlue = Color.parseColor("#7070FF");
    private final int colorMagenta = Color.parseColor("#EA00FF");
    private final int colorRed = Color.parseColor("#FF0062");
    private Paint progressPaint;
    private Paint backgroundPaint;
    private float strokeWidth = 4;
    private RectF arcBounds;
    private int progress;

    private int radius;

    public RingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @NonNull
    private SweepGradient createSweepGradient() {
        return new SweepGradient(width / 2f, height / 2f, new int[]{colorMagenta, colorRed, colorMagenta, colorBlue,
                colorMagenta}, null);
    }

    private int dpToPx(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 1.5, 15dp gives 22.5 + 0.5 = 23px.
        float pxValue = dp >= 0 ? (int) (dp * scale + 0.5f) : (int) (dp * scale - 0.5f);
        return (int) pxValue;
    }

    private void initPaints() {
        progressPaint = new Paint();
        arcBounds = new RectF();
        progress = 0;
        strokeWidth = dpToPx(4);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        backgroundPaint = new Paint(progressPaint);
        backgroundPaint.setColor(Color.parseColor("#FFFFFF"));
        // An alpha of 76 out of 255 leaves the background ring at about 30% opacity.
        backgroundPaint.setAlpha(76);
    }


    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Android puts 0 degrees at three o'clock, so starting at -90 begins both arcs at the top.
        canvas.drawArc(arcBounds, -90, 360, false, backgroundPaint);
        progressPaint.setShader(shader);
        // Because max is 360, this reduces to the stored progress, for example 180 degrees at 50%.
        final float deg = (float) progress / (float) max * 360;
        canvas.drawArc(arcBounds, -90, deg, false, progressPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int pwidth = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int pheight = MeasureSpec.getSize(heightMeasureSpec);

        // An AT_MOST width takes the whole space on offer, and an UNSPECIFIED width collapses to
        // 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // Parent has told us how big to be. So be it.
            width = pwidth;
        } else {
            width = 0;
        }

        // The height follows the parent only when it is EXACTLY; otherwise it is a fixed 15dp.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = dpToPx(15);
        } else {
            height = pheight;
        }


        setMeasuredDimension(width, height);

        shader = createSweepGradient();

        // Insetting the bounds by half the stroke keeps the stroke's outer edge on the radius.
        // With width 300, height 45 and stroke 12, the radius is (45 − 12) / 2 = 16, and the
        // bounds become left 140, right 160, top 12.5 and bottom 32.5.
        radius = (int) ((Math.min(width, height) - strokeWidth) / 2);
        arcBounds.left = (float) width / 2 - radius + (strokeWidth / 2);
        arcBounds.right = (float) width / 2 + radius - (strokeWidth / 2);
        arcBounds.top = (float) height / 2 - radius + (strokeWidth / 2);
        arcBounds.bottom = (float) height / 2 + radius - (strokeWidth / 2);

    }

    public void setProgress(int progress) {
        // The multiplication comes before the integer division, so 50 gives 180, and 1 gives 3
        // because 3.6 is cut down to 3.
        this.progress = progress * max / 100;
        this.invalidate();
    }
}
