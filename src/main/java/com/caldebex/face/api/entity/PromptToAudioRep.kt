/*
 * Result data: an optional resultUrl and a duration, 0 when absent.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class PromptToAudioRep(val resultUrl: String? = null, val duration: Long = 0L) : INonProguard
