/*
 * Request data naming a task, with like and disLike values that default to 0.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class LikeReq(val taskId: String, val like: Int = 0, val disLike: Int = 0) : INonProguard
