package com.caldebex.face.view.generator.video.digitalpersion

import com.caldebex.face.api.entity.DigitalHumanAudioStyle

/**
 * One person's voice for a digital-human submit: the chosen audio (uploaded, extracted from a
 * video or made from [text] by text to speech) or else the preset voice's audio, and the voice
 * style it was made with. [localPath] is set when the audio came from the user's own file.
 */
internal data class DigitalHumanParams(
    val text: String? = null,
    val style: DigitalHumanAudioStyle? = null,
    internal val selectedAudio: AudioParams? = null,
    internal val defaultAudio: AudioParams? = null,
    val localPath: String? = null,
) {
    val path: String?
        get() = selectedAudio?.path ?: defaultAudio?.path

    val audioStyle: DigitalHumanAudioStyle?
        get() = style
}
