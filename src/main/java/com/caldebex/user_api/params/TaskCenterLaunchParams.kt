package com.caldebex.user_api.params

import java.io.Serializable

/**
 * Serializable "launch_data" extra of /user/task_center_activity: where it was opened from, and whether to open
 * the invite panel.
 */
data class TaskCenterLaunchParams(
    val position: String? = null,
    val openInvite: Boolean = false
) : Serializable
