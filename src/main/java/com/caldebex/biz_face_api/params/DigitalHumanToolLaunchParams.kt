package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * Digital-human tool settings: the portrait, each speaker's prompt, voice model and audio.
 */
data class DigitalHumanToolLaunchParams(
    val imagePath: String? = null,
    val user1Prompt: String = "",
    val user2Prompt: String = "",
    val user1SoundExampleModel: String? = null,
    val user2SoundExampleModel: String? = null,
    val audioPath1: String? = null,
    val audioPath2: String? = null,
    val position: String = "",
) : Serializable
