/*
 * Centers one RecyclerView item by measuring how far the item's center sits from a midpoint and
 * smooth-scrolling by that distance; it can also push a view below the status bar. The two public
 * wrappers send the work to private helpers, which pick horizontal or vertical math from the
 * manager's orientation and need the item's view already attached. The OnLayout variants first
 * call scrollToPosition, then measure at once if layout is current, or else wait one layout pass
 * through a listener that removes itself. No path scrolls when the offset is zero or when the list
 * already shows the end it would move toward.
 */
package ui.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * RecyclerView & View 相关的 Kotlin 工具扩展函数
 */

// ==================== RecyclerView 滚动扩展 ====================

/**
 * 滚动RecyclerView到中间
 */
fun scrollToMidGrid(recyclerView: RecyclerView, position: Int, manager: GridLayoutManager) {
    // If no view is attached for the position, the helper returns and nothing scrolls.
    scrollGridToMid(recyclerView, position, manager)
}

fun scrollToMidLinear(recyclerView: RecyclerView, position: Int, manager: LinearLayoutManager) {
    scrollLinearToMid(recyclerView, position, manager)
}

/**
 * 为View添加顶部 margin
 */
fun View.applyStatusBarTopMargin() {
    // The cast throws if the layout params are not MarginLayoutParams.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    // This adds to the current margin, so each call stacks one more status-bar height.
    params.topMargin += BarUtils.getStatusBarHeight()
    // Assigning layoutParams again makes the view request a layout with the new margin.
    layoutParams = params
}

// ==================== 内部实现函数（不对外暴露） ====================

private fun scrollGridToMid(recyclerView: RecyclerView, position: Int, manager: GridLayoutManager) {
    // findViewByPosition gives null for items that are not laid out, so off-screen positions are
    // skipped.
    val childView = manager.findViewByPosition(position) ?: return
    if (manager.orientation == RecyclerView.HORIZONTAL) {
        scrollHorizontalToMid(recyclerView, position, manager, childView)
    } else {
        scrollVerticalToMid(recyclerView, position, manager, childView)
    }
}

private fun scrollHorizontalToMid(
    recyclerView: RecyclerView,
    position: Int,
    manager: LinearLayoutManager,
    childView: View
) {
    // The midpoint comes from the full screen width, while childView.x is measured from the
    // RecyclerView's left edge; for example, a width of 1080 gives 540.
    val screenMid: Float = ScreenUtils.getScreenWidth() / 2f
    // A positive value means the item's center is right of the midpoint: x=700 and width=200 give
    // 800-540=260, so the content scrolls 260px.
    val offset: Int = (childView.x + childView.width / 2f - screenMid).toInt()
    // If the last item is already fully visible, a positive scroll cannot move the list, so it
    // logs and stops; the !! throws when no adapter is set.
    if (offset > 0 && manager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u5de6\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u53f3\u6eda\u52a8")
        return
    }
    // The mirror case: with item 0 fully visible, a negative offset has nothing to reveal.
    if (offset < 0 && manager.findFirstCompletelyVisibleItemPosition() == 0) {
        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u53f3\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u5de6\u8fb9\u6eda\u52a8")
        return
    }
    if (offset == 0) return
    // This animates along x only.
    recyclerView.smoothScrollBy(offset, 0)
}

private fun scrollLinearToMid(recyclerView: RecyclerView, position: Int, manager: LinearLayoutManager) {
    val childView = manager.findViewByPosition(position) ?: return
    if (manager.orientation == RecyclerView.HORIZONTAL) {
        scrollHorizontalToMid(recyclerView, position, manager, childView)
    } else {
        scrollVerticalToMid(recyclerView, position, manager, childView)
    }
}

private fun scrollVerticalToMid(
    recyclerView: RecyclerView,
    position: Int,
    manager: LinearLayoutManager,
    childView: View
) {
    // The midpoint here is the list's own measured height, so it matches childView.y, which is
    // measured from the list's top.
    val screenMid: Float = recyclerView.measuredHeight / 2f
    // For example, height 1000 gives a mid of 500; y=800 and height=100 give 850-500=350, so the
    // list scrolls down 350px.
    val offset: Int = (childView.y + childView.height / 2f - screenMid).toInt()
    if (offset > 0 && manager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u5e95\u90e8\u4e86\u4e0d\u80fd\u518d\u5f80\u4e0a\u6eda\u52a8")
        return
    }
    if (offset < 0 && manager.findFirstCompletelyVisibleItemPosition() == 0) {
        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u9876\u90e8\u4e86\u4e0d\u80fd\u518d\u5f80\u4e0b\u6eda\u52a8")
        return
    }
    if (offset == 0) return
    recyclerView.smoothScrollBy(0, offset)
}

// ==================== 布局完成后安全滚动到中间 ====================

/**
 * LinearLayoutManager布局完成后安全滚动到中间
 * 纵向时以接收者自身的高度计算中点
 */
fun RecyclerView.scrollToMidLinearOnLayout(recyclerView: RecyclerView, position: Int) {
    // Jumping to the position first brings the item's view into the layout, so findViewByPosition
    // can find it afterward.
    recyclerView.scrollToPosition(position)
    // With any other layout manager, only the jump above happens.
    if (recyclerView.layoutManager !is LinearLayoutManager) return
    // Before a layout pass completes, child coordinates are stale, so measuring waits for the next
    // layout change.
    if (!ViewCompat.isLaidOut(recyclerView) || recyclerView.isLayoutRequested) {
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener unregisters itself first, so it runs only once, even when it
                // returns early below.
                v.removeOnLayoutChangeListener(this)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childView = layoutManager.findViewByPosition(position) ?: return
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    val mid: Float = ScreenUtils.getScreenWidth() / 2f
                    val offset: Int = (childView.x + childView.width / 2f - mid).toInt()
                    // The horizontal math here matches scrollHorizontalToMid, including the
                    // screen-width midpoint and both end guards.
                    if (offset > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u5de6\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u53f3\u6eda\u52a8")
                        return
                    }
                    if (offset < 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u53f3\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u5de6\u8fb9\u6eda\u52a8")
                    } else if (offset != 0) {
                        recyclerView.smoothScrollBy(offset, 0)
                    }
                } else {
                    // The vertical midpoint uses the receiver's measured height, not the height of
                    // the recyclerView argument.
                    val mid: Float = this@scrollToMidLinearOnLayout.measuredHeight / 2f
                    val offset: Int = (childView.y + childView.height / 2f - mid).toInt()
                    if (offset > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u5de6\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u53f3\u6eda\u52a8")
                        return
                    }
                    // This branch logs instead of returning, but the result is the same: no
                    // scroll.
                    if (offset < 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u53f3\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u5de6\u8fb9\u6eda\u52a8")
                    } else if (offset != 0) {
                        recyclerView.smoothScrollBy(0, offset)
                    }
                }
            }
        }
        // The listener is attached to recyclerView, so its next layout pass runs the measurement.
        recyclerView.addOnLayoutChangeListener(listener)
        return
    }
    // Layout is current here, so the same measurement runs right away.
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val childView = layoutManager.findViewByPosition(position) ?: return
    if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
        val mid: Float = ScreenUtils.getScreenWidth() / 2f
        val offset: Int = (childView.x + childView.width / 2f - mid).toInt()
        if (offset > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
            LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u5de6\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u53f3\u6eda\u52a8")
            return
        }
        if (offset < 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u53f3\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u5de6\u8fb9\u6eda\u52a8")
        } else if (offset != 0) {
            recyclerView.smoothScrollBy(offset, 0)
        }
    } else {
        // The unqualified measuredHeight belongs to the receiver, as in the deferred path.
        val mid: Float = measuredHeight / 2f
        val offset: Int = (childView.y + childView.height / 2f - mid).toInt()
        if (offset > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
            LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u5de6\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u53f3\u6eda\u52a8")
            return
        }
        if (offset < 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            LogUtils.d("scrollToMid() called \u5df2\u7ecf\u5728\u53f3\u8fb9\u4e86\u4e0d\u80fd\u518d\u5f80\u5de6\u8fb9\u6eda\u52a8")
        } else if (offset != 0) {
            recyclerView.smoothScrollBy(0, offset)
        }
    }
}

/**
 * 通用：LinearLayoutManager / GridLayoutManager 布局完成后安全滚动到中间
 */
fun RecyclerView.scrollToMidAnyOnLayout(recyclerView: RecyclerView, position: Int) {
    // The flow matches scrollToMidLinearOnLayout, but the measuring goes to the shared helpers
    // instead of inline code.
    recyclerView.scrollToPosition(position)
    if (!ViewCompat.isLaidOut(recyclerView) || recyclerView.isLayoutRequested) {
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                // A null layout manager, or one of any other kind, matches no branch, so nothing
                // scrolls.
                when (val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager) {
                    is LinearLayoutManager -> scrollToMidLinear(recyclerView, position, layoutManager)
                    is GridLayoutManager -> scrollToMidGrid(recyclerView, position, layoutManager)
                }
            }
        }
        recyclerView.addOnLayoutChangeListener(listener)
        return
    }
    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
    // A null manager returns after only the scrollToPosition jump.
    when (val mgr = layoutManager) {
        null -> return
        is LinearLayoutManager -> scrollToMidLinear(recyclerView, position, mgr)
        is GridLayoutManager -> scrollToMidGrid(recyclerView, position, mgr)
    }
}
