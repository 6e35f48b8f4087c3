/*
 * Receives the history fragment's row taps, single deletions and confirmed clear-all.
 */
package com.caldebex.face.view.history

import com.caldebex.face.api.entity.PromptHistoryItem

interface HistoryCallback {
    fun onHistoryDelete(item: PromptHistoryItem)
    fun onHistoryCleared()
    fun onHistorySelected(item: PromptHistoryItem)
}
