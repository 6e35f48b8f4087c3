/*
 * Credits granted for an invite, and whether granting succeeded.
 */
package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

data class InviteNewReward(val credits: Int = 0, val success: Boolean = false) : INonProguard
