/*
 * Serializable holder for the subScore that getScore returns, defaulting to zero.
 */
package com.caldebex.user.mine.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class CreateCount(
    val serialVersionUID: Long = 1L,

    var subScore: Long = 0,
) : INonProguard, Serializable
