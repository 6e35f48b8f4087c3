package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.caldebex.face.databinding.LayoutCreateButtonBinding

/**
 * The "create" button of the generator screens: its label and, beside it, the credits the
 * generation costs. Enabling or disabling the button does the same to both texts, so their
 * state colors follow the button.
 */
class CreateVideoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutCreateButtonBinding

    val tvCreate: AppCompatTextView
        get() = binding.tvCreate

    val tvCreateCredits: AppCompatTextView
        get() = binding.tvCreateCredits

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        binding = LayoutCreateButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.tvCreate.isEnabled = enabled
        binding.tvCreateCredits.isEnabled = enabled
    }
}
