/*
 * A no-argument callback that opens the fragment's share dialog with its fixed auto-show flag.
 */
package com.caldebex.face.view.gallery

class AiStoryShareAction(
    private val fragment: AiStoryGalleryDetailFragment,
    private val autoShowShare: Boolean
) : () -> Unit {

    override fun invoke() {
        fragment.openShareDialog(autoShowShare)
    }
}
