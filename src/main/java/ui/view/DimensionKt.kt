package ui.view

import android.content.res.Resources
import android.util.TypedValue
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.roundToInt

/**
 * Dimension 尺寸转换扩展
 */

// ==================== 公开扩展函数 ====================

/**
 * dp 转 px (Float)
 */
fun Int.dipToPxFloat(): Float = toFloat().dipToPx()

/**
 * dp 转 px (Int)
 */
fun Float.dipToPxInt(): Int = SizeUtils.dp2px(this)

/**
 * dip 转 px (Float) — 基于 Resources.getSystem()
 */
fun Float.dipToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
)

/**
 * dip 转 px (Int) — 四舍五入
 */
fun Int.dipToPxRounded(): Int = (toFloat().dipToPx()).roundToInt()

/**
 * px 转 dip (Float)
 */
fun Float.pxToDip(): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return this / scale
}

/**
 * px 转 dip (Int) — 四舍五入
 */
fun Int.pxToDipRounded(): Int = toFloat().pxToDip().roundToInt()
