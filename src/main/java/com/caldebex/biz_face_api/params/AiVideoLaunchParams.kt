package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * The "launch_data" extra of /aigc/ai_video_generator: which tool to open ([toolName]) and that
 * tool's own parameters, where the user came from ([position], [location]).
 */
data class AiVideoLaunchParams(
    val location: String = "",
    val position: String = "",
    val toolName: String? = null,
    val text2VideoToolLaunchParams: Text2VideoToolLaunchParams? = null,
    val text2ImageToolLaunchParams: Text2ImageToolLaunchParams? = null,
    val image2VideoToolLaunchParams: Text2ImageStyleLaunchParams? = null,
    val text2Image2VideoToolLaunchParams: Text2ImageStyleLaunchParams? = null,
    val i2vTemplateData: Text2ImageStyleLaunchParams? = null,
    val v2vReplaceChooseData: Text2ImageStyleLaunchParams? = null,
    val referenceImage2VideoToolLaunchParams: ReferenceImage2VideoToolLaunchParams? = null,
    val videoExtendToolLaunchParams: VideoExtendToolLaunchParams? = null,
    val musicToolsLaunchParams: AiMusicToolsLaunchParams? = null,
    val digitalPersonParams: DigitalHumanToolLaunchParams? = null,
) : Serializable
