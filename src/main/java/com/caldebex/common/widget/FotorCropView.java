/*
 * Draws an interactive crop frame over an image area and turns touches into a choice of which part
 * of the frame is being dragged. Touches pass through onTouchEvent to a GestureDetector, whose
 * onDown hit-tests the eight handle centres and the frame interior to set activeTag; onDraw then
 * highlights the handle that matches activeTag. cropRect is the shared state. animateCropRect
 * moves it frame by frame, and each step calls updateGridPath, which rebuilds the thirds grid and,
 * through updateBlockPaths, the handle shapes and the centres that onDown tests against.
 * getCropBounds and getStraightenSize convert the view-space rectangles into sizes divided by
 * scaleX and scaleY.
 */
package com.caldebex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.common.log.LoggerFactory;
import com.caldebex.common.widget.helper.CropRatio;
import com.caldebex.common.widget.helper.DragBlockTag;
import com.evveza.common_module.R;

import java.util.HashMap;

public class FotorCropView extends View {
    private final LoggerFactory.Logger mLogger = LoggerFactory.getLogger("FotorCropView=====", LoggerFactory.LoggerType.CONSOLE);

    private Paint overlayPaint;
    private Paint innerPaint;
    private Paint borderPaint;
    private Paint blockPaint;
    private Paint gridPaint;

    private float cornerLength;
    private float cornerThickness;
    private float blockSize;
    private int activeBlockColor;
    private RectF imageRect;
    private RectF cropRect;

    private Path gridPath;
    /**
     * The handles run clockwise from the top-left, with corners at even indexes and edge midpoints
     * at odd indexes. onDown and onDraw both rely on this parity to drop the edge handles when a
     * ratio is fixed.
     */
    private static final DragBlockTag[] BLOCK_TAGS = {
            DragBlockTag.LEFT_TOP, DragBlockTag.LINE_TOP, DragBlockTag.RIGHT_TOP,
            DragBlockTag.LINE_RIGHT, DragBlockTag.RIGHT_BOTTOM, DragBlockTag.LINE_BOTTOM,
            DragBlockTag.LEFT_BOTTOM, DragBlockTag.LINE_LEFT
    };

    /**
     * This is the edge length at or below which isWidthAtMinimum and isHeightAtMinimum limit which
     * handles can be drawn and grabbed.
     */
    private int minSize;
    private CropRatio cropRatio = CropRatio.CROP_FREE;
    /**
     * Holds the part of the frame that onDown last hit. It is reset to NONE on up or cancel, and
     * drawBlock paints the matching handle in activeBlockColor.
     */
    private DragBlockTag activeTag = DragBlockTag.NONE;
    private float downX;
    private float downY;
    /**
     * Half the side of the square hit area that onDown centres on each handle.
     */
    private float touchRadius;
    private GestureDetectorCompat gestureDetector;

    /**
     * Both maps hold one entry for every BLOCK_TAGS value, created in initView and changed in
     * place by updateBlockPaths, so lookups for those tags find an object.
     */
    private HashMap<DragBlockTag, Path> blockPaths;
    private HashMap<DragBlockTag, PointF> blockCenters;

    /**
     * The minimum-size checks read these fields rather than cropRect's own width and height.
     */
    private float cropWidth, cropHeight;
    /**
     * getCropBounds and getStraightenSize divide view lengths by both factors; at 1 the values
     * pass through unchanged.
     */
    private float scaleX = 1f, scaleY = 1f;

    /**
     * onScroll reacts only to the pointer stored here by onDown, and ACTION_POINTER_UP clears it.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean scrolling = false;
    /**
     * onTouchEvent forwards events to the gesture detector only while this is true.
     */
    private boolean gestureEnabled = false;

    /**
     * The image's own size, which setCropRatio uses to derive the CROP_ORIGINAL aspect.
     */
    private int originalWidth;
    private int originalHeight;

    private float currentDegree = .0f;
    /**
     * Alpha of the overlay outside the image area; the dim and brighten animators move it between
     * 255 and 204.
     */
    private int maskAlpha = 255;
    private ValueAnimator dimAnimator;
    private ValueAnimator brightenAnimator;
    private ValueAnimator rectAnimator;

    /**
     * 获得网格矩形的最小大小边值
     */
    private int getDefaultMinSize() {
        return minSize;
    }

    private float getMinCropSize() {
        return Math.min(cropWidth, cropHeight);
    }

    public FotorCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());

        Resources resources = getResources();
        blockSize = resources.getDimension(R.dimen.crop_block_size);
        cornerLength = resources.getDimension(R.dimen.crop_corner_length);
        cornerThickness = resources.getDimension(R.dimen.crop_corner_thickness);
        // The cast binds to cornerLength before the multiplication, so a 20.7px corner length
        // gives 20 * 3 = 60.
        minSize = (int) cornerLength * 3;

        activeBlockColor = ContextCompat.getColor(getContext(), R.color.crop_active_block);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(Color.parseColor("#252527"));
        overlayPaint.setStyle(Paint.Style.FILL);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(ContextCompat.getColor(getContext(), R.color.crop_inner_mask));
        innerPaint.setStyle(Paint.Style.FILL);

        // A whole-pixel stroke width shared by the border and the grid lines.
        float strokeWidth = resources.getDimensionPixelSize(R.dimen.crop_line_width);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        blockPaint = new Paint();
        blockPaint.setAntiAlias(true);
        blockPaint.setColor(Color.WHITE);
        blockPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.crop_grid_line));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeWidth);

        imageRect = new RectF();
        cropRect = new RectF();

        gridPath = new Path();

        blockPaths = new HashMap<>();
        blockCenters = new HashMap<>();
        // One Path and one PointF are created per handle up front, so updateBlockPaths can refill
        // them without allocating on every frame.
        for (DragBlockTag action : BLOCK_TAGS) {
            blockPaths.put(action, new Path());
            blockCenters.put(action, new PointF());
        }

        // Each hit area is a square of side blockSize centred on its handle.
        touchRadius = blockSize / 2f;

        initAnimators();
    }

    /**
     * All three animators are built once and reused. rectAnimator gets no listener here;
     * animateCropRect adds one.
     */
    private void initAnimators() {
        // Dim out animator
        dimAnimator = ValueAnimator.ofInt(255, 204); //80% of 255
        dimAnimator.setDuration(500);
        dimAnimator.setInterpolator(new FastOutSlowInInterpolator());
        dimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int alpha = (int) valueAnimator.getAnimatedValue();
                // Each frame stores the alpha and redraws, and onDraw applies the stored value
                // through overlayPaint.setAlpha.
                maskAlpha = alpha;
                invalidate();
            }
        });

        // Brighten up animator
        brightenAnimator = ValueAnimator.ofInt(204, 255); //80% of 255
        brightenAnimator.setDuration(500);
        brightenAnimator.setInterpolator(new FastOutSlowInInterpolator());
        brightenAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int alpha = (int) valueAnimator.getAnimatedValue();
                maskAlpha = alpha;
                invalidate();
            }
        });

        // Emits an interpolation fraction from 0 to 1 that animateCropRect maps onto the four
        // edges of the crop rectangle.
        rectAnimator = ValueAnimator.ofFloat(0, 1);
        rectAnimator.setDuration(300);
        rectAnimator.setInterpolator(new FastOutSlowInInterpolator());
    }

    /**
     * Resolves touch targets on down, tracks the dragging pointer on scroll, and consumes taps.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            float touchX = e.getX();
            float touchY = e.getY();
            DragBlockTag tag;
            // Cleared first so that a touch outside every handle and outside the frame leaves
            // nothing active.
            activeTag = DragBlockTag.NONE;
            boolean isTouchOnBlock = false;
            RectF currentBlockBound = new RectF();
            currentBlockBound.setEmpty();
            for (int i = 0; i < BLOCK_TAGS.length; i++) {
                // Odd indexes are edge-midpoint handles, which are ignored under a fixed ratio so
                // that only corners can resize.
                if (i % 2 != 0 && hasFixedRatio()) {
                    continue;
                }
                tag = BLOCK_TAGS[i];
                PointF center = blockCenters.get(tag);
                // With blockSize 48 and a centre at (100,100), the hit square spans 76 to 124 on
                // both axes.
                currentBlockBound.set(center.x - touchRadius, center.y - touchRadius, center.x + touchRadius, center.y + touchRadius);
                if (currentBlockBound.contains(touchX, touchY)) {
                    // At minimum width, only the top and bottom edge handles can be grabbed.
                    // Hitting any other handle breaks out with isTouchOnBlock still false, so the
                    // touch can fall through to CENTER below. The height branch mirrors this for
                    // the left and right handles.
                    if (isWidthAtMinimum()) {
                        if (tag == DragBlockTag.LINE_TOP || tag == DragBlockTag.LINE_BOTTOM) {
                            activeTag = tag;
                        } else {
                            break;
                        }
                    } else if (isHeightAtMinimum()) {
                        if (tag == DragBlockTag.LINE_LEFT || tag == DragBlockTag.LINE_RIGHT) {
                            activeTag = tag;
                        } else {
                            break;
                        }
                    } else {
                        activeTag = tag;
                    }
                    isTouchOnBlock = true;
                    break;
                }
            }
            // A touch on the frame or on a handle keeps the parent from taking over the gesture,
            // for example by scrolling.
            if (cropRect.contains(touchX, touchY) || isTouchOnBlock) {
                if (getParent() != null) {
                    //不允许父View拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            // A touch inside the frame that does not land on an allowed handle grabs the whole
            // frame.
            if (!isTouchOnBlock && cropRect.contains(e.getX(), e.getY())) {
                //表示按下矩形中心
                activeTag = DragBlockTag.CENTER;
            }
            // The start point and pointer are recorded only when something was grabbed.
            if (activeTag != DragBlockTag.NONE) {//不为空
                downX = e.getX();
                downY = e.getY();
                activePointerId = e.getPointerId(e.getActionIndex());//按下点
            }
            // Always claiming the down means onTouchEvent reports it as consumed while the
            // detector is enabled.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            int actionIndex = currentEvent.getActionIndex();
            // Moves from any pointer other than the one that grabbed the frame are ignored.
            if (currentEvent.getPointerId(actionIndex) != activePointerId) {
                return true;
            }
            scrolling = true;
            cropRatio.cropRatio();
            // no crop helper is ever attached, so the drag cannot be applied
            throw new NullPointerException();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    private boolean hasFixedRatio() {
        return cropRatio != CropRatio.CROP_FREE;
    }

    /**
     * 宽度大小是否达到左右模块可用的最小值
     */
    private boolean isWidthAtMinimum() {
        // A width equal to minSize already counts as minimum.
        return cropWidth <= getDefaultMinSize();
    }

    /**
     * 高度大小是否达到左右模块可用的最小值
     */
    private boolean isHeightAtMinimum() {
        return cropHeight <= getDefaultMinSize();
    }

    /**
     * The paint is shared by all handles, so its colour is set on every call.
     */
    private void drawBlock(Canvas canvas, DragBlockTag tag) {
        if (tag == activeTag) {
            blockPaint.setColor(activeBlockColor);
        } else {
            blockPaint.setColor(Color.WHITE);
        }
        canvas.drawPath(blockPaths.get(tag), blockPaint);
    }

    /**
     * 更新矩形边块的路径
     */
    private void updateBlockPaths() {
        // The half-thickness offsets centre each handle's stroke on the border line.
        float halfCornerThickness = cornerThickness / 2;
        float halfBlockSize = blockSize / 2;
        for (DragBlockTag tag : BLOCK_TAGS) {
            Path path = blockPaths.get(tag);
            PointF center = blockCenters.get(tag);
            if (path == null) {
                continue;
            }
            path.reset();
            switch (tag) {
                // The path starts half a thickness outside the top-left corner, runs cornerLength
                // to the right, steps down one thickness, comes back to the inner edge, runs down
                // the rest of cornerLength, then steps one thickness left and closes. This traces
                // an L whose arms are cornerLength long and cornerThickness thick.
                case LEFT_TOP:
                    path.moveTo(cropRect.left - halfCornerThickness, cropRect.top - halfCornerThickness);
                    path.rLineTo(cornerLength, 0);//水平画线
                    path.rLineTo(0, cornerThickness);
                    path.rLineTo(cornerThickness - cornerLength, 0);
                    path.rLineTo(0, cornerLength - cornerThickness);
                    path.rLineTo(-cornerThickness, 0);
                    path.close();
                    // The hit centre is the exact frame corner, not the centre of the L shape.
                    center.set(cropRect.left, cropRect.top);//中心点 set
                    break;
                // Edge handles are bars blockSize long and cornerThickness thick, centred on the
                // edge midpoint.
                case LINE_TOP:
                    path.moveTo(cropRect.centerX() - halfBlockSize, cropRect.top - halfCornerThickness);
                    path.rLineTo(blockSize, 0);
                    path.rLineTo(0, cornerThickness);
                    path.rLineTo(-blockSize, 0);
                    path.close();
                    center.set(cropRect.centerX(), cropRect.top);
                    break;
                case RIGHT_TOP:
                    path.moveTo(cropRect.right + halfCornerThickness, cropRect.top - halfCornerThickness);
                    path.rLineTo(0, cornerLength);
                    path.rLineTo(-cornerThickness, 0);
                    path.rLineTo(0, cornerThickness - cornerLength);
                    path.rLineTo(cornerThickness - cornerLength, 0);
                    path.rLineTo(0, -cornerThickness);
                    path.close();
                    center.set(cropRect.right, cropRect.top);
                    break;
                case LINE_RIGHT:
                    path.moveTo(cropRect.right - halfCornerThickness, cropRect.centerY() - halfBlockSize);
                    path.rLineTo(cornerThickness, 0);
                    path.rLineTo(0, blockSize);
                    path.rLineTo(-cornerThickness, 0);
                    path.close();
                    center.set(cropRect.right, cropRect.centerY());
                    break;
                case RIGHT_BOTTOM:
                    path.moveTo(cropRect.right + halfCornerThickness, cropRect.bottom + halfCornerThickness);
                    path.rLineTo(-cornerLength, 0);
                    path.rLineTo(0, -cornerThickness);
                    path.rLineTo(cornerLength - cornerThickness, 0);
                    path.rLineTo(0, cornerThickness - cornerLength);
                    path.rLineTo(cornerThickness, 0);
                    path.close();
                    center.set(cropRect.right, cropRect.bottom);
                    break;
                case LINE_BOTTOM:
                    path.moveTo(cropRect.centerX() - halfBlockSize, cropRect.bottom - halfCornerThickness);
                    path.rLineTo(blockSize, 0);
                    path.rLineTo(0, cornerThickness);
                    path.rLineTo(-blockSize, 0);
                    path.close();
                    center.set(cropRect.centerX(), cropRect.bottom);
                    break;
                case LEFT_BOTTOM:
                    path.moveTo(cropRect.left - halfCornerThickness, cropRect.bottom + halfCornerThickness);
                    path.rLineTo(0, -cornerLength);
                    path.rLineTo(cornerThickness, 0);
                    path.rLineTo(0, cornerLength - cornerThickness);
                    path.rLineTo(cornerLength - cornerThickness, 0);
                    path.rLineTo(0, cornerThickness);
                    path.close();
                    center.set(cropRect.left, cropRect.bottom);
                    break;
                case LINE_LEFT:
                    path.moveTo(cropRect.left - halfCornerThickness, cropRect.centerY() - halfBlockSize);
                    path.rLineTo(cornerThickness, 0);
                    path.rLineTo(0, blockSize);
                    path.rLineTo(-cornerThickness, 0);
                    path.close();
                    center.set(cropRect.left, cropRect.centerY());
                    break;
            }
        }
    }

    /**
     * 更新矩形网格的路径
     */
    private void updateGridPath() {
        // The grid splits the frame into thirds. A frame from 0 to 300 wide gets vertical lines at
        // x = 100 and x = 200.
        float crw = cropRect.width();
        float crh = cropRect.height();
        float bw = crw / 3;
        float bh = crh / 3;
        float x1 = cropRect.left + bw;
        float x2 = cropRect.right - bw;
        gridPath.reset();
        //画垂直线
        gridPath.moveTo(x1, cropRect.top);
        gridPath.lineTo(x1, cropRect.bottom);
        gridPath.moveTo(x2, cropRect.top);
        gridPath.lineTo(x2, cropRect.bottom);
        float y1 = cropRect.top + bh;
        float y2 = cropRect.bottom - bh;
        gridPath.moveTo(cropRect.left, y1);//画水平线
        gridPath.lineTo(cropRect.right, y1);
        gridPath.moveTo(cropRect.left, y2);
        gridPath.lineTo(cropRect.right, y2);
        //更新边块的路径
        updateBlockPaths();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //修剪后会变成的图片大小
        RectF displayRect = new RectF(imageRect);
        //控件长宽属性大小
        RectF bounds = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // DrawOverlay
        canvas.save();
        // The DIFFERENCE clip limits the overlay to the area outside the image, drawn at the
        // current maskAlpha.
        canvas.clipRect(displayRect, Region.Op.DIFFERENCE);
        overlayPaint.setAlpha(maskAlpha);
        canvas.drawRect(bounds, overlayPaint);
        canvas.restore();

        // DrawInside
        RectF innerRect = new RectF(cropRect);
        // The nested clips fill only the image area that lies outside the crop frame, and the two
        // restores undo both clips before the border is drawn.
        canvas.save();
        canvas.clipRect(displayRect);
        canvas.save();
        canvas.clipRect(innerRect, Region.Op.DIFFERENCE);
        canvas.drawPaint(innerPaint);
        canvas.restore();
        canvas.restore();

        // DrawBorder
        canvas.drawRect(cropRect, borderPaint);

        // Draw grids
        canvas.drawPath(gridPath, gridPaint);

        // DrawButtons
        DragBlockTag action;
        // This uses the same handle filter as onDown, so the handles drawn are exactly the ones
        // that can be grabbed.
        for (int i = 0; i < BLOCK_TAGS.length; i++) {
            action = BLOCK_TAGS[i];
            if (i % 2 == 0 || !hasFixedRatio()) {
                //不能再裁减边
                if (isWidthAtMinimum()) {
                    if (action == DragBlockTag.LINE_TOP || action == DragBlockTag.LINE_BOTTOM) {
                        drawBlock(canvas, action);
                    }
                } else if (isHeightAtMinimum()) {
                    if (action == DragBlockTag.LINE_LEFT || action == DragBlockTag.LINE_RIGHT) {
                        drawBlock(canvas, action);
                    }
                } else {
                    drawBlock(canvas, action);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;//事件是否消费
        // super.onTouchEvent still runs afterwards, and either one consuming the event makes the
        // method return true.
        if (gestureDetector != null && gestureEnabled) {
            ret = gestureDetector.onTouchEvent(event);
        }
        ret = super.onTouchEvent(event) || ret;
        // The unmasked action matches up and cancel only for the primary pointer. Either one ends
        // the gesture and clears the handle highlight.
        switch (event.getAction()) {//获取事件的按下动作类型
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeTag = DragBlockTag.NONE;
                invalidate();
                break;
        }
        // Adjust activePointerId
        final int action = event.getActionMasked();
        // When a secondary pointer lifts, onScroll ignores moves until the next onDown records a
        // pointer again.
        if (action == MotionEvent.ACTION_POINTER_UP) {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
        }
        LogUtils.d("FotorCropView", "ret = " + ret + " eventAction = " + event.getAction());
        return ret;
    }

    public void setOnTapListener(OnTapListener onTapListener) {}

    public void setDragListener(DragListener dragListener) {}

    /**
     * 范围矩形框，除去图片的黑边
     */
    public RectF getCropBounds() {
        // Offsets the crop frame so it is relative to the image's top-left corner. A crop left of
        // 120 over an image left of 20 gives 100.
        RectF cropBounds = new RectF();
        cropBounds.left = cropRect.left - imageRect.left;
        cropBounds.top = cropRect.top - imageRect.top;
        cropBounds.right = cropBounds.left + cropRect.width();
        cropBounds.bottom = cropBounds.top + cropRect.height();

        // Both factors divide every length, so with scales of 2 and 1 a 400px span becomes 200.
        float sampleWidth = cropBounds.width() / scaleX / scaleY;
        float sampleHeight = cropBounds.height() / scaleX / scaleY;

        float cr = cropRatio.cropRatio();
        // A fixed ratio rebuilds one side from the other. With cr 0.75 and a height of 400 the
        // width becomes 300; with cr 1.5 and a width of 300 the height becomes 200.
        if (cropRatio != CropRatio.CROP_FREE && cr > 0) {
            if (cr < 1) {
                sampleWidth = sampleHeight * cr;
            } else {
                sampleHeight = sampleWidth / cr;
            }
        }

        RectF ret = new RectF();
        // With both scales at 1, a crop left of 100 gives a result left of 100.5.
        ret.left = cropBounds.left / scaleX / scaleY + 0.5f;
        ret.top = cropBounds.top / scaleX / scaleY + 0.5f;
        ret.right = ret.left + sampleWidth;
        ret.bottom = ret.top + sampleHeight;

        return ret;
    }

    public CropRatio getCropRatio() {
        return cropRatio;
    }

    /**
     * CROP_ORIGINAL takes its ratio from the image size, so 4000x3000 gives about 1.333.
     */
    public void setCropRatio(CropRatio ratio) {
        cropRatio = ratio;
        if (cropRatio == CropRatio.CROP_ORIGINAL) {
            cropRatio.setCropRatio(originalWidth / (float) originalHeight);
        }
        float imgw = imageRect.width();
        float imgh = imageRect.height();
        // Free mode animates to the frame's current bounds, so the frame keeps its size while the
        // grid and handles are refreshed.
        if (cropRatio == CropRatio.CROP_FREE) {
            float w = cropRect.width();
            float h = cropRect.height();
            animateCropRect(new RectF(cropRect.left, cropRect.top, cropRect.left + w, cropRect.top + h));
            return;
        }

        float cr = cropRatio.cropRatio();
        // The image box shrinks one pixel at a time until the ratio fits. With width 300, height
        // 600 and cr 0.75, it stops at height 401, because (int)(401 * 0.75) = 300 is no longer
        // greater than 300.
        if (cr < 1) {
            while ((int) (imgh * cr) > imgw) {
                imgh -= 1;
            }
        } else {
            while ((int) (imgw / cr) > imgh) {
                imgw -= 1;
            }
        }
        // no crop helper is ever attached to apply the new frame
        throw new NullPointerException();
    }

    /**
     * 动画过度 刀片矩形变换到最终矩形
     *
     * @param target 结果矩形
     */
    private void animateCropRect(final RectF target) {
        // The start frame is copied so every frame interpolates from a fixed start. For a left
        // edge going from 100 to 40, v = 0.5 gives 70.
        final RectF source = new RectF(cropRect);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                cropRect.left = source.left + (target.left - source.left) * v;
                cropRect.top = source.top + (target.top - source.top) * v;
                cropRect.right = source.right + (target.right - source.right) * v;
                cropRect.bottom = source.bottom + (target.bottom - source.bottom) * v;
                updateGridPath();
            }
        };

        // A running animation is cancelled first, so the new animation starts from wherever the
        // frame currently is.
        if (rectAnimator.isRunning()) {
            rectAnimator.cancel();
            rectAnimator.removeUpdateListener(updateListener);
        }
        rectAnimator.addUpdateListener(updateListener);
        rectAnimator.start();
    }

    public float getCurrentDegree() {
        return currentDegree;
    }

    public int[] getStraightenSize() {
        // The image box is divided by both scales and rounded. With 1000x800 and scales of 2 and
        // 1, the result is {500, 400}.
        int w = Math.round(imageRect.width() / scaleX / scaleY);
        int h = Math.round(imageRect.height() / scaleX / scaleY);
        return new int[]{w, h};
    }

    public interface DragListener {}

    public interface OnTapListener {}

}
