package com.caldebex.face.view.generator.video.digitalpersion

/**
 * Ai生成的音频缓存
 *
 */
data class AiAudioCache(val prompt: String, val path: String, val audioStyleMode: String, var localPath: String? = null, var duration: Int = 0)
