package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A generation model a tool offers, with its own credits.
 */
data class AigcModel(
    val id: String = "",
    val title: String? = null,
    val credits: Int = 0,
    val iconUrl: String? = null,
    val desc: String? = null,
) : INonProguard
