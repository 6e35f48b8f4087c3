/*
 * Small helpers for View, TextView and Fragment: rounded clipping, a dimmed disabled state, line
 * height and fragment liveness.
 */
package ui.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * View 相关的 Kotlin 工具扩展
 */

/**
 * 视图实现圆角效果（可用于任意 View）
 */
fun View.clipRoundedCorners(radius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The outline follows the view's current size; a null view gives an empty rect.
            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
        }
    }
}

/**
 * 设置View的可用状态（带视觉变更效果）
 */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.3f
}

/**
 * 获取TextView的行高
 */
fun TextView.getTextLineHeight(): Float {
    // For example, textSize 40, multiplier 1.2 and extra 4 give 52.
    return textSize * lineSpacingMultiplier + lineSpacingExtra
}

/**
 * 检查Fragment是否仍在活动 (added && !stateSaved && !detached)
 */
fun Fragment.isFragmentActive(): Boolean {
    // This is false once the state is saved, when committing transactions would throw.
    return isAdded && !isDetached && !isStateSaved
}
