/*
 * Serializable holder for userRemainingCountAd, an Int that defaults to zero.
 */
package com.caldebex.user.mine.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class RewardAdCount(
    val serialVersionUID: Long = 1L,

    var userRemainingCountAd: Int = 0,
) : INonProguard, Serializable
