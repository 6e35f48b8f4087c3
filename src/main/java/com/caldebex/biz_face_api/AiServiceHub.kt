package com.caldebex.biz_face_api

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Hands out the generator service registered with ARouter at "/aigc/generator_service", and keeps
 * app-wide state of the AI task flow: which kind of task was submitted last (0 plain, 1 story,
 * 2 music), read by the task progress views.
 */
object AiServiceHub {

    val service: AiGeneratorService
        get() = ARouter.getInstance().build("/aigc/generator_service").navigation() as AiGeneratorService

    @Volatile
    var currentTaskType: Int = 0
        private set

    fun setCurrentTaskType(type: Int) {
        currentTaskType = type
    }

    @JvmStatic
    fun getInstance(): AiServiceHub = this
}
