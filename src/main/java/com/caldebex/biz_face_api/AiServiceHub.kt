package com.caldebex.biz_face_api

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Hands out the generator service registered with ARouter at "/aigc/generator_service".
 */
object AiServiceHub {

    val service: AiGeneratorService
        get() = ARouter.getInstance().build("/aigc/generator_service").navigation() as AiGeneratorService
}
