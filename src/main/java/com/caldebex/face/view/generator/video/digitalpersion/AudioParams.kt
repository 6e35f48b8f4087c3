package com.caldebex.face.view.generator.video.digitalpersion

/**
 * 音频参数
 *
 */
internal data class AudioParams(val path: String, val duration: Int)
