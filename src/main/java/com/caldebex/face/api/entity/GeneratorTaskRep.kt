package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * One accepted task of a submit call: its id and when the server expects it to be done.
 */
data class GeneratorTaskRep(
    val taskId: String = "",
    val submitTime: Long = 0L,
    val estimatedWaitingTime: Long = 0L,
    var serverTime: Long = 0L,
) : INonProguard
