package com.caldebex.user.mine.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Whether this user has ever paid; the field name is the server's.
 */
data class PaymentStatus(val payment_history: Boolean = false) : INonProguard
