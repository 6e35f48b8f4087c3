package com.caldebex.evveza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that draws its progress as a line running along its rounded-rectangle border,
 * clockwise from the top centre, over its children. Example: progress 50 of 100 covers half of
 * the border's length.
 */
public class RecProgressLayout extends FrameLayout {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path borderPath = new Path();
    private final Path progressPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private int max = 100;
    private int progress;

    public RecProgressLayout(Context context) {
        this(context, null);
    }

    public RecProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        setProgress(progress);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        rebuildPath(getWidth(), getHeight());
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildPath(w, h);
    }

    /** The border starts at the top centre so progress grows from there. */
    private void rebuildPath(int w, int h) {
        float inset = progressPaint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, w - inset, h - inset);
        float r = Math.min(cornerRadius, Math.min(bounds.width(), bounds.height()) / 2f);
        borderPath.reset();
        borderPath.moveTo(bounds.centerX(), bounds.top);
        borderPath.lineTo(bounds.right - r, bounds.top);
        borderPath.arcTo(new RectF(bounds.right - 2 * r, bounds.top, bounds.right, bounds.top + 2 * r), -90, 90);
        borderPath.lineTo(bounds.right, bounds.bottom - r);
        borderPath.arcTo(new RectF(bounds.right - 2 * r, bounds.bottom - 2 * r, bounds.right, bounds.bottom), 0, 90);
        borderPath.lineTo(bounds.left + r, bounds.bottom);
        borderPath.arcTo(new RectF(bounds.left, bounds.bottom - 2 * r, bounds.left + 2 * r, bounds.bottom), 90, 90);
        borderPath.lineTo(bounds.left, bounds.top + r);
        borderPath.arcTo(new RectF(bounds.left, bounds.top, bounds.left + 2 * r, bounds.top + 2 * r), 180, 90);
        borderPath.close();
        pathMeasure.setPath(borderPath, false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        canvas.drawPath(borderPath, trackPaint);
        float length = pathMeasure.getLength();
        if (progress > 0 && length > 0) {
            progressPath.reset();
            pathMeasure.getSegment(0, length * progress / max, progressPath, true);
            canvas.drawPath(progressPath, progressPaint);
        }
    }
}
