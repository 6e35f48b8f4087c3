package com.caldebex.face.view.generator.video.text2image

import text.TextWatcherAdapter

class PromptTextWatcher(private val fragment: Text2ImageFragment) : TextWatcherAdapter() {

    /**
     * Any prompt edit re-evaluates the create state; change offsets are ignored.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.refreshCreateStatus()
    }
}
