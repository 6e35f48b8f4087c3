/*
 * Turns a call to showShareDialog with a fixed flag into a no-argument function.
 */
package com.caldebex.face.view.gallery

class LaunchAiStoryShareAction(
    private val activity: AiStoryGalleryDetailActivity,
    private val autoShowShare: Boolean,
) : () -> Unit {
    override fun invoke() {
        activity.showShareDialog(autoShowShare)
    }
}
