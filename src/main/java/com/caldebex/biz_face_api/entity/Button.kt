/*
 * Holds a button's label text and whether to show it.
 */
package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard

data class Button(
    val content: String,

    val show: Boolean

) : INonProguard
