/*
 * Each invocation returns a new Handler posting to the main looper.
 */
package com.caldebex.face.widget

import android.os.Handler
import android.os.Looper

internal object AiStoryPlayerControllerProgressHandler : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
