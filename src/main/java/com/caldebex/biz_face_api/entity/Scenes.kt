package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One scene of a story template: its cover and whether it is the poster scene.
 */
data class Scenes(val coverUrl: String? = null, val poster: Boolean = false) : INonProguard, Serializable
