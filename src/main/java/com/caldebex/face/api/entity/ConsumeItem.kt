/*
 * One credits cost entry: a type, a credit amount and an optional price.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class ConsumeItem(val type: String = "", val credits: Int = 0, val price: String? = null) : INonProguard
