package com.caldebex.evveza.widget

import java.io.Serializable

/**
 * Arguments of VideoRemoveLimitDialogFragment: proLimit picks the texts for a subscriber who hit the pro limit.
 */
data class VideoRemoveLimitDialogParam(val proLimit: Boolean = false) : Serializable
