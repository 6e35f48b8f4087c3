/*
 * Collects video-extension settings from a deep link, including the source video, the previous
 * task id and a prompt chain, and opens the AI video generator with them. The data travels as
 * VideoExtendToolLaunchParams inside AiVideoLaunchParams under the "launch_data" key, with request
 * code 999999.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.VideoExtendToolLaunchParams
import com.google.gson.reflect.TypeToken

class VideoExtendHandler : LinkHandler {

    override fun handle(activity: Activity, uri: Uri) {
        // The prompt is decoded a second time after getQueryParameter's own decoding, so a
        // double-encoded prompt arrives as plain text.
        val prompt = uri.getQueryParameter("prompt")?.let { Uri.decode(it)}

        val position = uri.getQueryParameter("position") ?: ""
        val locationSource = uri.getQueryParameter("location") ?: ""

        val videoPath = uri.getQueryParameter("videoPath")
        val resolution = uri.getQueryParameter("resolution")
        val duration = uri.getQueryParameter("duration")
        val previousTaskId = uri.getQueryParameter("previousTaskId")

        val promptChainStr = uri.getQueryParameter("promptChain")
        // An empty list, never null, is passed when promptChain is missing, empty or unparsable.
        val promptChain = ArrayList<String>()
        promptChainStr?.apply {
            if(promptChainStr.isNotEmpty()) {
                // A JSON string array such as ["first","second"] is appended in order; on a parse
                // error the stack trace is printed and the chain stays empty.
                try {
                    LogUtils.d("promptChainStr =" + promptChainStr)
                    val promptList = GsonUtils.fromJson<List<String>>(promptChainStr, object : TypeToken<List<String>>() {}.type)
                    promptChain.addAll(promptList)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }

        val videoExtendParams = VideoExtendToolLaunchParams(
            videoUrl= videoPath,
            prompt= prompt.orEmpty(),
            resolution= resolution,
            duration= duration,
            promptChain= promptChain,
            previousTaskId= previousTaskId,
            source= position
        )

        // The outer position comes from location, while the link's position goes into the inner
        // source field.
        val toolData = AiVideoLaunchParams(
            toolName = "videoGenerator",
            position = locationSource,
            videoExtendToolLaunchParams = videoExtendParams
        )

        ARouter.getInstance().build("/aigc/ai_video_generator").withSerializable("launch_data", toolData)
            .navigation(activity, 999999)
    }
}
