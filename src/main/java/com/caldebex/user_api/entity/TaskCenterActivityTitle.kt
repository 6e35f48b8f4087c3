package com.caldebex.user_api.entity

/**
 * The title over a section of the task center's list.
 */
data class TaskCenterActivityTitle(val title: String) : ITaskCenterActivity
