/*
 * Request data: required text plus a voiceId that stays null unless given.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class PromptToAudioReq(val text: String, val voiceId: String? = null) : INonProguard
