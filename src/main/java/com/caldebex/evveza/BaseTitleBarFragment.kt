/*
 * Fragment base that tracks whether the fragment is really visible to the user, and sizes and
 * fades a title bar. onResume and onHiddenChanged recompute visibility and call onBecomeVisible or
 * onBecomeHidden only when it changes, while onPause forces the hidden callback. visibleState is
 * the state that keeps these callbacks paired. Helpers size the title and placeholder views from
 * the status bar height, and openTaskCenter navigates by router path.
 */
package com.caldebex.evveza

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caldebex.common.base.BaseViewModel
import com.caldebex.evveza.base.BaseFragment
import com.caldebex.user_api.params.TaskCenterLaunchParams
import com.google.android.material.appbar.AppBarLayout
import ui.view.dipToPx

abstract class BaseTitleBarFragment<VB : ViewBinding, T : BaseViewModel> : BaseFragment<VB, T>() {

    // Braces keep the next line's modifier from being read as the companion's name.
    companion object {}

    private var viewCreated: Boolean = false
    private var visibleState: Boolean = false
    /**
     * Running sum of the vertical scroll deltas seen by attachRecyclerScroll's listener; it is
     * shared by every RecyclerView attached to this fragment.
     */
    private var scrollOffset: Int = 0

    open fun getTitleView(): View? {
        return null
    }

    protected var isViewCreated: Boolean
        get() = viewCreated
        set(value) {
            viewCreated = value
        }
    protected val isVisibleState: Boolean
        get() = visibleState

    protected fun isUserVisible(): Boolean {
        // All three must hold: resumed, not hidden by a fragment transaction, and not hinted
        // invisible by a pager.
        return isResumed && !isHidden && userVisibleHint
    }

    open fun onBecomeVisible() {

    }

    open fun onBecomeHidden() {

    }

    open fun onTabSelected(position: Int) {}

    /** Gives the status-bar placeholder the status bar's height plus [extra] pixels. */
    protected fun setStatusBarPlaceholder(placeholder: View, extra: Int = 0) {
        // Assigning the params back, rather than only mutating them, makes the view request a new
        // layout.
        placeholder.layoutParams = placeholder.layoutParams?.apply {
            height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + extra
        }
    }

    /** The title bar's Lottie entry opens the task center. */
    protected fun onLottieAdClick(position: String) {
        openTaskCenter(position)
    }

    protected fun isLottieAdEnabled(): Boolean {
        return true
    }

    open fun scheduleVisibilityUpdate(visible: Boolean) {}

    protected fun isTitleEnabled(): Boolean {
        return true
    }

    protected fun setTitleHeight(titleView: View, difference: Int = 0) {
        // 标题栏高度 = 44dp + 状态栏高度 + difference
        val lp = titleView.layoutParams as ConstraintLayout.LayoutParams
        // Example at density 3 with a 72px status bar and difference 0: 132px + 72px gives 204px.
        // The cast requires the view to sit in a ConstraintLayout.
        lp.height = (44f.dipToPx() + com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + difference).toInt()
        titleView.layoutParams = lp
    }

    private fun dispatchVisibilityChange() {
        val currentVisibility = isUserVisible()
        // Comparing with the last state keeps repeated resumes or hide events from firing the same
        // callback twice.
        if (currentVisibility != visibleState) {
            visibleState = currentVisibility
            if (visibleState) {
                onBecomeVisible()
            } else {
                onBecomeHidden()
            }
        }
    }

    protected fun attachRecyclerScroll(rvHome: RecyclerView, titleView: View) {
        setTitleHeight(titleView)
        rvHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy

                val constantDp = 60f
                // Alpha grows linearly with the offset. At density 3, 60dp is 180px, so 90px
                // scrolled gives 0.5; the value is not clamped here.
                titleView.alpha = scrollOffset / constantDp.dipToPx()
            }
        })
    }

    protected fun attachAppBarLayout(appBarLayout: AppBarLayout, titleView: View) {
        setTitleHeight(titleView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisibilityChange()
    }

    override fun onPause() {
        super.onPause()
        // Pause reports hidden without rechecking isUserVisible, and clearing visibleState lets
        // the next onResume report visible again.
        if (visibleState) {
            onBecomeHidden()
            visibleState = false
        }
    }

    override fun onResume() {
        super.onResume()
        dispatchVisibilityChange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

    }

    fun openTaskCenter(position: String) {
        // Nothing happens when the fragment has no activity; the position is passed to the task
        // center inside a serializable TaskCenterLaunchParams.
        activity?.also {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/task_center_activity").withSerializable("launch_data", TaskCenterLaunchParams(position)).navigation(it)
        }
    }

}
