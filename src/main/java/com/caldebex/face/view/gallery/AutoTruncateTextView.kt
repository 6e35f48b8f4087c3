package com.caldebex.face.view.gallery

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows as many whole lines as its height holds and ends the last one with "…" when the
 * text is longer. Example: 100 px of text area with 24 px lines shows 4 lines.
 */
class AutoTruncateTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) {
            post { fitLines() }
        }
    }

    private fun fitLines() {
        val available = height - compoundPaddingTop - compoundPaddingBottom
        if (available <= 0 || lineHeight <= 0) return
        val lines = (available / lineHeight).coerceAtLeast(1)
        if (maxLines != lines) {
            maxLines = lines
        }
    }
}
