/*
 * Builds reference-image-to-video launch data from a deep link and opens the AI video generator
 * with the FirstLastFrameFragment tool selected. Optional settings stay null when missing, and num
 * is parsed to an integer. sampleUrls is read as a JSON string array, and everything is wrapped in
 * AiVideoLaunchParams under "launch_data".
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.google.gson.reflect.TypeToken

class ReferenceImage2VideoHandler : LinkHandler {

    override fun handle(activity: Activity, uri: Uri) {
        // The prompt is decoded once more after getQueryParameter has already decoded it, so a
        // link carrying %2520 ends up with a plain space.
        val prompt = uri.getQueryParameter("prompt")?.let { Uri.decode(it)}

        val position = uri.getQueryParameter("position") ?: ""
        val locationSource = uri.getQueryParameter("location") ?: ""

        val resolution = uri.getQueryParameter("resolution")
        val num = uri.getQueryParameter("num")?.toIntOrNull()
        val duration = uri.getQueryParameter("duration")


        val ratio = uri.getQueryParameter("ratio")

        val templateId = uri.getQueryParameter("templateId")

        val styleId = uri.getQueryParameter("styleId")

        val sampleUrlsStr = uri.getQueryParameter("sampleUrls")
        // Malformed JSON falls back to null rather than aborting the launch.
        val sampleUrls = if(sampleUrlsStr != null) {
            try {
                GsonUtils.fromJson<List<String>>(sampleUrlsStr, object : TypeToken<List<String>>() {}.type)
            } catch (e : Exception) {
                null
            }
        } else null

        val needFinishCreateActivity =  uri.getBooleanQueryParameter("needFinishCreateActivity", false)

        val i2vParams = ReferenceImage2VideoToolLaunchParams(
            templateId= templateId,
            prompt= prompt.orEmpty(),
            styleId= styleId,
            ratio= ratio,
            number= num,
            duration= duration,
            resolution= resolution,
            sampleUrls= sampleUrls,
            position= position,
            needFinishCreateActivity= needFinishCreateActivity
        )

        val toolData = AiVideoLaunchParams(
            position = locationSource,
            toolName = "FirstLastFrameFragment",
            referenceImage2VideoToolLaunchParams = i2vParams
        )

        // The request code 999999 opens the generator for a result against the launching activity.
        ARouter.getInstance().build("/aigc/ai_video_generator").withSerializable("launch_data", toolData)
            .navigation(activity, 999999)
    }
}
