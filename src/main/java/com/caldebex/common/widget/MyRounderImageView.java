/*
 * Clips an ImageView's drawing to a rounded rectangle whose four corners may each have their own
 * radius. The constructor turns the radius attributes into an eight-value radii array. onDraw
 * builds a path from that array and the current size before the image draws inside the clip.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.common_module.R;

import java.util.Arrays;

public class MyRounderImageView extends AppCompatImageView {
    private float radius;
    /**
     * Holds x and y radii in pairs for top-left, top-right, bottom-right and bottom-left, the
     * order Path.addRoundRect expects.
     */
    private float[] radii = new float[]{10,10,10,10,0,0,0,0};
    private RectF bounds;
    public MyRounderImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRounderImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRounderImageView, defStyleAttr, 0);
        applyAttributes(typedArray);
        bounds = new RectF();
    }

    private void applyAttributes(TypedArray typedArray) {

        radius = typedArray.getDimension(R.styleable.MyRounderImageView_radius, 0);
        // radius fills every corner first, then each per-corner attribute present overrides its
        // pair; e.g. radius 8 with topLeftRadius 0 gives {0,0,8,8,8,8,8,8}.
        radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        if (typedArray.hasValue(R.styleable.MyRounderImageView_topLeftRadius)) {
            float dr = typedArray.getDimension(R.styleable.MyRounderImageView_topLeftRadius, 0);
            radii[0] = dr;
            radii[1] = dr;
        }
        if (typedArray.hasValue(R.styleable.MyRounderImageView_topRightRadius)) {
            float dr = typedArray.getDimension(R.styleable.MyRounderImageView_topRightRadius, 0);
            radii[2] = dr;
            radii[3] = dr;
        }
        if (typedArray.hasValue(R.styleable.MyRounderImageView_bottomRightRadius)) {
            float dr = typedArray.getDimension(R.styleable.MyRounderImageView_bottomRightRadius, 0);
            radii[4] = dr;
            radii[5] = dr;
        }
        if (typedArray.hasValue(R.styleable.MyRounderImageView_bottomLeftRadius)) {
            float dr = typedArray.getDimension(R.styleable.MyRounderImageView_bottomLeftRadius, 0);
            radii[6] = dr;
            radii[7] = dr;
        }
        typedArray.recycle();
    }


    Path path = new Path();
    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore bracket the clip so it applies only to what super.onDraw draws.
        canvas.save();
        int width = getWidth();
        int height = getHeight();
        // Only right and bottom change; left and top stay 0, so the clip spans the view from its
        // own origin.
        bounds.right = width;
        bounds.bottom = height;
        // 每次绘制前清空，避免路径随重绘不断累积
        path.reset();
        path.addRoundRect(bounds,radii,Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setRids(float rids) {
        // Fills all eight slots, making x and y radii of every corner equal; postInvalidate allows
        // calls from any thread.
        Arrays.fill(radii,rids);
        postInvalidate();
    }
}
