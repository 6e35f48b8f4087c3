/*
 * Lets a RecyclerView nested in a paging parent keep the drags it can still scroll and hand the
 * rest to the parent. The down position stored in downX and downY is the reference for every later
 * move, so a drag is judged by its total travel since touch-down, not by its last step.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager2 extends RecyclerView{
    private int downX,downY;


    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Keeps the parent from intercepting the gesture while this list can still scroll in the drag direction.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // The parent is blocked at touch-down because the drag direction is not yet known,
                // so the parent cannot take the gesture before this list has had a chance to judge
                // it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                // The larger axis of travel wins, and a tie counts as vertical. Down at x=100 and
                // a move to x=60 gives canScrollHorizontally(40), which asks whether the list can
                // scroll toward its end; if it cannot, the parent may intercept.
                if(disX>disY){
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(downX-moveX));}
                else{
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(downY-moveY));}
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the block on up and on cancel keeps it from carrying over into the
                // next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
