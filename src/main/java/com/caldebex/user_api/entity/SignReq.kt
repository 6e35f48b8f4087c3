package com.caldebex.user_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of user_sign: the encrypted ReqSignEntity and the device id.
 */
data class SignReq(val sign: String, val deviceId: String) : INonProguard
