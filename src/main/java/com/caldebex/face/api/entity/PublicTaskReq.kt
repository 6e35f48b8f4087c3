/*
 * Request data setting a task, by id, public or not through publicFlag.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class PublicTaskReq(val taskId: String, val publicFlag: Boolean) : INonProguard
