package ext

import android.view.View
import com.blankj.utilcode.util.BarUtils

/** Pads the view's top by the status bar height, for headers drawn under a transparent status bar. */
fun View.setStatusBarPadding() {
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
