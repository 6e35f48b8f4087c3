/*
 * Opens the video generator's "digitalPerson" tool from a deep link. Image, prompt, voice and
 * audio parameters for two users are copied into digital human parameters, which are then wrapped
 * in the video launch parameters. Position defaults to "schema" and location to an empty string.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.DigitalHumanToolLaunchParams

/**
 * 数字人SchemaHandler处理类
 */
class DigitalHumanSchemaHandler : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        Uri.decode(uri.getQueryParameter("prompt"))
        val position = uri.getQueryParameter("position") ?: "schema"
        val location = uri.getQueryParameter("location") ?: ""
        
        // 图片路径参数
        val imagePath = uri.getQueryParameter("imagePath")
        
        val digitalHumanParams = DigitalHumanToolLaunchParams(
            imagePath = imagePath,
            user1Prompt = Uri.decode(uri.getQueryParameter("user1Prompt") ?: ""),
            user2Prompt = Uri.decode(uri.getQueryParameter("user2Prompt") ?: ""),
            user1SoundExampleModel = uri.getQueryParameter("user1SoundExampleModel"),
            user2SoundExampleModel = uri.getQueryParameter("user2SoundExampleModel"),
            audioPath1 = uri.getQueryParameter("audioPath1"),
            audioPath2 = uri.getQueryParameter("audioPath2"),
            position = position
        )
        
        // 创建AiVideoLaunchParams
        val launchData = AiVideoLaunchParams(location = location, toolName = "digitalPerson", digitalPersonParams = digitalHumanParams)
        
        // The number is passed as the ARouter request code.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable("launch_data", launchData)
            .navigation(context, 999999)
    }
}
