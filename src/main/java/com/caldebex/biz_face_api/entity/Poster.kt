/*
 * A serializable value holding an optional image URL and an optional title.
 */
package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class Poster(val imageUrl: String? = null, val title: String? = null) : INonProguard, Serializable
