package density

import com.blankj.utilcode.util.SizeUtils
import ui.view.dipToPx

/** dp/px conversions for the home and create tabs. */
object DensityUtils {
    fun dpToPx(dp: Int): Float = dp.toFloat().dipToPx()

    fun dpToPxF(dp: Float): Float = dp.dipToPx()

    fun pxToDp(px: Int): Float = SizeUtils.px2dp(px.toFloat()).toFloat()
}
