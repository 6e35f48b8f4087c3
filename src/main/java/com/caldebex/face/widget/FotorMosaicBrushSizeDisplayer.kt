package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Shows the eraser brush's size. Its layouts hold it; no code calls members of its own yet.
 */
class FotorMosaicBrushSizeDisplayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
