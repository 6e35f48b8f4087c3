/*
 * Reads prompt, style, size and count settings from a deep link and opens the AI video generator
 * page with either text-to-video or text-to-image launch data. The "type" parameter picks the
 * branch. The other settings pass through as raw strings, except that num is parsed to an integer
 * and sampleUrls is parsed from JSON.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageToolLaunchParams
import com.caldebex.biz_face_api.params.Text2VideoToolLaunchParams
import com.google.gson.reflect.TypeToken

class AiVideoGeneratorHandler : LinkHandler {

    override fun handle(context: Activity, uri: Uri) {
        val type = uri.getQueryParameter("type") // video or image
        val prompt = uri.getQueryParameter("prompt")
        val styleId = uri.getQueryParameter("styleId")
        val duration = uri.getQueryParameter("duration")
        val resolution = uri.getQueryParameter("resolution")
        val ratio = uri.getQueryParameter("ratio")
        // Among the optional settings, only modelId defaults to an empty string; the others stay
        // null when absent.
        val modelId = uri.getQueryParameter("modelId") ?: ""
        // A non-numeric value such as num=abc becomes null rather than failing.
        val num = uri.getQueryParameter("num")?.toIntOrNull()
        var postionSource = uri.getQueryParameter("position") ?: ""
        var locationSource = uri.getQueryParameter("location") ?: ""
        // Absent gives false; under Android's rules "false" or "0" also give false, and any other
        // value gives true.
        val needFinishCreateActivity =  uri.getBooleanQueryParameter("needFinishCreateActivity", false)
        val sampleUrlsStr = uri.getQueryParameter("sampleUrls")
        // sampleUrls must be a JSON array of strings such as ["a","b"]; malformed JSON yields null
        // instead of an exception, so the page still opens.
        val sampleUrls = if(sampleUrlsStr != null) {
            try {
                GsonUtils.fromJson<List<String>>(sampleUrlsStr, object : TypeToken<List<String>>() {}.type)
            } catch (e : Exception) {
                null
            }
        } else null

        // Any type other than exactly "video", including a missing one, selects the image tool.
        val params = if(type == "video") {
            AiVideoLaunchParams(
                position = locationSource,
                toolName = "Text2VideoFragment",
                text2VideoToolLaunchParams = Text2VideoToolLaunchParams(
                    prompt = prompt,
                    styleId = styleId,
                    ratio = ratio,
                    number = num,
                    duration  = duration,
                    resolution = resolution,
                    sampleUrls = sampleUrls,
                    modelId = modelId,
                    position = postionSource,
                    needFinishCreateActivity = needFinishCreateActivity
                )
            )
        } else {
            // The image branch drops duration, resolution, sampleUrls and needFinishCreateActivity
            // even when the link supplies them.
            AiVideoLaunchParams(
                position = locationSource,
                toolName = "Text2ImageFragment",
                text2ImageToolLaunchParams = Text2ImageToolLaunchParams(
                    prompt = prompt,
                    styleId = styleId,
                    ratio = ratio,
                    num = num,
                    modelId = modelId,
                    position = postionSource,
                )
            )
        }

        // Navigation passes no request code, so no result comes back to the activity.
        ARouter.getInstance().build("/aigc/ai_video_generator").withSerializable("launch_data", params).navigation(context)
    }
}
