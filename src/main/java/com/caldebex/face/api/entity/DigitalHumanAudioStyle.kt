package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A voice sample of the digital-human tool (GET ai-avatar/lip-sync/voice-samples): its title,
 * cover and sample audio; mode is the voice id sent with text to speech. The original entry keeps
 * the voice of the user's own audio. selected, enable and loading are the list's state.
 */
data class DigitalHumanAudioStyle(
    val id: String = "",
    val title: String? = null,
    val cover: String = "",
    val mode: String? = null,
    val audioUrl: String? = null,
    val isOriginal: Boolean = false,
    var selected: Boolean = false,
    var enable: Boolean = true,
    var loading: Boolean = false,
) : INonProguard
