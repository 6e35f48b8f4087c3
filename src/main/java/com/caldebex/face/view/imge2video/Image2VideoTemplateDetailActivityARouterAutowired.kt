/*
 * Copies the "launch_data" intent extra into the activity's launchParams when ARouter injects into
 * it.
 */
package com.caldebex.face.view.imge2video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams

class `Image2VideoTemplateDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Passing any other object throws ClassCastException; a missing extra leaves launchParams
        // null.
        val target = `object` as Image2VideoTemplateDetailActivity
        target.launchParams =
            target.intent.getSerializableExtra("launch_data") as Text2ImageStyleLaunchParams?
    }
}
