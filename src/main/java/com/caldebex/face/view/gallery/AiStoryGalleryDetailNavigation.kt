package com.caldebex.face.view.gallery

import androidx.lifecycle.withResumed
import com.alibaba.android.arouter.launcher.ARouter

// Opens the recommendation page for the first entry once the fragment is resumed
internal suspend fun navigateToTiktokRecommend(
    fragment: AiStoryGalleryDetailFragment,
    strings: List<Pair<String, String>>
) {
    fragment.lifecycle.withResumed {
        // An empty list throws IndexOutOfBoundsException here; only the first pair's first value
        // is used.
        ARouter.getInstance()
            .build("/aigc/gallery_tiktok_recommend")
            .withParcelable("launch_data", fragment.createRecommendLaunchData(strings[0].first))
            .navigation(fragment.requireActivity(), 1003254)
    }
}
