package com.caldebex.face.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Scrolling lyrics of the music detail. Its layouts hold it; no code calls members of its own yet.
 */
class FadingScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr)
