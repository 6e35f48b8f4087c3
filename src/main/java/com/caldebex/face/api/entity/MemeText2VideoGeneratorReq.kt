/*
 * Request data with a required prompt, an optional template and a duration.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * dimension defaults to "16:9", num to 1 and duration to unset.
 */
data class MemeText2VideoGeneratorReq(val prompt: String, val templateId: String? = null, val dimension: String = "16:9", val num: Int = 1, val duration: Int? = null) : INonProguard
