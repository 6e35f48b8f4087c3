package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.caldebex.face.databinding.LayoutReferenceTemplateBinding

/**
 * A hint line with a refresh button above a list of reference templates. A refresh click turns
 * the button once and is then handed to the listener, which loads other templates into
 * templateListView.
 */
class ReferenceTemplateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutReferenceTemplateBinding.inflate(LayoutInflater.from(context), this)

    val templateListView: TemplateListView
        get() = binding.rvText2VideoStyles

    val tvHints: TextView
        get() = binding.tvHints

    fun setOnRefreshClickListener(listener: OnClickListener?) {
        binding.ivRefresh.setOnClickListener(listener?.let { l ->
            OnClickListener { v ->
                v.animate().cancel()
                v.rotation = 0f
                v.animate().rotation(360f).setDuration(400).start()
                l.onClick(v)
            }
        })
    }
}
