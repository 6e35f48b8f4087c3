package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One choice of how many results a generation makes.
 */
data class AiGeneratorNumOption(
    val num: Int = 1,
) : INonProguard, Serializable {
    val number: Int
        get() = num
}
