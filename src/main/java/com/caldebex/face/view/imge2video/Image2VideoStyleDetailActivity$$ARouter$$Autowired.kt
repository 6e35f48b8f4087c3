package com.caldebex.face.view.imge2video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this class by name, so it keeps the generated form.
open class `Image2VideoStyleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService: SerializationService

    /**
     * target must be an Image2VideoTemplateDetailActivity (the Style activity's later name); any other type or null throws here.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as Image2VideoTemplateDetailActivity
        // A missing extra leaves launchParams null, and an extra of another type throws a
        // ClassCastException.
        substitute.launchParams = substitute.intent.getSerializableExtra("launch_data") as Text2ImageStyleLaunchParams?
    }
}
