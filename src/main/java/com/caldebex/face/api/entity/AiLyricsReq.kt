/*
 * Request body carrying the prompt for lyrics generation.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiLyricsReq(val prompt: String) : INonProguard
