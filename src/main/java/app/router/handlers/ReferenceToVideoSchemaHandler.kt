/*
 * Opens the video generator's Character2VideoFragment tool from a deep link. It reads prompt,
 * ratio, resolution, count, template, style and sample URLs, puts them into reference-image
 * parameters, and wraps those with the location before starting the route for a result.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.google.gson.reflect.TypeToken

/**
 * 角色转视频
 */
class ReferenceToVideoSchemaHandler : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        val prompt = Uri.decode(uri.getQueryParameter("prompt"))
        val position = uri.getQueryParameter("position") ?: ""
        val location = uri.getQueryParameter("location") ?: ""
        val resolution = uri.getQueryParameter("resolution")
        val num = uri.getQueryParameter("num")?.toIntOrNull()
        val ratio = uri.getQueryParameter("ratio")
        val templateId = uri.getQueryParameter("templateId")
        val styleId = uri.getQueryParameter("styleId")
        // sampleUrls must be a JSON array of strings. For example, ["a","b"] gives a two-item
        // list, while malformed JSON or a missing parameter gives null and does not fail the
        // launch.
        val imageSamplesStr = uri.getQueryParameter("sampleUrls")?.let {
            try {
                com.blankj.utilcode.util.GsonUtils.fromJson(it, object : TypeToken<List<String>>() {}.type) as? List<String>
            } catch (e: Exception) {
                null
            }
        }
        val needFinishCreateActivity = uri.getBooleanQueryParameter("needFinishCreateActivity", false)

        // A null prompt becomes "", and a non-numeric num has already become null through
        // toIntOrNull.
        val launchData = ReferenceImage2VideoToolLaunchParams(
            templateId = templateId,
            prompt = prompt ?: "",
            styleId = styleId,
            ratio = ratio,
            number = num,
            resolution = resolution,
            sampleUrls = imageSamplesStr,
            position = position,
            needFinishCreateActivity = needFinishCreateActivity,
        )

        val aiVideoParam = AiVideoLaunchParams(location = location, toolName = "Character2VideoFragment", referenceImage2VideoToolLaunchParams = launchData)

        // The number is passed as the ARouter request code.
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
            .build("/aigc/ai_video_generator")
            .withSerializable("launch_data", aiVideoParam)
            .navigation(context, 999999)
    }
}
