/*
 * On every lyrics change, marks the music form as edited and refreshes the create button, and
 * clears the stored lyrics title once the lyrics become empty.
 */
package com.caldebex.face.view.generator.video.music

import watcher.SimpleTextWatcher

class PromptTextWatcher(val fragment: AiMusicFragment) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.userEdited = true
        fragment.updateCreateButtonState()
        s?.let {
            if (it.isEmpty()) {
                fragment.lyricsTitle = ""
            }
        }
    }
}
