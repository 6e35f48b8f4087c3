/*
 * Opens a gallery detail page for the task id in the link, always tagging the launch with position
 * "schema".
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams

class GalleryDetailHandler(private val router: String) : LinkHandler {
    override fun handle(activity: Activity, uri: Uri) {
        val taskId = uri.getQueryParameter("taskId") ?: ""
        val subChannel = uri.getQueryParameter("subChannel") ?: ""

        val createParams = GalleryDetailLaunchParams(taskId = taskId, position = "schema")
        // subChannel=aiStory replaces the configured route with the story detail page; any other
        // value, or none, uses the constructor route.
        if(subChannel == "aiStory") {
            ARouter.getInstance().build("/aigc/ai_story_gallery_detail").withSerializable("launch_data", createParams).navigation(activity)
        } else {
            ARouter.getInstance().build(router).withSerializable("launch_data", createParams).navigation(activity)
        }
    }
}
