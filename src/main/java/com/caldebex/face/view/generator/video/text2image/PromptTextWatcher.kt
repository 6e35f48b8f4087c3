/*
 * Refreshes the fragment's create button on every prompt text change, whatever the changed range.
 */
package com.caldebex.face.view.generator.video.text2image

import watcher.SimpleTextWatcher

class PromptTextWatcher(private val fragment: Text2ImageFragment) : SimpleTextWatcher() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.updateCreateButton()
    }
}
