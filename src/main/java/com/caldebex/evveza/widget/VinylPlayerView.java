package com.caldebex.evveza.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A vinyl record: a black disc with grooves, the image (the song's cover) as its round label, and
 * a spindle hole. While playing the record turns once every 12 seconds; pausing keeps the angle so
 * resuming carries on from it, and stop turns it back to the start.
 */
public class VinylPlayerView extends AppCompatImageView {

    private static final long TURN_MS = 12_000;
    private static final float LABEL_RATIO = 0.62f;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint groovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path labelClip = new Path();
    private final ObjectAnimator rotator;

    public VinylPlayerView(Context context) {
        this(context, null);
    }

    public VinylPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VinylPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        discPaint.setColor(0xFF111111);
        groovePaint.setStyle(Paint.Style.STROKE);
        groovePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        groovePaint.setColor(0xFF2A2A2A);
        holePaint.setColor(0xFF000000);
        rotator = ObjectAnimator.ofFloat(this, ROTATION, 0f, 360f);
        rotator.setDuration(TURN_MS);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
    }

    public void play() {
        if (rotator.isPaused()) {
            rotator.resume();
        } else if (!rotator.isStarted()) {
            float from = getRotation() % 360f;
            rotator.setFloatValues(from, from + 360f);
            rotator.start();
        }
    }

    public void pause() {
        if (rotator.isRunning()) {
            rotator.pause();
        }
    }

    public void stop() {
        rotator.cancel();
        setRotation(0f);
    }

    public boolean isPlaying() {
        return rotator.isRunning() && !rotator.isPaused();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, discPaint);
        for (float r = radius * LABEL_RATIO + radius * 0.06f; r < radius * 0.97f; r += radius * 0.06f) {
            canvas.drawCircle(cx, cy, r, groovePaint);
        }
        canvas.save();
        labelClip.reset();
        labelClip.addCircle(cx, cy, radius * LABEL_RATIO, Path.Direction.CW);
        canvas.clipPath(labelClip);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius * 0.05f, holePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        rotator.cancel();
        super.onDetachedFromWindow();
    }
}
