package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Marks the faces found in a picture. Its layouts hold it; no code calls members of its own yet.
 */
class FaceRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
