/*
 * Keeps one discount overlay view for the whole process and attaches it full-size over a given
 * root view. It does so only while the countdown runs and the user is not subscribed. Moving it to
 * another root detaches it from the old one first.
 */
package zalrevan

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.caldebex.evveza.DiscountCountDownHelper
import com.caldebex.evveza.widget.DiscountFloatView
import com.caldebex.evveza.paid.subscribe.SubscribeManager

@SuppressLint("StaticFieldLeak")
object DiscountFloatManager {

    private var floatView: DiscountFloatView? = null

    private fun isCountdownFinished(): Boolean {
        val data: Triple<Long, Long, Long>? = DiscountCountDownHelper.instance().countDownData.value
        // The countdown is finished when the second and third values are both zero or less;
        // missing data counts as finished, and the first value is ignored.
        return (data?.second ?: 0L) <= 0L && (data?.third ?: 0L) <= 0L
    }

    private fun removeFromParent() {
        val view = floatView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun attachTo(rootView: ViewGroup) {
        if (isCountdownFinished()) return
        if (SubscribeManager.getInstance().isSubscribed()) return
        val view = getOrCreateView(rootView.context)
        // Re-attaching to the same root returns here, so onAttached runs only after a real add.
        if (view.parent == rootView) return
        if (view.parent != null) removeFromParent()
        rootView.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        floatView?.onAttached()
    }

    fun getOrCreateView(context: Context): DiscountFloatView {
        if (floatView == null) {
            floatView = DiscountFloatView(context.applicationContext)
        }
        return floatView!!
    }
}
