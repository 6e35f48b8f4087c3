package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * templates may be null; loading defaults to false for real floors.
 */
data class HomeFloor(
    var templates: List<Template>?,
    val floorId: String,
    val floorTitle: String,
    val loading: Boolean = false,
    val floorType: String? = null,
    val resources: List<FloorResource>? = null,
) : INonProguard, Serializable {
    /** A floor of templates; other floors ("resource") carry banner-like resources. */
    val isTemplateFloor: Boolean
        get() = floorType != "resource"

    /** One resource of a resource floor: a picture, video or Lottie with its deep link. */
    data class FloorResource(
        val resourceId: String? = null,
        val resourceTitle: String? = null,
        val bannerUrl: String? = null,
        val bannerVideoUrl: String? = null,
        val bannerType: String? = null,
        val scheme: String? = null,
    ) : INonProguard, Serializable

    /** Whether this floor's label is the chosen one in a style label list. */
    var selected: Boolean = false
    companion object{
        /**
         * Placeholder floor of four default templates, empty id and title, loading true.
         */
        fun createSample(): HomeFloor {
            return HomeFloor(
                ArrayList<Template>().apply {
                    add(Template.createDefault())
                    add(Template.createDefault())
                    add(Template.createDefault())
                    add(Template.createDefault())
                },
                "",
                "",
                true
            )
        }
    }
}
