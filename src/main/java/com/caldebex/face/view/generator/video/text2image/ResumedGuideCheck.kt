/*
 * Suspends until the fragment is resumed, then tries showing the guide.
 */
package com.caldebex.face.view.generator.video.text2image

import androidx.lifecycle.withResumed

suspend fun Text2ImageFragment.checkGuideWhenResumed() {
    lifecycle.withResumed {
        tryShowGuide()
    }
}
