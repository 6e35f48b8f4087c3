package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * templates may be null; loading defaults to false for real floors.
 */
data class HomeFloor(
    val templates: List<Template>?,
    val floorId: String,
    val floorTitle: String,
    val loading: Boolean = false
) : INonProguard, Serializable {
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
