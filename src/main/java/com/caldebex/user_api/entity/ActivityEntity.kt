package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A credits activity (watch an ad, register, check in...) and how far this user has come in it.
 */
data class ActivityEntity(
    val id: String = "",
    val rewardCredits: Int = 0,
    var tomorrowRewardCredits: Int = 0,
    @get:JvmName("requirementOrNull")
    val requirement: Requirement? = null,
    val userActivityRecord: UserActivityRecord = UserActivityRecord(),
) : INonProguard {
    fun getRequirement(): Requirement = requirement ?: Requirement()

    fun isCheckInActivity() = getRequirement().type == "check_in"
}

data class Requirement(val type: String = "") : INonProguard

data class UserActivityRecord(
    var alreadyOfTimes: Int = 0,
    var remainingOfTimes: Int = 0,
) : INonProguard
