package com.caldebex.evveza.entity

/** Answer of PaymentApi.getFreeTrailRate. */
data class FreeTrailRateRep(
    val code: String? = null,
    val data: Float = 0f,
)
