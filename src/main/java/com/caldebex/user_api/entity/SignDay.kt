package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * One day of the weekly sign-in: whether it is today, whether it was signed and its reward.
 */
data class SignDay(
    val day: Int = 0,
    val whetherToDay: Boolean = false,
    var whetherSign: Boolean = false,
    val rewards: ActivityEntity? = null,
) : INonProguard {
    fun getWhetherToDaySign(): Boolean = whetherToDay
}
