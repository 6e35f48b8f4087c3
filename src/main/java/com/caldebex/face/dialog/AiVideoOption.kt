/*
 * Holds one option's icon resource id, display name and value, serializable for passing.
 */
package com.caldebex.face.dialog

import java.io.Serializable

data class AiVideoOption(val icon: Int, val name: String, val value: String) : Serializable
