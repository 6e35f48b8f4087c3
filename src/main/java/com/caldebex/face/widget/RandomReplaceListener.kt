package com.caldebex.face.widget

/**
 * Told by PromptEditText which sample prompt its random button just put into the input.
 */
interface RandomReplaceListener {
    fun onRandomReplace(index: Int)
}
