package com.caldebex.face.view.imge2video

import com.caldebex.face.utils.UIUtils

/**
 * length is used as given and not checked against prompt. 450 opens the popup, 449 shows inline.
 */
class PromptLengthCallback(private val length: Int, private val activity: Image2VideoTemplateDetailActivity, private val prompt: String) : () -> Unit {
    override fun invoke() {
        // Long prompts go to a popup; shorter ones are shown in full inline
        if (length >= 450) {
            UIUtils.showPromptDialog(activity.supportFragmentManager, prompt)
        } else {
            // Lifting the line limit lets the whole prompt show.
            activity.mBinding.tvPrompt.setMaxLine(Integer.MAX_VALUE)
            activity.mBinding.tvPrompt.setText(prompt)
        }
    }
}
