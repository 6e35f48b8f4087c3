package com.caldebex.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.R

class FeedbackCategoryViewLayout(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {
    var rowCount: Int = 0
    var singleLine = false
    var itemSpacing = 0
    var lineSpacing = 0
    private val logTag = "FeedbackCategoryViewLay"


    /**
     * AT_MOST caps the needed size at the parent's limit, EXACTLY ignores it, and UNSPECIFIED
     * takes it unchanged.
     */
    private fun resolveSize(size: Int, mode: Int, needed: Int): Int {
        return when (mode) {
            View.MeasureSpec.AT_MOST -> Math.min(needed, size)
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.UNSPECIFIED -> needed
            else -> needed
        }
    }

    fun allowWrap(): Boolean {
        return false
    }

    protected override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        // The purpose of this method is to position all the child views relative
        // to the parent.

        val childCount = childCount

        // Early return if there are no child views.
        if (childCount == 0) {
            rowCount = 0
            return
        }
        // At least one child exists here, so there is always one row, even if every child turns
        // out to be gone.
        rowCount = 1

        // Get the available size of child view
        val isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
        val startPadding = if (isRtl) paddingRight else paddingLeft
        val endPadding = if (isRtl) paddingLeft else paddingRight

        var childLeft: Int = startPadding
        var childTop: Int = paddingTop
        var rowBottom: Int = paddingTop
        val layoutRight = getRight() - getLeft()
        val childRight = layoutRight - endPadding

        // Position all children one by one.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.getVisibility() == GONE) {
                // If a view is 'gone' we don't draw it, nor do we place a horizontal spacer
                // next to it.
                child.setTag(R.id.L, -1)
                continue
            }

            // Get the start and end margins of the child
            var startMargin = 0
            var endMargin = 0
            val lp: ViewGroup.LayoutParams = child.getLayoutParams()
            if (lp is MarginLayoutParams) {
                val marginLp: MarginLayoutParams = lp
                startMargin = MarginLayoutParamsCompat.getMarginStart(marginLp)
                endMargin = MarginLayoutParamsCompat.getMarginEnd(marginLp)
            }

            val childStart = childLeft + startMargin
            val childRightEdge = childStart + child.getMeasuredWidth()
            // A child wraps when it would overflow or when the cursor is past half the content
            // width. For example, with childRight 1000 and childLeft 520, the child moves to a new
            // row even if it fits.
            if (!singleLine && (childRightEdge > childRight || childLeft > (childRight / 2))) {
                childLeft = startPadding
                childTop = rowBottom + lineSpacing
                rowCount++
            }


            // Position the child.
            child.setTag(R.id.L, rowCount - 1)
            val left: Int = childLeft + startMargin
            val right = left + child.getMeasuredWidth()
            val bottom = childTop + child.getMeasuredHeight()
            if (isRtl) {
                // Mirrors the LTR span about childRight, so the first item in a row sits against
                // the end edge.
                val rtlLeft: Int = childRight - right
                val rtlRight: Int = childRight - childLeft - startMargin
                child.layout(rtlLeft, childTop, rtlRight, bottom)
            } else {
                var newRight = right
                if (childLeft > startPadding) {
                    // Any item after the first in a row starts at the middle of the screen.
                    val itemWidth = newRight - childLeft
                    childLeft = ScreenUtils.getAppScreenWidth() / 2
                    newRight = itemWidth + childLeft
                }
                child.layout(childLeft + startMargin, childTop, newRight, bottom) // Position the child.
            }
            // Update x-coordinate for the next child.
            childLeft += (startMargin + endMargin + child.getMeasuredWidth() + itemSpacing)
            // Update the bottom row-coordinate.
            rowBottom = bottom
        }
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Get the available size of child view
        val widthSize: Int = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode: Int = View.MeasureSpec.getMode(widthMeasureSpec)
        val hSize: Int = View.MeasureSpec.getSize(heightMeasureSpec)
        val hMode: Int = View.MeasureSpec.getMode(heightMeasureSpec)

        var width = 0
        var height: Int = paddingTop

        var childLeft: Int = paddingLeft
        var childTop: Int = paddingTop
        // Without a width limit, the boundary is so large that only the half-of-ScreenUtils.getAppScreenWidth() item-width
        // test can force a wrap.
        var sizeLimit: Int = if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY)
            widthSize
        else
            Int.Companion.MAX_VALUE
        val childRightBoundary: Int = sizeLimit - paddingRight
        val count = childCount

        // Measure all of the children.
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.getVisibility() == GONE) {
                continue
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            // Respect margins when computing layout
            var leftMargin = 0
            var rightMargin = 0
            val lp: ViewGroup.LayoutParams = child.getLayoutParams()
            if (lp is ViewGroup.MarginLayoutParams) {
                val marginLp: ViewGroup.MarginLayoutParams = lp
                leftMargin = marginLp.leftMargin
                rightMargin = marginLp.rightMargin
            }

            val childRight = childLeft + leftMargin + child.getMeasuredWidth()

            // This represents how large the big the item view (include child view and spacing)
            val itemViewAllWidth = (leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing)
            Log.d(logTag, "onMeasure() called with: itemViewAllWidth = $itemViewAllWidth, heightMeasureSpec = $heightMeasureSpec")
            // allowWrap() always returns false, so these wrap conditions are always applied.
            if ((childLeft > childRightBoundary / 2 || childRight > childRightBoundary
                        || itemViewAllWidth > ScreenUtils.getAppScreenWidth() / 2) && !allowWrap()
            ) {
                childLeft = paddingLeft
                // height holds the bottom of the last placed child, so the new row starts
                // lineSpacing below it.
                childTop = height + lineSpacing
            }

            // Update right and bottom
            val childRightEdge = childLeft + leftMargin + child.getMeasuredWidth()
            val childBottomEdge = childTop + child.getMeasuredHeight()
            if (childRightEdge > width) {
                width = childRightEdge
            }
            height = childBottomEdge

            // Update x-cursor position
            childLeft += itemViewAllWidth
            // Adds the trailing margin only when the final child is visible, because gone children
            // skip this loop.
            if (i == (childCount - 1)) {
                width += rightMargin
            }
        }

        width += paddingRight
        height += paddingBottom
        setMeasuredDimension(resolveSize(widthSize, widthMode, width), resolveSize(hSize, hMode, height))
    }

}
