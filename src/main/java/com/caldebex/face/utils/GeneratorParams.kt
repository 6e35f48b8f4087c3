/*
 * Holds optional generation settings, each null until set: count, aspect ratio, duration,
 * resolution and model id.
 */
package com.caldebex.face.utils

import com.caldebex.common.utils.INonProguard

data class GeneratorParams(
    var generatorNum: Int? = null,
    var ratio: String? = null, // 宽高比
    var duration: String? = null, // 视频时长
    var resolution: String? = null,
    var modelId: String? = null,
): INonProguard
