/*
 * An ARouter injector: inject casts its target to AiStoryGalleryDetailActivity and fills
 * launchParams from the intent's "launch_data" serializable extra.
 */
package com.caldebex.face.view.gallery

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams

// Injects the activity's launch parameters from its intent extras.
class `AiStoryGalleryDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException if handed any other target type.
    val substitute = target as AiStoryGalleryDetailActivity
    // A missing extra leaves launchParams null, while an extra of another type throws on the cast.
    substitute.launchParams = substitute.intent.getSerializableExtra("launch_data") as
        GalleryDetailLaunchParams?
  }
}
