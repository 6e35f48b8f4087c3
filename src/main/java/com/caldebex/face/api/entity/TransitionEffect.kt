package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * imageUrl is the thumbnail and videoUrl the transition clip; loading marks a placeholder row and generateStatus 3 a
 * failed generation.
 */
data class TransitionEffect(
    val id: String = "", val title: String? = null, val coverUrl: String? = null,
    val imageUrl: String? = null, val videoUrl: String? = null,
    val loading: Boolean = false, var generateStatus: Int = 0
) : INonProguard
