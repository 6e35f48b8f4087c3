package com.caldebex.common.utils

import android.content.Context
import com.blankj.utilcode.util.SPUtils

/**
 * Whether the user lets the app send analytics and push ids. On unless the user turned it off.
 */
object AnalyticsGate {
    private const val KEY_ENABLED = "analytics_enabled"

    @JvmStatic
    fun isEnabled(context: Context): Boolean = SPUtils.getInstance().getBoolean(KEY_ENABLED, true)

    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        SPUtils.getInstance().put(KEY_ENABLED, enabled)
    }
}
