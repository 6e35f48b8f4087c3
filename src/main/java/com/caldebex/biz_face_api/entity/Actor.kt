/*
 * A serializable value holding an optional name and an optional image URL.
 */
package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class Actor(val name: String? = null, val imageUrl: String? = null) : INonProguard, Serializable
