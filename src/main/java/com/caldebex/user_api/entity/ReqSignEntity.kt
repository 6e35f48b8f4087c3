package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Plain form of a sign-in request, encrypted with the server public key before it is sent.
 */
data class ReqSignEntity(
    val type: String,
    val uid: String,
    val serverTime: Long,
    val timeZone: String,
    val language: String,
    val ticketType: String? = null,
) : INonProguard
