/*
 * Data returned by loginTourist, where every token, uid and profile field is nullable and defaults
 * to null, so absent values stay null.
 */
package com.caldebex.user.mine.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class TouristInfo(
    val serialVersionUID: Long = 1L,
    val accessToken: String? = null,
    val tokenType: String? = null,
    val refreshToken: String? = null,
    val expiresIn: String? = null,
    val uid: String? = null,
    val registerState: String? = null,
    val nickName: String? = null,
    val headerUrl: String? = null,
) : INonProguard, Serializable
