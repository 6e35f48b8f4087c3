package com.caldebex.face.widget.mosaic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the video eraser's mask. Its layouts hold it; no code calls members of its own yet.
 */
class MaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
