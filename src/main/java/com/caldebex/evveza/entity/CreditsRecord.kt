package com.caldebex.evveza.entity

/** One row of the credits history (PaymentApi.getCreditsRecordList); paging uses createTime. */
data class CreditsRecord(
    val eventType: String? = null,
    val credits: Int = 0,
    val createTime: Long = 0,
)
