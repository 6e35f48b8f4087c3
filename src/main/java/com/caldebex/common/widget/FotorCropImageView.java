package com.caldebex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap fitted to the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging near a corner resizes it; the frame always stays on the image and, when a ratio is set,
 * keeps that width-to-height ratio. getCroppedBitmap cuts the frame's area out of the (possibly
 * flipped) bitmap in bitmap pixels.
 */
public class FotorCropImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Path maskPath = new Path();
    private Bitmap bitmap;
    private boolean flipped;
    /** Width / height; 0 or less means free. */
    private float cropRatio;
    private float lastX;
    private float lastY;
    private int dragCorner = -1;
    private boolean dragging;
    private final float touchRadius;
    private final float minSize;

    public FotorCropImageView(Context context) {
        this(context, null);
    }

    public FotorCropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorCropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 48 * density;
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        flipped = false;
        super.setImageBitmap(bm);
        layoutImage(true);
    }

    public void setCropRatio(float ratio) {
        cropRatio = ratio;
        layoutImage(true);
    }

    /** Mirrors the image left to right; the crop frame is mirrored with it. */
    public void flipHorizontal() {
        flipped = !flipped;
        float left = imageRect.left + imageRect.right - cropRect.right;
        cropRect.offsetTo(left, cropRect.top);
        layoutImage(false);
    }

    public boolean isFlipped() {
        return flipped;
    }

    @Nullable
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.isEmpty()) {
            return null;
        }
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.round((cropRect.left - imageRect.left) * scale);
        int y = Math.round((cropRect.top - imageRect.top) * scale);
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        Matrix m = new Matrix();
        Bitmap source = bitmap;
        if (flipped) {
            m.setScale(-1, 1);
            source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(true);
    }

    private void layoutImage(boolean resetCrop) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        Matrix matrix = new Matrix();
        matrix.setScale(flipped ? -scale : scale, scale);
        matrix.postTranslate(flipped ? imageRect.right : imageRect.left, imageRect.top);
        setImageMatrix(matrix);
        if (resetCrop) {
            cropRect.set(imageRect);
            if (cropRatio > 0) {
                float cw = Math.min(imageRect.width(), imageRect.height() * cropRatio);
                float ch = cw / cropRatio;
                cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
                        imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
            }
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                dragging = dragCorner >= 0 || cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    resizeCorner(dragCorner, x, y);
                } else if (dragging) {
                    moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragging = false;
                dragCorner = -1;
                return true;
        }
    }

    /** 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return -1;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    private void resizeCorner(int corner, float x, float y) {
        // The opposite corner stays put.
        float fixedX = (corner == 0 || corner == 3) ? cropRect.right : cropRect.left;
        float fixedY = (corner == 0 || corner == 1) ? cropRect.bottom : cropRect.top;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        float w = Math.max(minSize, Math.abs(x - fixedX));
        float h = Math.max(minSize, Math.abs(y - fixedY));
        if (cropRatio > 0) {
            h = w / cropRatio;
        }
        float left = (corner == 0 || corner == 3) ? fixedX - w : fixedX;
        float top = (corner == 0 || corner == 1) ? fixedY - h : fixedY;
        RectF next = new RectF(left, top, left + w, top + h);
        if (imageRect.contains(next)) {
            cropRect.set(next);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(imageRect, Path.Direction.CW);
        maskPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
