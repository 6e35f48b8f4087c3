package com.caldebex.face.view.gallery

import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.share.executor.ShareParams

// ARouter resolves this class by name, so it keeps the generated form.
open class `TikTokRecommendActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as TikTokRecommendActivity
        substitute.shareParams = substitute.intent.getParcelableExtra<ShareParams>("launch_data")
    }
}
