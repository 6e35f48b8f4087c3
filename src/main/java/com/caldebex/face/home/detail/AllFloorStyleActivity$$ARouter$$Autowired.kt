/*
 * Fills an AllFloorStyleActivity's launchParams from the Serializable intent extra stored under
 * "launch_data", when ARouter calls inject on that activity.
 */
package com.caldebex.face.home.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.AllFloorStyleLaunchParams

class `AllFloorStyleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AllFloorStyleActivity
        // A missing extra sets launchParams to null, while an extra of another type makes this
        // cast throw.
        substitute.launchParams =
            substitute.intent.getSerializableExtra("launch_data") as AllFloorStyleLaunchParams?
    }
}
