package com.caldebex.face.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.caldebex.face.databinding.LayoutPromptEdittextBinding
import kotlin.random.Random

/**
 * The prompt input of the generator screens: the text field, its character count against the
 * limit, a clear button while there is text, and a random button that fills in one of the sample
 * prompts. The view is selected while the keyboard is up, so its background can show the focus.
 */
class PromptEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutPromptEdittextBinding.inflate(LayoutInflater.from(context), this)

    val inputDesc: EditText
        get() = binding.inputDesc

    /** Prompts the random button picks from. */
    val sampleList: MutableList<String> = ArrayList()

    /**
     * Longer prompts are not cut: the count turns selected (its over-limit color) and the screens
     * refuse to submit them.
     */
    var maxInputLength: Int = 1500
        set(value) {
            field = value
            updateInputState()
        }

    private var randomReplaceListener: RandomReplaceListener? = null
    private var lastRandomIndex = -1

    init {
        binding.inputDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateInputState()
        })
        binding.inputClearBtn.setOnClickListener { binding.inputDesc.setText("") }
        binding.ivRandom.setOnClickListener { replaceWithRandomSample() }
        binding.tvRandow.setOnClickListener { replaceWithRandomSample() }
        updateInputState()
    }

    fun setSamplePrompts(prompts: List<String>) {
        sampleList.clear()
        sampleList.addAll(prompts)
        lastRandomIndex = -1
    }

    fun setOnRandomReplaceListener(listener: RandomReplaceListener?) {
        randomReplaceListener = listener
    }

    /** Replaces the input with prompt and puts the cursor at its end. */
    fun setPrompt(prompt: String?) {
        binding.inputDesc.setText(prompt ?: "")
        binding.inputDesc.setSelection(binding.inputDesc.text?.length ?: 0)
    }

    fun onKeyboardShow(keyboardHeight: Int) {
        isSelected = true
        binding.inputDesc.isCursorVisible = true
        updateInputState()
    }

    fun onKeyboardHide(keyboardHeight: Int) {
        isSelected = false
        binding.inputDesc.isCursorVisible = false
        binding.inputDesc.clearFocus()
        updateInputState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.inputDesc.isEnabled = enabled
        binding.ivRandom.isEnabled = enabled
        binding.tvRandow.isEnabled = enabled
        binding.ivHistory.isEnabled = enabled
        updateInputState()
    }

    /**
     * Picks a sample other than the last one (when there are at least two), so each tap changes
     * the text.
     */
    private fun replaceWithRandomSample() {
        if (!isEnabled || sampleList.isEmpty()) return
        var index = Random.nextInt(sampleList.size)
        if (sampleList.size > 1 && index == lastRandomIndex) {
            index = (index + 1) % sampleList.size
        }
        lastRandomIndex = index
        setPrompt(sampleList[index])
        randomReplaceListener?.onRandomReplace(index)
    }

    private fun updateInputState() {
        val length = binding.inputDesc.text?.length ?: 0
        binding.tvCurrentInputNumber.text = length.toString()
        binding.tvCurrentInputNumber.isSelected = length > maxInputLength
        binding.tvMaxInputNumber.text = "/$maxInputLength"
        binding.inputClearBtn.isVisible = length > 0 && isEnabled
    }
}
