package com.caldebex.common.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/**
 * 主线程安全的 Toast：任何线程都可以调用，新的提示会替换还在显示的旧提示。
 */
object ToastUtils2 {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var currentToast: Toast? = null

    /**
     * The application context toasts are shown with, or null before the app is up.
     */
    @JvmStatic
    val context: Context?
        get() = try {
            Utils.getApp()
        } catch (e: Throwable) {
            null
        }

    /**
     * Shows [msg]; an empty message shows nothing.
     */
    @JvmStatic
    fun show(msg: CharSequence?) {
        if (TextUtils.isEmpty(msg)) return
        val ctx = context ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(ctx, msg!!)
        } else {
            mainHandler.post { showNow(ctx, msg!!) }
        }
    }

    /**
     * Shows the string [resId], formatted with [formatArgs] when there are any.
     */
    @JvmStatic
    fun show(@StringRes resId: Int, vararg formatArgs: Any?) {
        val ctx = context ?: return
        val text = if (formatArgs.isEmpty()) {
            ctx.getString(resId)
        } else {
            ctx.getString(resId, *formatArgs)
        }
        show(text)
    }

    private fun showNow(ctx: Context, msg: CharSequence) {
        currentToast?.cancel()
        currentToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).also { it.show() }
    }
}
