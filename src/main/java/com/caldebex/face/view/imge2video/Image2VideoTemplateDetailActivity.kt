/*
 * Shows a template's detail screen and, on remix, sends the user to "/aigc/ai_video_generator"
 * with a launch bundle that depends on the template's kind. Launch data arrives under
 * "launch_data" and is filled in by ARouter injection in onCreate, and the template getters all
 * read from it. Remix chooses a tool name by checking for video-to-video, then first/last-frame,
 * then digital-human. First/last-frame, digital-human and video-remover templates each navigate
 * and return early; other templates share one bundle. Digital-human templates that have character
 * images go through the view model's download, and the result comes back through
 * onResultsReceived.
 */
package com.caldebex.face.view.imge2video

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.DigitalHumanToolLaunchParams
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.face.databinding.ActivityText2imageStyleDetailsBinding
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.text2image.BaseTemplateDetailActivity
import com.caldebex.face.view.text2image.Text2ImageStyleViewModel

/**
 * 图生动画模板详情页
 */
@Route(path = "/aigc/image2video_v2_style")
class Image2VideoTemplateDetailActivity :
    BaseTemplateDetailActivity<ActivityText2imageStyleDetailsBinding, Text2ImageStyleViewModel>() {

    companion object {}

    /**
     * ARouter fills this from the intent extra "launch_data". It stays null until inject runs in
     * onCreate, so every getter must handle null.
     */
    @JvmField
    @Autowired(name = "launch_data")
    var launchParams: Text2ImageStyleLaunchParams? = null

    override fun createViewModel(): Text2ImageStyleViewModel {
        return ViewModelProvider(this@Image2VideoTemplateDetailActivity).get(
            Text2ImageStyleViewModel::class.java
        )
    }

    override fun getPrompt(): String? {
        return UIUtils.promptOf(launchParams?.template)
    }

    override fun getTemplateTitle(): String {
        return UIUtils.titleOf(baseContext, launchParams?.template)
    }

    /**
     * A missing launch bundle or id gives an empty string, not null.
     */
    override fun getTemplateId(): String {
        return launchParams?.templateId.orEmpty()
    }

    override fun getTemplate(): Template? {
        return launchParams?.template
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before initViews, or any view setup that reads these getters would
        // see null data.
        ARouter.getInstance().inject(this)
        initViews()
    }

    override fun openRemix() {
        trackAction("remix")
        // The order of the checks decides ties: a template that is both video-to-video and
        // digital-human gets "Video2VideoFragment".
        val fragmentName = when {
            isVideo2VideoTemplate(getTemplate()) -> "Video2VideoFragment"
            isFirstLastFrameTemplate(getTemplate()) -> "FirstLastFrameFragment"
            isDigitalHumanTemplate(getTemplate()) -> "digitalPerson"
            else -> "TemplateImage2VideoFragment" //图生动画
        }

        //首尾帧模板，启动首尾帧编辑页面，并携带模板数据
        if (isFirstLastFrameTemplate(getTemplate())) {
            // This local name hides the field, so the field is reached through the qualified this.
            val launchParams = ReferenceImage2VideoToolLaunchParams(
                this@Image2VideoTemplateDetailActivity.launchParams?.template?.templateId,
                this@Image2VideoTemplateDetailActivity.launchParams?.template?.prompt.orEmpty(),
                sampleUrls = this@Image2VideoTemplateDetailActivity.launchParams?.template?.startEnd2videoMaterialPhotos
            )

            ARouter.getInstance().build("/aigc/ai_video_generator")
                .withSerializable(
                    "launch_data",
                    AiVideoLaunchParams(
                        position = this@Image2VideoTemplateDetailActivity.launchParams?.position ?: "",
                        toolName = fragmentName,
                        referenceImage2VideoToolLaunchParams = launchParams
                    )
                ).navigation(this@Image2VideoTemplateDetailActivity)
            return
        }

        //AI数字人模板，有角色图时先交给 ViewModel 处理，否则直接跳转
        if (isDigitalHumanTemplate(getTemplate())) {
            val characterImages = getTemplate()?.characterImageUrlList
            // With no character images, navigation happens at once with a null image url.
            if (characterImages.isNullOrEmpty()) {
                navigateToDigitalPerson()
            } else {
                // The non-null assertions depend on the emptiness check just above on the same
                // list. Navigation waits until the download reports back through
                // onResultsReceived.
                getViewModel()?.downloadImageToTemp(getTemplate()!!.characterImageUrlList!!)
            }
            return
        }
        // The remover goes to its own tool name, not fragmentName, and carries no template data.
        if (getTemplate()?.isVideoRemover == true) {
            ARouter.getInstance().build("/aigc/ai_video_generator")
                .withSerializable(
                    "launch_data",
                    AiVideoLaunchParams(
                        position = launchParams?.position ?: "",
                        toolName = "VideoEraserFragment"
                    )
                ).navigation(this)
            return
        }
        //其他模板
        val isAiImageToVideo2 =
            isVideo2VideoTemplate(getTemplate()) || (fragmentName == "TemplateImage2VideoFragment")

        val t2iLaunchParams = Text2ImageStyleLaunchParams(
            template = launchParams?.template,
            prompt = "",
            isNewMode = isAiImageToVideo2
        )

        // The same t2iLaunchParams goes into the slot that matches the tool name; the other slots
        // are null.
        ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable(
                "launch_data",
                AiVideoLaunchParams(
                    position = launchParams?.position ?: "",
                    toolName = fragmentName,
                    i2vTemplateData = if (fragmentName == "TemplateImage2VideoFragment") t2iLaunchParams else null,
                    v2vReplaceChooseData = if (isVideo2VideoTemplate(getTemplate())) t2iLaunchParams else null,
                    referenceImage2VideoToolLaunchParams = if (isFirstLastFrameTemplate(getTemplate())) ReferenceImage2VideoToolLaunchParams(
                        this@Image2VideoTemplateDetailActivity.launchParams?.template?.templateId,
                        this@Image2VideoTemplateDetailActivity.launchParams?.template?.prompt.orEmpty(),
                        sampleUrls = this@Image2VideoTemplateDetailActivity.launchParams?.template?.startEnd2videoMaterialPhotos
                    ) else null
                )
            )
            .navigation(this@Image2VideoTemplateDetailActivity)
    }

    /**
     * Only the first downloaded image is used, and an empty list gives a null url.
     */
    override fun onResultsReceived(result: List<String>) {
        navigateToDigitalPerson(result.firstOrNull())
    }

    /**
     * syncPrompts maps to the two text arguments. ["a","b"] gives "a" and "b"; ["a"] gives "a" and
     * ""; three entries give the first entry and "".
     */
    private fun navigateToDigitalPerson(url: String? = null) {
        ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable(
                "launch_data",
                AiVideoLaunchParams(
                    position = launchParams?.position ?: "",
                    toolName = "digitalPerson",
                    digitalPersonParams = DigitalHumanToolLaunchParams(
                        url,
                        launchParams?.template?.syncPrompts?.firstOrNull() ?: "",
                        launchParams?.template?.syncPrompts?.let { if (it.size == 2) it[1] else "" } ?: ""
                    )
                )
            ).navigation(this)
    }

    override fun trackAction(buttonPosition: String) {
        // The third argument is always 0 from this screen.
        AigcEventTracker.trackEvent(launchParams?.template, buttonPosition, 0)
    }

    override fun setTemplate(template: Template) {
        // The template is replaced only when a bundle exists. With a null launchParams the new
        // template is dropped and the getters keep returning null.
        launchParams?.template = template
    }
}
