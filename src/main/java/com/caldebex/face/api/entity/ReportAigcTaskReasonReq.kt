/*
 * Request data pairing a required task id with a required reason string.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class ReportAigcTaskReasonReq(val taskId: String, val reason: String) : INonProguard
