package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Answer of user_sign; activityEntity is filled in by the app with the activity that was signed.
 */
data class SignRep(val credits: Int = 0, var activityEntity: ActivityEntity? = null) : INonProguard
