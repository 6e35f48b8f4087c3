package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Plain form of an activity completion, encrypted with the server public key before it is sent.
 */
data class TaskCompleteEntity(
    val deviceId: String,
    val timestamp: Long,
    val uid: String,
    val type: String,
    val invitationCode: String = "",
) : INonProguard
