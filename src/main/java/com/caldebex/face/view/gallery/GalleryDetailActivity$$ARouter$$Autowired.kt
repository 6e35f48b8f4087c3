/*
 * ARouter injector for GalleryDetailActivity: inject copies the serializable "launch_data" intent
 * extra into the activity's launchData field.
 */
package com.caldebex.face.view.gallery

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this class by name, so it keeps the generated form.
open class `GalleryDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or one of another type makes this cast throw.
        val substitute = target as GalleryDetailActivity
        // A missing extra gives null, while an extra of another type makes the cast throw.
        substitute.launchData = substitute.intent.getSerializableExtra("launch_data") as GalleryDetailLaunchParams?
    }
}
