/*
 * A serializable value holding two strings and a cancelable flag, defaulting to empty strings and
 * true.
 */
package com.caldebex.face.widget

import java.io.Serializable

data class BottomAudioCropPopWindowDialogParam(
    val audioPath: String = "",
    val launchFrom: String = "",
    val cancelable: Boolean = true,
) : Serializable
