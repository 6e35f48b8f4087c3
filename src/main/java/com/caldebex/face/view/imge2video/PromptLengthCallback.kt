package com.caldebex.face.view.imge2video

/**
 * length is used as given and not checked against prompt. 450 opens the popup, 449 shows inline.
 */
class PromptLengthCallback(private val length: Int, private val activity: Image2VideoStyleDetailActivity, private val prompt: String) : () -> Unit {
    override fun invoke() {
        // Long prompts go to a popup; shorter ones are shown in full inline
        if (length >= 450) {
            activity.showPromptPopupFor(prompt)
        } else {
            // Lifting the line limit lets the whole prompt show.
            activity.mBinding.tvPrompt.setMaxLine(Integer.MAX_VALUE)
            activity.mBinding.tvPrompt.setText(prompt)
        }
    }
}
