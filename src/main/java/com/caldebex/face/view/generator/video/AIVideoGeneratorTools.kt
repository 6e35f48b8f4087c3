package com.caldebex.face.view.generator.video

import androidx.annotation.StringRes
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.generator.text2video.Text2ImageVideoFragment
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.face.R
import com.caldebex.face.view.generator.video.music.AiMusicFragment
import com.caldebex.face.view.generator.video.image2video.Image2VideoFragment
import com.caldebex.face.view.generator.video.templateimage2video.TemplateImage2VideoFragment
import com.caldebex.face.view.generator.video.text2image.Text2ImageFragment

/**
 * The tools the AI tool host can show, by the tool name AiVideoLaunchParams.toolName gives: the
 * menu label and how to build the tool's fragment from the launch params. A tool joins the host
 * by adding its line here.
 */
object AIVideoGeneratorTools {

    class Tool(@StringRes val label: Int, val create: (AiVideoLaunchParams) -> Fragment)

    val tools: LinkedHashMap<String, Tool> = linkedMapOf(
        "Text2ImageFragment" to Tool(R.string.tool_text2image) {
            Text2ImageFragment.newInstance(Bundle().apply {
                putSerializable("text_2_image_launch_params_key", it.text2ImageToolLaunchParams)
            })
        },
        "aiMusic" to Tool(R.string.tool_ai_music) {
            AiMusicFragment.newInstance(Bundle().apply {
                putSerializable("image_2_video_launch_params_key", it.musicToolsLaunchParams)
            })
        },
        "Image2VideoFragment" to Tool(R.string.tool_image2video) {
            Image2VideoFragment.newInstance(Bundle().apply {
                putSerializable("image_2_video_launch_params_key", it.image2VideoToolLaunchParams)
            })
        },
        "Text2Image2VideoFragment" to Tool(R.string.tool_text2image2video) {
            Text2ImageVideoFragment.newInstance(Bundle().apply {
                putSerializable("text_2_image_2_video_launch_params_key", it.text2Image2VideoToolLaunchParams)
            })
        },
        "TemplateImage2VideoFragment" to Tool(R.string.tool_template_image2video) {
            TemplateImage2VideoFragment.newInstance(Bundle().apply {
                putSerializable("image_2_video_launch_params_key", it.i2vTemplateData ?: it.image2VideoToolLaunchParams)
            })
        },
    )
}
