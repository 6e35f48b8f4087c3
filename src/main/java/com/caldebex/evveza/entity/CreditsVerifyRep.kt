package com.caldebex.evveza.entity

/** Answer of PaymentApi.verifyPayOrder: the credits the verified purchase left the account with. */
data class CreditsVerifyRep(
    val credits: Int = 0,
    val subscriptionId: String? = null,
)
