/*
 * Holds one model's credit price along with optional lists of resolutions, durations, allowed
 * combinations, aspect ratios, tags and styles. isNewBadge is the only mutable field and defaults
 * to false.
 */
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
    val resolutionList: List<CreditsCostConfig>? = null,
    val durationList: List<CreditsCostConfig>? = null,
    val combinationList: List<CreditsCostCombination>? = null,
    val aspectRatioList: List<String>? = null,
    val customTags: List<AigcModelTag>? = null,
    val styleList: ArrayList<com.caldebex.biz_face_api.entity.TemplateStyle>? = null,
    var isNewBadge: Boolean = false,
    val loading: Boolean = false,
) : INonProguard, java.io.Serializable {
    /**
     * Changes the flag in place; copies made before this call keep their own value.
     */
    fun clearNewBadge() {
        isNewBadge = false
    }
}
