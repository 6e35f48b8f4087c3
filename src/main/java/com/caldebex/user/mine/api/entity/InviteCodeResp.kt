/*
 * Holds the inviter code an invite-code answer carries, null when absent.
 */
package com.caldebex.user.mine.api.entity

import com.caldebex.common.utils.INonProguard

data class InviteCodeResp(val inviterCode: String? = null) : INonProguard
