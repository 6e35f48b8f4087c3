/*
 * Opens the video generator from a meme link as either an image tool or a text-to-video tool,
 * depending on the "type" parameter. Prompt, duration, style, count, position and location are
 * copied into whichever tool parameters are chosen, then wrapped in the video launch parameters.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.biz_face_api.params.Text2VideoToolLaunchParams

/**
 * 模因图文/视频
 */
class MemeCreateSchemaHandler : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        val type = uri.getQueryParameter("type")

        val prompt = uri.getQueryParameter("prompt")
        val duration = uri.getQueryParameter("duration")
        uri.getQueryParameter("portraitId")
        uri.getQueryParameter("uploadUrl")
        val styleId = uri.getQueryParameter("styleId")

        val position = uri.getQueryParameter("position") ?: ""
        val location = uri.getQueryParameter("location") ?: ""

        // toInt throws on a non-numeric value. The catch prints the stack trace and num stays
        // null, so "num=3" gives 3 while "num=three" or a missing num gives null.
        var num: Int? = null
        try {
            num = uri.getQueryParameter("num")?.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the exact value "image" picks Image2VideoFragment. Any other value, or no type at
        // all, falls through to Text2VideoFragment.
        val launchData = if (type == "image") {
            AiVideoLaunchParams(
                location = location,
                toolName = "Image2VideoFragment",
                image2VideoToolLaunchParams = Text2ImageStyleLaunchParams(
                    prompt = prompt,
                    position = position,
                    styleId = styleId,
                    num = num,
                    duration = duration
                )
            )
        } else {
            // Here the count goes into the field named number instead of num.
            AiVideoLaunchParams(
                location = location,
                toolName = "Text2VideoFragment",
                text2VideoToolLaunchParams = Text2VideoToolLaunchParams(
                    prompt = prompt,
                    styleId = styleId,
                    number = num,
                    duration = duration,
                    position = position,
                )
            )
        }

        // Navigates without a request code.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable("launch_data", launchData)
            .navigation(context)
    }
}
