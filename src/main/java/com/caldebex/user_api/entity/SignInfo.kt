package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * The week's sign-in days of this user.
 */
data class SignInfo(val signList: List<SignDay> = emptyList()) : INonProguard
