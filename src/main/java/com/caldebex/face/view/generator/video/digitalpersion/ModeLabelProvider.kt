package com.caldebex.face.view.generator.video.digitalpersion

/** Gives the label the voice list shows on its selected voice (by the voice's mode). */
fun interface ModeLabelProvider {
    fun provideLabel(mode: String): CharSequence
}
