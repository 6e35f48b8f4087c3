package com.caldebex.face.view.gallery

import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams

// ARouter resolves this class by name, so it keeps the generated form.
open class `AiVideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as AiVideoDetailActivity
        substitute.launchParams = substitute.intent.getSerializableExtra("launch_data") as GalleryDetailLaunchParams?
    }
}
