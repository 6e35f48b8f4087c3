/*
 * Outcome of one lottery draw: credits won and a prize name that may be null.
 */
package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

data class LotteryResult(val credits: Int = 0, val prizeName: String? = null) : INonProguard
