/*
 * ARouter injector for the result activity: inject casts the target, then reads the "launch_data"
 * extra into launchParams. The nullable cast gives null when the extra is absent, but throws if
 * the extra holds another type.
 */
package com.caldebex.face.view.text2image

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams
import com.alibaba.android.arouter.launcher.ARouter

class `Text2ImageResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = `object` as Text2ImageResultActivity
        activity.launchParams = activity.getIntent().getSerializableExtra(
            "launch_data"
        ) as Text2ImageResultLaunchParams?
    }
}
