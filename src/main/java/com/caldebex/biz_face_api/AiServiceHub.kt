package com.caldebex.biz_face_api

/**
 * App-wide state of the AI task flow: which kind of task was submitted last (0 plain, 1 story,
 * 2 music), read by the task progress views.
 */
class AiServiceHub private constructor() {

    @Volatile
    var currentTaskType: Int = 0
        private set

    fun setCurrentTaskType(type: Int) {
        currentTaskType = type
    }

    companion object {
        private val INSTANCE = AiServiceHub()

        @JvmStatic
        fun getInstance(): AiServiceHub = INSTANCE
    }
}
