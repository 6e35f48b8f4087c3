/*
 * Lets the fragment's guide attempt be passed as a no-argument function.
 */
package com.caldebex.face.view.generator.video.text2image

import kotlin.jvm.functions.Function0

class CanShowGuideBlock(private val fragment: Text2ImageFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.tryShowGuide()
    }
}
