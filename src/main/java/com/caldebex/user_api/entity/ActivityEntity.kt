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
) : INonProguard, ITaskCenterActivity {
    /** The task center draws a divider under this row. */
    var showDivider: Boolean = false

    fun getRequirement(): Requirement = requirement ?: Requirement()

    fun isCheckInActivity() = getRequirement().type == "check_in"

    /** A task that can be done once only (register, open notifications), not each day: its record allows one time. */
    fun isOnceActivity() = !isCheckInActivity() && userActivityRecord.alreadyOfTimes + userActivityRecord.remainingOfTimes == 1

    fun isOpenNotify() = getRequirement().type == TYPE_OPEN_NOTIFY

    fun isLuckyRewardAd() = getRequirement().type == TYPE_LUCKY_REWARD_AD

    companion object {
        const val TYPE_OPEN_NOTIFY = "clipfly_app_open_notify_send_credits"
        const val TYPE_LUCKY_REWARD_AD = "clipfly_app_lucky_reward_ad"
    }
}

data class Requirement(val type: String = "") : INonProguard

data class UserActivityRecord(
    var alreadyOfTimes: Int = 0,
    var remainingOfTimes: Int = 0,
) : INonProguard
