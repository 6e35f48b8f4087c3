package com.caldebex.face.utils

import android.os.Bundle
import app.analytics.EventTracker

/**
 * Events of the AI generators: the create tap and the submit outcome.
 */
object AigcEventTracker {

    fun trackGenerateClick(prompt: String, styleId: String?, modelId: String?, ratio: String?) {
        EventTracker.logEventBundle("aigc_generate_click", Bundle().apply {
            putBoolean("has_prompt", prompt.isNotEmpty())
            putString("style_id", styleId)
            putString("model_id", modelId)
            putString("ratio", ratio)
        })
    }

    fun trackGenerateResult(styleId: String?, success: Boolean, reason: String, hasPrompt: Boolean, ratio: String?, modelId: String?) {
        EventTracker.logEventBundle("aigc_generate_result", Bundle().apply {
            putString("style_id", styleId)
            putBoolean("success", success)
            putString("reason", reason)
            putBoolean("has_prompt", hasPrompt)
            putString("ratio", ratio)
            putString("model_id", modelId)
        })
    }

    fun trackSubmit(styleId: String?, success: Boolean, reason: String, hasPrompt: Boolean, ratio: String?, modelId: String?) =
        trackGenerateResult(styleId, success, reason, hasPrompt, ratio, modelId)
}
