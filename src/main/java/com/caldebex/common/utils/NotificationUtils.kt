package com.caldebex.common.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
