/*
 * Opens the route given to the constructor for a result. The launch data carries only the link's
 * templateId, which is null when the parameter is missing.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams

/** 故事板模板 */
class StoryTemplateSchemaHandler(private val router: String) : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        val templateId = uri.getQueryParameter("templateId")
        val launchData = Text2ImageStyleLaunchParams(templateId = templateId)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(router)
            .withSerializable("launch_data", launchData)
            .navigation(context, 999999)
    }
}
