/*
 * Holds one style's id, image and title; createDefault builds a loading placeholder.
 */
package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard

data class Style(
    val id: String,
    val imageUrl: String?,
    val title: String?,
    val loading: Boolean = false,
) : INonProguard{
    companion object{
        fun createDefault(): Style {
            // Blank strings, with loading set to true.
            return Style("",
                "",
                "",
                true)
        }
    }
}
