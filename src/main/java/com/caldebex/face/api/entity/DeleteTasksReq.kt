/*
 * Request body listing the ids of the tasks to delete.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class DeleteTasksReq(val taskIds: List<String>) : INonProguard
