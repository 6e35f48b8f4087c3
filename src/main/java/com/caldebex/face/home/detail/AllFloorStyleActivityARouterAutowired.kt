/*
 * Fills AllFloorStyleActivity.launchParams from the intent extra "launch_data" when ARouter
 * injects into the activity.
 */
package com.caldebex.face.home.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.AllFloorStyleLaunchParams

/**
 * Injects the @Autowired fields of [AllFloorStyleActivity] from its launching intent.
 */
class `AllFloorStyleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as AllFloorStyleActivity

        // The cast allows null, so a missing extra leaves launchParams null, while an extra of
        // another type throws ClassCastException.
        target.launchParams =
            target.intent.getSerializableExtra("launch_data") as AllFloorStyleLaunchParams?
    }
}
