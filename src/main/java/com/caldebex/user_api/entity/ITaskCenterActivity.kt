package com.caldebex.user_api.entity

/**
 * A row of the task center's list: a section title or a credits activity.
 */
interface ITaskCenterActivity
