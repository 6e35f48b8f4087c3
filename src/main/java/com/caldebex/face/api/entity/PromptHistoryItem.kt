package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * A prompt the user submitted before, offered again in the prompt history.
 */
data class PromptHistoryItem(
    val text: String = "",
) : INonProguard, Serializable {
    fun getPrompt(): String = text
}
