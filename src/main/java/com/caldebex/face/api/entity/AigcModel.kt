package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A generation model a tool offers, with its own credits and an optional badge ("new", "hot").
 */
data class AigcModel(
    val id: String = "",
    val title: String? = null,
    val credits: Int = 0,
    val iconUrl: String? = null,
    val desc: String? = null,
    val badge: String? = null,
) : INonProguard
