/*
 * Opens the recommend screen once the activity is resumed.
 */
package com.caldebex.face.view.gallery

import androidx.lifecycle.withResumed
import com.alibaba.android.arouter.launcher.ARouter

suspend fun AiStoryGalleryDetailActivity.navigateToTiktokRecommend(recommendList: List<Pair<String, String>>) {
    // withResumed suspends until the lifecycle reaches RESUMED, so navigation never starts from a
    // paused activity.
    withResumed {
        // Only the first pair's first string is used, and an empty list throws here.
        ARouter.getInstance().build("/aigc/gallery_tiktok_recommend")
            .withParcelable("launch_data", buildLaunchParams(recommendList[0].first))
            .navigation(this@navigateToTiktokRecommend)
    }
}
