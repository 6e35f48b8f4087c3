package com.caldebex.common.utils

import com.blankj.utilcode.util.AppUtils

/** Whether this is a debuggable build; debug-only logs, toasts and shorter waits key off it. */
object AppDebug {
    @JvmStatic
    fun isDebug(): Boolean = AppUtils.isAppDebug()
}
