/*
 * Turns a deep link into launch data for one AI tool and opens the route this handler was built
 * with. Query parameters are read with defaults and wrapped in a Template. The Template then goes
 * into whichever AiVideoLaunchParams field matches the tool type given at construction, and the
 * result is handed to ARouter under the "launch_data" key.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams

class AiToolLaunchHandler(private val aiToolType: String,private val router: String) : LinkHandler {

    override fun handle(activity: Activity, uri: Uri) {
        val templateId = uri.getQueryParameter("templateId") ?: ""
        val picturePath = uri.getQueryParameter("picturePath") ?: ""
        val picturePath2 = uri.getQueryParameter("picturePath2") ?: ""
        // Defaults to "schema" when the link has no position, unlike location, which defaults to
        // an empty string.
        val postionSource = uri.getQueryParameter("position") ?: "schema"
        val locationSource = uri.getQueryParameter("location") ?: ""
        // Type is 2 only when both picture paths are non-empty; for example picturePath=a with no
        // picturePath2 gives type 1.
        val type = if(picturePath.isNotEmpty() && picturePath2.isNotEmpty()) 2 else 1
        // The credit is fixed at 10 whatever the link carries.
        val template = Template(templateId = templateId, templateCredit = 10, type = type.toString())
        // The same template data goes into i2vTemplateData or v2vReplaceChooseData depending on
        // the tool type, while the eraser tool gets no template at all.
        val toolData = if(aiToolType == "TemplateImage2VideoFragment"){
            AiVideoLaunchParams(
                position = locationSource,
                toolName = aiToolType,
                i2vTemplateData = Text2ImageStyleLaunchParams(
                    template = template,
                    position = postionSource,
                    picturePath = picturePath,
                    picturePath2 = picturePath2)
            )
        }else if(aiToolType == "Video2VideoFragment"){
            AiVideoLaunchParams(
                position = locationSource,
                toolName = aiToolType,
                v2vReplaceChooseData = Text2ImageStyleLaunchParams(
                    template = template,
                    position = postionSource,
                    picturePath = picturePath,
                    picturePath2 = picturePath2)
            )
        } else if (aiToolType == "VideoEraserFragment") {
            AiVideoLaunchParams(
                position = locationSource,
                toolName = aiToolType,
            )
        } else {
            // Any other tool type still navigates, with null launch data.
            null
        }
        // Passing 999999 as the request code opens the target for a result against the given
        // activity.
        ARouter.getInstance().build(router)
            .withSerializable("launch_data", toolData)
            .navigation(activity, 999999)
    }

}
