package com.caldebex.face.view.story

import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams

// Injects the story template's launch parameters from its intent extras.
class `AiStoryStyleDetailsActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as AiStoryStyleDetailsActivity
    substitute.launchParams = substitute.intent.getSerializableExtra("launch_data") as
        Text2ImageStyleLaunchParams?
  }
}
