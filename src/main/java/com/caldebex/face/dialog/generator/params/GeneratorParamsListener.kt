package com.caldebex.face.dialog.generator.params

import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.CreditsCostConfig

/**
 * Told of each choice made in GeneratorParamsDialog, of its create button and of its closing.
 */
interface GeneratorParamsListener {
    fun onCreateClick(dialog: GeneratorParamsDialog?)
    fun onDialogClosed(dialog: GeneratorParamsDialog) {}
    fun onResolutionSelected(config: CreditsCostConfig?) {}
    fun onDurationSelected(config: CreditsCostConfig?) {}
    fun onRatioSelected(ratio: AiGeneratorToolRatio?) {}
    fun onGeneratorNumSelected(option: AiGeneratorNumOption?) {}
}
