/*
 * Callback pair reporting whether a template video step succeeded or failed.
 */
package com.caldebex.face.view.generator.video.templateimage2video

interface TemplateVideoListener {
    fun onSuccess()
    fun onError()
}
