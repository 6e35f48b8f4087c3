package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of POST loop/task: the ids of the tasks to poll.
 */
data class LoopTasksReq(
    val taskIds: List<String>,
) : INonProguard
