/*
 * Invite details: the code, how many were invited, and credits rewarded.
 */
package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

data class InviteInfo(val inviterCode: String? = null, val invitedCount: Int = 0, val rewardCredits: Int = 0) : INonProguard
