/*
 * A factory callback that builds a new StoryDetailFragmentAdapter on every call.
 */
package com.caldebex.face.view.gallery

internal object StoryFragmentAdapterProvider : () -> StoryDetailFragmentAdapter {
    override fun invoke(): StoryDetailFragmentAdapter {
        return StoryDetailFragmentAdapter()
    }
}
