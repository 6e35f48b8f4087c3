/*
 * Serializable holder for home floors, a position and an optional launch source; every field has a
 * default.
 */
package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.HomeFloor
import java.io.Serializable

data class AllFloorStyleLaunchParams(
    val homeFloors: ArrayList<HomeFloor>? = null,
    val position: Int = 0,
    val launchFrom: String? = null
): Serializable
