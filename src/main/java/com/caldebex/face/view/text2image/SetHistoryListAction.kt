/*
 * Callback that hands each received history list to the fragment as a new mutable copy, so the
 * fragment never shares the caller's list.
 */
package com.caldebex.face.view.text2image

import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.view.history.AiInputHistoryFragment

class SetHistoryListAction(private val fragment: AiInputHistoryFragment) :
    (List<PromptHistoryItem>) -> Unit {
    override fun invoke(list: List<PromptHistoryItem>) {
        fragment.historyList = list.toMutableList()
    }
}
