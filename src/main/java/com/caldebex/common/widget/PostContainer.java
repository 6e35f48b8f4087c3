/*
 * Passes every touch through a GestureDetector so double taps never reach the children, and turns
 * a confirmed single tap into a click on the child under the finger. After the tap is confirmed,
 * the view tree is flattened into childViews, and the first visible child with a click listener
 * whose on-screen area holds the point gets performClick. A positive ratio also fixes the size in
 * onMeasure.
 */
package com.caldebex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按比例测量的容器，拦截双击，并把单击转交给点中的子视图
 */
@SuppressLint("LogNotTimber")
public class PostContainer extends FrameLayout {
    private boolean widthBased = true;
    /**
     * Width divided by height; zero or less leaves measuring to FrameLayout.
     */
    float ratio;

    /**
     * Cleared by a double tap. While set, the next confirmed single tap clears it and dispatches nothing.
     */
    private boolean tapConsumed=false;
    public PostContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onSingleTapUp and onDoubleTap return true, so the detector reports a tap's up as
        // handled; onInterceptTouchEvent then takes the gesture and children get a cancel instead
        // of their own click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {



            @Override
            public boolean onContextClick(MotionEvent e) {
                Log.d("PostContainer", "onContextClick() called wiPth: e = [" + e.getAction() + "]");
                return super.onContextClick(e);
            }



            @Override
            public boolean onDoubleTap(MotionEvent e) {
                getDoubleClickListener();
                tapConsumed=false;
                Log.d("PostContainer", "onDoubleTap() called with: e = [" + e.getAction() + "]");
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.d("PostContainer", "onSingleTapConfirmed() called with: e = [" + e.getAction() + "]");
                if(isTapConsumed()){
                    tapConsumed=false;
                    return false;
                }
                // The list is rebuilt on each confirmed tap, so views added or removed since the
                // last tap are seen.
                childViews.clear();
                collectChildViews(PostContainer.this);
                performSingleTap(e);
                return false;
            }
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d("PostContainer", "onSingleTapUp() called with: e = [" + e.getAction() + "]");
                return true;
            }
        });
    }


    List<View> childViews = new ArrayList<>();


    private void dispatchClickAt(MotionEvent ev) {
        // The first match ends the loop, so a clickable inner view takes the click before a
        // clickable parent covering the same point.
        for (int i = 0; i < childViews.size(); i++) {
            View child = childViews.get(i);
            if (isPointInView(child, ev.getRawX(), ev.getRawY()) && child.hasOnClickListeners()
                    && child.getVisibility() == View.VISIBLE) {
                Log.d("PostContainer", "findAllchild() called with: viewGroup = [" + child + "]\u5904\u7406\u4e86\u5355\u673a\u4e8b\u4ef6");
                child.performClick();
                return;
            }
        }
    }

    /**
     * Depth-first: each group's descendants are added before the group, siblings in index order;
     * e.g. a FrameLayout holding a Button gives [Button, FrameLayout].
     */
    private void collectChildViews(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectChildViews((ViewGroup) child);
                childViews.add(child);
            } else {
                childViews.add(child);
            }
        }
    }

    /**
     * 判断指定点是否在视图区域
     */
    private boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect); // 获取视图在屏幕上的可见区域
        int viewX = rect.left;
        int viewY = rect.top;
        int viewWidth = rect.right;
        int viewHeight = rect.bottom;
        // viewWidth and viewHeight hold the rect's right and bottom coordinates, and all edges are
        // inclusive, so a tap exactly on an edge counts as inside.
        return y >= viewY && y <= viewHeight && x >= viewX && x <= viewWidth;
    }

    GestureDetector gestureDetector;



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result takes the rest of the gesture from the children; false keeps FrameLayout's
        // default.
        if (gestureDetector.onTouchEvent(ev)) {
            Log.d("PostContainer", "\u53cc\u51fb\u62e6\u622a onInterceptTouchEvent() called with: ev = [" + ev.getAction() + "]");
            return true;
        }
        Log.d("PostContainer", "\u4e0d\u62e6\u622a onInterceptTouchEvent() called with: ev = [" + ev.getAction() + "]");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio > 0) {
            int width;
            int height;
            if (widthBased) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                // E.g. width 1080 with ratio 1.5 gives height 720; the cast truncates fractions.
                height = (int) (width / this.ratio);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height * this.ratio);
            }
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("PostContainer", "onTouchEvent() called with: event = [" + event + "]");
        gestureDetector.onTouchEvent(event);
        // Returning true keeps events coming here after interception or when no child takes the
        // down, so the detector sees the whole sequence.
        return true;
    }
    public void setDoubleClickListener(DoubleClickListener listener){
    }

    private DoubleClickListener getDoubleClickListener() {
        return null;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        Log.d("PostContainer", "setRatio() called with: ratio = [" + ratio + "]");
        // requestLayout re-runs onMeasure with the new ratio.
        requestLayout();
        invalidate();
    }

    private boolean isTapConsumed() {
        return tapConsumed;
    }

    public interface DoubleClickListener {
    }

    private void performSingleTap(MotionEvent e) {
        dispatchClickAt(e);
    }

}
