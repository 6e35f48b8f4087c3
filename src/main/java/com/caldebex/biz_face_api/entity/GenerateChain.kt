package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One earlier step of a task that was made from another task.
 */
data class GenerateChain(
    val taskId: String? = null,
    val prompt: String? = null,
    val subChannel: String? = null,
) : INonProguard, Serializable
