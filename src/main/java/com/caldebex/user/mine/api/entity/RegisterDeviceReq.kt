/*
 * Request body for registerDevice, where only pushId may be null and every other field is
 * required.
 */
package com.caldebex.user.mine.api.entity

import com.caldebex.common.utils.INonProguard

data class RegisterDeviceReq(
    val uid: String,
    val pushId: String?,
    val pushType: String,
    val idfa: String,
    val deviceId: String,
) : INonProguard
