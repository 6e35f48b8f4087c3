/*
 * A ViewGroup that places its children left to right and wraps them onto new rows when the next
 * one would overflow the width inside the padding. onMeasure measures each child, groups the
 * children into rows and records each row's tallest height in two parallel lists. onLayout then
 * walks those lists to place the children. It depends on onMeasure having run first, since only
 * onMeasure fills the lists. Wrapping stops once four rows are stored; later children join a row
 * that is never stored, so they are measured but never placed.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends ViewGroup {
    /**
     * Parallel to rowHeights by index: rows.get(i) holds the views of row i, and rowHeights.get(i)
     * holds that row's tallest measured height.
     */
    private final List<List<View>> rows = new ArrayList<List<View>>();
    private final List<Integer> rowHeights = new ArrayList<Integer>();

    /**
     * Set from the system display metrics when the object is built; the setters take raw pixels.
     */
    private int horizontalSpacing = dpToPx(10);
    private int verticalSpacing = dpToPx(5);

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clears the previous pass so rows are not added twice when measure runs again.
        clearRows();
        int count = getChildCount();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int maxChildHeight = 0;
        int childHeight = 0;
        int childWidth = 0;
        int usedWidth = 0;
        int maxRowWidth = 0;
        int usedHeight = 0;
        int parentWidth = 0;
        int parentHeight = 0;

        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        List<View> row = new ArrayList<View>();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(
                getChildMeasureSpec(widthMeasureSpec,
                    paddingLeft + paddingRight, params.width),
                getChildMeasureSpec(heightMeasureSpec,
                    paddingBottom + paddingTop,
                    params.height)
            );

            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();

            // Example with width 200 inside the padding and spacing 10: a child 100 wide fits
            // (0+100+10), leaving usedWidth 110; a child 120 wide then gives 240 > 200 and starts
            // a new row.
            if ((usedWidth + childWidth + horizontalSpacing > parentWidth - paddingLeft - paddingRight) && (rows.size() <= 3)) {
                // move to next line
                usedHeight = accumulateHeight(usedHeight, maxChildHeight);
                maxRowWidth = Math.max(maxRowWidth, usedWidth + horizontalSpacing);
                rows.add(row);
                rowHeights.add(maxChildHeight);
                row = new ArrayList<View>();

                usedWidth = 0;
                maxChildHeight = 0;
            }
            row.add(child);
            usedWidth += childWidth + horizontalSpacing;
            maxChildHeight = Math.max(maxChildHeight, childHeight);

            // The last child's row is never closed by the wrap branch, so it is stored here.
            if (i == count - 1 && rows.size() <= 3) {
                rows.add(row);
                rowHeights.add(maxChildHeight);
                usedHeight = accumulateHeight(usedHeight, maxChildHeight);
                maxRowWidth = Math.max(maxRowWidth, usedWidth + horizontalSpacing);
            }
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no EXACTLY width the layout reports the widest row, trailing spacing included.
        int width = widthMode == MeasureSpec.EXACTLY ?
            parentWidth : maxRowWidth;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ?
            parentHeight :
            usedHeight;

        setMeasuredDimension(width, height);
    }

    private int accumulateHeight(int height, int childHeight) {
        // Adds the vertical gap only when some row is already stored.
        return height + ((rows.size() == 0) ? childHeight : verticalSpacing + childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int x = paddingLeft;
        int y = paddingTop;

        for (int i = 0; i < rows.size(); i++) {
            List<View> row = rows.get(i);
            int maxChildHeight = rowHeights.get(i);

            for (int j = 0; j < row.size(); j++) {
                View child = row.get(j);
                int childLeft = x;
                int childRight = childLeft + child.getMeasuredWidth();
                int childTop = y;
                int childBottom = childTop + child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                x += child.getMeasuredWidth() + horizontalSpacing;
            }
            x = paddingLeft;
            // Moves down by the height stored in onMeasure, not by each child's own height, so
            // shorter children line up at the row's top.
            y += maxChildHeight + verticalSpacing;
        }
    }

    private void clearRows() {
        rows.clear();
        rowHeights.clear();
    }

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
