package com.caldebex.face.view.generator.video

import android.view.ViewGroup

/**
 * Implemented by the host to provide the container view for the generator.
 */
interface GeneratorContainerProvider {
    /**
     * Returns the container view where the generator UI is embedded.
     */
    fun getContainer(): ViewGroup
}
