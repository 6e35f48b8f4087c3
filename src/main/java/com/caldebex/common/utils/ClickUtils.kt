package com.caldebex.common.utils

import android.os.SystemClock

/**
 * 防重复点击
 */
object ClickUtils {

    private const val DEFAULT_INTERVAL = 500L

    private var lastClickTime = 0L

    /**
     * True when this click comes less than [interval] ms after the last accepted click, so the
     * caller should ignore it. An accepted click (false) becomes the new reference time.
     */
    @JvmStatic
    @JvmOverloads
    fun isFastClick(interval: Long = DEFAULT_INTERVAL): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime in 0 until interval) {
            return true
        }
        lastClickTime = now
        return false
    }
}
