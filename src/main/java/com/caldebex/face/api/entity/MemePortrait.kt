package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A ready-made portrait the meme image-to-video tool can animate instead of an uploaded photo.
 */
data class MemePortrait(val id: String = "", val imageUrl: String? = null) : INonProguard
