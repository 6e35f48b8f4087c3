package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * What the user picked in a generator's parameters: tool config, model, resolution, duration,
 * ratio and count.
 */
data class SelectedVideoGeneratorOptions(
    var creditsCostConfig: CreditsCostConfig? = null,
    var model: AigcModel? = null,
    var resolution: CreditsCostConfig? = null,
    var duration: CreditsCostConfig? = null,
    var ratio: AiGeneratorToolRatio? = null,
    var generatorNum: AiGeneratorNumOption? = null,
) : INonProguard, Serializable {

    /**
     * Credits of one result (the most specific price given: duration, resolution, model, then the
     * tool) times the count.
     */
    fun calculateCreditsCost(): Int {
        val unit = listOf(duration?.credits, resolution?.credits, model?.credits, creditsCostConfig?.credits)
            .firstOrNull { it != null && it > 0 } ?: 0
        return unit * (generatorNum?.number ?: 1)
    }
}
