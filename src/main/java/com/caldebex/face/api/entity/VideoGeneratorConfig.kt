package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * What a generator offers: per-tool credits configs, ratios, counts and per-model configs.
 */
data class VideoGeneratorConfig(
    val creditsCostConfig: ArrayList<CreditsCostConfig>? = null,
    val ratios: ArrayList<AiGeneratorToolRatio>? = null,
    val numOptions: ArrayList<AiGeneratorNumOption>? = null,
    val creditsCostConfigV2: List<CreditsCostConfigV2>? = null,
    val credits: Int? = null,
    val generatorType: String? = null,
) : INonProguard {
    val generatorNumOptionList: List<AiGeneratorNumOption>
        get() = numOptions ?: emptyList()
}
