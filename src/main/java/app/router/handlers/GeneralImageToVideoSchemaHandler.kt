/*
 * Builds image-to-video launch data from a deep link and opens the video generator. Only
 * templateId decides the shape. "text_to_image_to_video" gets a fully described template with a
 * bundled preview cover and the Text2Image2VideoFragment tool. Any other value gets the new-mode
 * parameters without a template object: a blank templateId gives Image2VideoFragment, and a
 * non-blank one gives TemplateImage2VideoFragment. The same templateId test also turns off the
 * "enable_switch" flag for the text-to-image path only.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.evveza.domain_module.R

/**
 * 通用图片转视频参数：
 * - 当templateId=text_to_image_to_video时，使用Text2Image2VideoFragment
 * - 否则templateId不为空时使用TemplateImage2VideoFragment，为空时使用Image2VideoFragment
 */
class GeneralImageToVideoSchemaHandler : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        val prompt = uri.getQueryParameter("prompt")
        val styleId = uri.getQueryParameter("styleId")
        val modelId = uri.getQueryParameter("modelId")
        val duration = uri.getQueryParameter("duration")
        val resolution = uri.getQueryParameter("resolution")
        val ratio = uri.getQueryParameter("ratio")
        val num = uri.getQueryParameter("num")?.toIntOrNull()
        // getBooleanQueryParameter gives false for a missing key or for "false" or "0", and true
        // for any other value, so "needFinishCreateActivity=yes" counts as true.
        val needFinishCreateActivity = uri.getBooleanQueryParameter("needFinishCreateActivity", false)
        val position = uri.getQueryParameter("position") ?: ""
        val location = uri.getQueryParameter("location") ?: ""
        val picturePath = uri.getQueryParameter("picturePath")
        val isBgmSupportOpened = uri.getBooleanQueryParameter("isBgmSupportOpened", false)
        val templateId = uri.getQueryParameter("templateId")
        val floorId = uri.getQueryParameter("floorId")
        val templateTitle = uri.getQueryParameter("templateTitle")
        val templateDesc = uri.getQueryParameter("templateDesc")
        val faceDetection = uri.getBooleanQueryParameter("faceDetection", false)
        val creditsCost = uri.getQueryParameter("creditsCost")
        val openPrompt = uri.getBooleanQueryParameter("openPrompt", false)
        val newGuide = uri.getBooleanQueryParameter("newGuide", false)
        // A missing or non-numeric videoGuide becomes 0. This value and newGuide are only used in
        // the text-to-image branch.
        val videoGuide = uri.getQueryParameter("videoGuide")?.toIntOrNull() ?: 0

        // An exact string match picks the branch, so "Text_To_Image_To_Video" takes the else path.
        val launchData = if (templateId == "text_to_image_to_video") {
            // Text2Image2Video路径
            val picPathUri = "android.resource://" + context.packageName + "/" + R.raw.text_to_image_to_video_preview

            // Template credit falls back to 10 when creditsCost is missing or not an integer. For
            // example, "25" gives 25 and "abc" gives 10. Missing text fields become empty strings.
            Text2ImageStyleLaunchParams(
                prompt = prompt,
                resolution = resolution,
                duration = duration,
                ratio = ratio,
                num = num,
                modelId = modelId,
                styleId = styleId,
                picturePath = picturePath ?: "",
                position = position,
                isNewMode = false,
                isBgmSupportOpened = isBgmSupportOpened,
                newGuide = newGuide,
                videoGuide = videoGuide,
                templateId = templateId,
                needFinishCreateActivity = needFinishCreateActivity,
                template = Template(
                    floorId = floorId,
                    templateId = templateId ?: "", // 使用text_to_image_to_video
                    templateCredit = creditsCost?.toIntOrNull() ?: 10, // 使用传入的credits或默认值
                    weight = 1,
                    coverUrl = picPathUri,
                    type = "video",
                    templateTitle = templateTitle ?: "",
                    description = templateDesc ?: "",
                    enablePrompt = openPrompt,
                    enableFaceDetection = faceDetection,
                ),
            )
        } else {
            // isNewMode is true and no Template is attached. A missing templateId becomes "" and a
            // missing picturePath becomes "".
            Text2ImageStyleLaunchParams(
                templateId = templateId ?: "",
                isNewMode = true,
                prompt = prompt,
                picturePath = picturePath ?: "",
                styleId = styleId,
                modelId = modelId,
                resolution = resolution,
                duration = duration,
                ratio = ratio,
                num = num,
                needFinishCreateActivity = needFinishCreateActivity,
                position = position,
                isBgmSupportOpened = isBgmSupportOpened,
            )
        }

        // The tool name must agree with the params slot that gets filled:
        // text2Image2VideoToolLaunchParams for the special ID and image2VideoToolLaunchParams for
        // everything else.
        val aiVideoLaunchParams = when (templateId) {
            "text_to_image_to_video" -> {
                AiVideoLaunchParams(
                    location = location,
                    toolName = "Text2Image2VideoFragment",
                    text2Image2VideoToolLaunchParams = launchData,
                )
            }
            else -> {
                // Both null and "" pick Image2VideoFragment. For example, templateId=t1 picks
                // TemplateImage2VideoFragment.
                val toolName = if (templateId.isNullOrEmpty()) "Image2VideoFragment" else "TemplateImage2VideoFragment"
                AiVideoLaunchParams(
                    location = location,
                    toolName = toolName,
                    image2VideoToolLaunchParams = launchData,
                )
            }
        }

        // Unlike most of the handlers here, it navigates without a request code.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable("launch_data", aiVideoLaunchParams)
            .withBoolean("enable_switch",  templateId != "text_to_image_to_video")
            .navigation(context)
    }
}
