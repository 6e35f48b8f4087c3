/*
 * Maps each tool name to a Tool that pairs its menu label with a factory turning
 * AiVideoLaunchParams into that tool's fragment. The host builds its menu from the keys in map
 * order. On selection it calls create with the launch params when their toolName matches, and with
 * fresh params holding only the name otherwise. Most factories take the one field of the params
 * their tool reads and put it in an argument Bundle under that fragment's key.
 */
package com.caldebex.face.view.generator.video

import androidx.annotation.StringRes
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.generator.text2video.Text2ImageVideoFragment
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.face.R
import com.caldebex.face.view.generator.video.character2video.Character2VideoFragment
import com.caldebex.face.view.generator.video.firstlastframe.FirstLastFrameFragment
import com.caldebex.face.view.generator.video.music.AiMusicFragment
import com.caldebex.face.view.generator.video.digitalpersion.DigitalHumanFragment
import com.caldebex.face.view.generator.video.image2video.Image2VideoFragment
import com.caldebex.face.view.generator.video.templateimage2video.TemplateImage2VideoFragment
import com.caldebex.face.view.generator.video.text2image.Text2ImageFragment
import com.caldebex.face.view.generator.video.videoeraser.VideoEraserFragment
import com.caldebex.face.view.generator.video.video2video.Video2VideoFragment
import com.caldebex.face.view.generator.video.text2video.Text2VideoFragment
import com.caldebex.face.view.generator.video.videogenerator.VideoGeneratorFragment

/**
 * The tools the AI tool host can show, by the tool name AiVideoLaunchParams.toolName gives: the
 * menu label and how to build the tool's fragment from the launch params. A tool joins the host
 * by adding its line here.
 */
object AIVideoGeneratorTools {

    /**
     * The host resolves label with getString for the menu and the title, and calls create on every
     * switch, so each call builds a new fragment.
     */
    class Tool(@StringRes val label: Int, val create: (AiVideoLaunchParams) -> Fragment)

    /**
     * A LinkedHashMap keeps insertion order, so the host's menu positions and its fallback tool
     * (index 0, Text2ImageFragment) follow the order of these entries; the keys are the values
     * toolName is matched against.
     */
    val tools: LinkedHashMap<String, Tool> = linkedMapOf(
        "Text2ImageFragment" to Tool(R.string.tool_text2image) {
            Text2ImageFragment.newInstance(Bundle().apply {
                putSerializable("text_2_image_launch_params_key", it.text2ImageToolLaunchParams)
            })
        },
        "aiMusic" to Tool(R.string.tool_ai_music) {
            AiMusicFragment.newInstance(Bundle().apply {
                // The music tool's params go under the same key string the image-to-video tools
                // use.
                putSerializable("image_2_video_launch_params_key", it.musicToolsLaunchParams)
            })
        },
        "digitalPerson" to Tool(R.string.tool_digital_human) {
            DigitalHumanFragment.newInstance(Bundle().apply {
                putSerializable(DigitalHumanFragment.LAUNCH_PARAMS_KEY, it.digitalPersonParams)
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
        "Video2VideoFragment" to Tool(R.string.tool_video2video) { Video2VideoFragment.createInstance(it.v2vReplaceChooseData) },
        "VideoEraserFragment" to Tool(R.string.tool_video_eraser) { VideoEraserFragment.newInstance(Bundle()) },
        "Text2VideoFragment" to Tool(R.string.tool_text2video) {
            Text2VideoFragment.newInstance(Bundle().apply {
                putSerializable(Text2VideoFragment.LAUNCH_PARAMS_KEY, it.text2VideoToolLaunchParams)
            })
        },
        "Character2VideoFragment" to Tool(R.string.tool_character2video) {
            Character2VideoFragment.newInstance(Bundle().apply {
                // This tool and the first/last frame tool below both read
                // referenceImage2VideoToolLaunchParams, each under its own fragment's key.
                putSerializable(Character2VideoFragment.LAUNCH_PARAMS_KEY, it.referenceImage2VideoToolLaunchParams)
            })
        },
        "FirstLastFrameFragment" to Tool(R.string.tool_first_last_frame) {
            FirstLastFrameFragment.newInstance(Bundle().apply {
                putSerializable(FirstLastFrameFragment.LAUNCH_PARAMS_KEY, it.referenceImage2VideoToolLaunchParams)
            })
        },
        "videoGenerator" to Tool(R.string.tool_video_extend) {
            VideoGeneratorFragment.newInstance(Bundle().apply {
                putSerializable(VideoGeneratorFragment.LAUNCH_PARAMS_KEY, it.videoExtendToolLaunchParams)
            })
        },
        "TemplateImage2VideoFragment" to Tool(R.string.tool_template_image2video) {
            TemplateImage2VideoFragment.newInstance(Bundle().apply {
                // Template data wins over image2VideoToolLaunchParams when both are set.
                putSerializable("image_2_video_launch_params_key", it.i2vTemplateData ?: it.image2VideoToolLaunchParams)
            })
        },
    )
}
