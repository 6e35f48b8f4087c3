/*
 * On every style text change, marks the music form as edited and refreshes the create button, and
 * drops any selected style chip along with its preview audio.
 */
package com.caldebex.face.view.generator.video.music

import com.caldebex.evveza.utils.PlayerManager
import watcher.SimpleTextWatcher

class StylePromptTextWatcher(val fragment: AiMusicFragment): SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.userEdited = true
        fragment.updateCreateButtonState()

        val styles = fragment.styleAdapter
        val stylesCount = styles.data.size
        val playingStylePos = styles.selectPosition
        if (playingStylePos in 0 until stylesCount) {
            val playingStyle = styles.data[styles.selectPosition] as AiMusicStyle
            // Every change clears the selection, including the programmatic one from
            // onStyleSelected, which selects its position again afterwards.
            styles.selectItem(-1)
            PlayerManager.stop2()
        }

    }
}
