/*
 * Sends AI-generator analytics events through the Sensors SDK's shared instance, each as a JSON
 * object of properties. trackSubmit and reportSubmitResult are shorthands for trackGenerateResult.
 * reportGenerateResult reuses the same event name with template properties instead of style, ratio
 * and model. Because JSONObject.put drops a key whose value is null, any null id or ratio is left
 * out of the event rather than sent empty.
 */
package com.caldebex.face.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.caldebex.biz_face_api.entity.Template
import org.json.JSONObject

/**
 * Events of the AI generators: the create tap and the submit outcome.
 */
object AigcEventTracker {

    /**
     * Sends only whether a prompt was typed, never the prompt text; an empty prompt gives
     * has_prompt false.
     */
    fun trackGenerateClick(prompt: String, styleId: String?, modelId: String?, ratio: String?) {
        SensorsDataAPI.sharedInstance().track("aigc_generate_click", JSONObject().apply {
            put("has_prompt", prompt.isNotEmpty())
            put("style_id", styleId)
            put("model_id", modelId)
            put("ratio", ratio)
        })
    }

    /**
     * A null styleId, ratio or modelId is omitted from the event, since put with null removes the
     * key.
     */
    fun trackGenerateResult(styleId: String?, success: Boolean, reason: String, hasPrompt: Boolean, ratio: String?, modelId: String?) {
        SensorsDataAPI.sharedInstance().track("aigc_generate_result", JSONObject().apply {
            put("style_id", styleId)
            put("success", success)
            put("reason", reason)
            put("has_prompt", hasPrompt)
            put("ratio", ratio)
            put("model_id", modelId)
        })
    }

    /** A template tool's submit outcome ([status]: "" on success, else why it failed). */
    fun trackSubmitResult(success: Boolean, status: String, templateId: String) {
        // A separate event name from the generate result, keyed by template.
        SensorsDataAPI.sharedInstance().track("aigc_template_submit_result", JSONObject().apply {
            put("success", success)
            put("status", status)
            put("template_id", templateId)
        })
    }

    /**
     * A plain alias with the same arguments and the same event.
     */
    fun trackSubmit(styleId: String?, success: Boolean, reason: String, hasPrompt: Boolean, ratio: String?, modelId: String?) =
        trackGenerateResult(styleId, success, reason, hasPrompt, ratio, modelId)
    /**
     * Sends only success and reason; has_prompt is false and the three null ids are omitted.
     */
    fun reportSubmitResult(success: Boolean, reason: String) = trackGenerateResult(null, success, reason, false, null, null)
    /** The outcome of a template generate submit ([errorType] empty on success). */
    fun reportGenerateResult(success: Boolean, errorType: String, templateId: String?, index: Int) {
        // Shares the aigc_generate_result name with trackGenerateResult but carries template_id
        // and index; a null templateId is omitted.
        SensorsDataAPI.sharedInstance().track("aigc_generate_result", JSONObject().apply {
            put("success", success)
            put("reason", errorType)
            put("template_id", templateId)
            put("index", index)
        })
    }

    /** A tap on a template's detail page ([buttonPosition]: remix, copy, cancel). */
    fun trackEvent(template: Template?, buttonPosition: String, index: Int) {
        // With a null template, both template_id and floor_id are omitted and only the button and
        // index are sent.
        SensorsDataAPI.sharedInstance().track("template_detail_click", JSONObject().apply {
            put("template_id", template?.templateId)
            put("floor_id", template?.floorId)
            put("button_position", buttonPosition)
            put("index", index)
        })
    }
}
