/*
 * Opens a style page chosen by the link's "type": "text" goes to the text-to-image style route,
 * and anything else, including a missing type, goes to the image-to-video style route. Both routes
 * receive Text2ImageStyleLaunchParams and open for a result.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams

class StyleLaunchHandler : LinkHandler {

    override fun handle(activity: Activity, uri: Uri) {
        val type = uri.getQueryParameter("type") // "text" for text2image-style

        val prompt = uri.getQueryParameter("prompt")
        val templateId = uri.getQueryParameter("templateId")
        val styleId = uri.getQueryParameter("styleId")

        val position = uri.getQueryParameter("position") ?: ""
        val needFinishCreateActivity =  uri.getBooleanQueryParameter("needFinishCreateActivity", false)

        // The text branch keeps only templateId, position and the finish flag, dropping styleId
        // and prompt even when present.
        var paramsData = if(type == "text") {
            Text2ImageStyleLaunchParams(
                position = position,
                templateId = templateId,
                needFinishCreateActivity = needFinishCreateActivity
            )
        } else {
            Text2ImageStyleLaunchParams(
                position = position,
                styleId = styleId,
                templateId = templateId,
                needFinishCreateActivity = needFinishCreateActivity,
                prompt = prompt,
            )
        }
        // The route repeats the same type test as the params above, so the data and the
        // destination always match.
        ARouter.getInstance().build(if(type == "text") "/aigc/text2image_style" else "/aigc/image2video_v2_style")
            .withSerializable("launch_data", paramsData)
            .navigation(activity, 999999)
    }
}
