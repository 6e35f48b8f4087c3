package com.caldebex.face.view.story

import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.biz_face_api.params.AiStoryWaitingPageLaunchParams

// Injects the waiting page's launch parameters from its intent extras.
class `AiStoryStyleLoadingActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as AiStoryStyleLoadingActivity
    // A missing extra leaves launchParams null.
    substitute.launchParams = substitute.intent.getSerializableExtra("launch_data") as
        AiStoryWaitingPageLaunchParams?
  }
}
