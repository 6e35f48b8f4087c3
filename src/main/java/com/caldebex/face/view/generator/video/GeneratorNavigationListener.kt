package com.caldebex.face.view.generator.video

/**
 * Implemented by the host to receive navigation events from the generator.
 */
interface GeneratorNavigationListener {
    /**
     * BaseVideoGeneratorFragment only exposes these through getListener(); it calls neither
     * itself.
     */
    fun onBack()

    fun onMenuItemSelected(itemId: Int)
}
