package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/** A label shown on a model card: its text and optional icon. */
data class AigcModelTag(
    val title: String? = null,
    val iconUrl: String? = null,
) : INonProguard, java.io.Serializable
