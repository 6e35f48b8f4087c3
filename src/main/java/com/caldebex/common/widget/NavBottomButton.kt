/*
 * A bottom-navigation button that inflates its layout and configures it from XML attributes: an
 * icon, a label, three colours and a mode. Mode 1 shows the add icon in place of the top icon.
 * Mode 2 shows the gradient label instead of the plain one. Selection is forwarded to the gradient
 * label, and its colours are refreshed on each change.
 */
package com.caldebex.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.evveza.common_module.R
import com.evveza.common_module.databinding.ItemHomeBottomButtonBinding

class NavBottomButton(context: Context, set: AttributeSet?) : FrameLayout(context,set){

    /**
     * Placeholder values only; init replaces all three with the XML attributes, using the same
     * resources as defaults.
     */
    var startColor = context.resources.getColor(R.color.nav_selected_color)
    var endColor = context.resources.getColor(R.color.nav_selected_color)
    var unselectedColor = context.resources.getColor(R.color.nav_unselected_color)

    private var binding = ItemHomeBottomButtonBinding.inflate(LayoutInflater.from(context),this,true)

    var textColor: ColorStateList? = null

    /**
     * 1 selects the add-icon layout, 2 the gradient-text style, and any other value gives the top
     * icon with a plain label.
     */
    private var mode = 0

    init {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.NavBottomButton)

        val drawableId = typedArray.getResourceId(R.styleable.NavBottomButton_icon, 0)

        startColor = typedArray.getColor(R.styleable.NavBottomButton_startColor, context.resources.getColor(R.color.nav_selected_color))
        endColor = typedArray.getColor(R.styleable.NavBottomButton_endColor, context.resources.getColor(R.color.nav_selected_color))
        unselectedColor = typedArray.getColor(R.styleable.NavBottomButton_unselectedColor, context.resources.getColor(R.color.nav_unselected_color))

        // If no text colour is given, a single-colour list of the selected colour is used.
        textColor =typedArray.getColorStateList(R.styleable.NavBottomButton_textColor) ?: ColorStateList.valueOf(context.resources.getColor(R.color.nav_selected_color))
        val text =typedArray.getString(R.styleable.NavBottomButton_text)
        mode = typedArray.getInt(R.styleable.NavBottomButton_mode,0)


        // In mode 1 the add icon replaces the top icon.
        binding.addIcon.visibility = if(mode == 1) View.VISIBLE else View.GONE
        binding.topIcon.visibility = if(mode == 1) View.GONE else View.VISIBLE
        binding.text.visibility = if(mode == 1) View.GONE else View.VISIBLE

        binding.topIcon.setImageResource(drawableId)
        binding.text.text = text
        binding.tvNormal.text = text
        // This overrides the visibility set for text just above, so the gradient label is shown
        // only in mode 2 and tvNormal is shown in every other mode.
        binding.text.visibility = if(isTextStyle()) View.VISIBLE else View.GONE
        binding.tvNormal.visibility = if(isTextStyle()) View.GONE else View.VISIBLE
        updateTextColors()

        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }

    private fun isTextStyle():Boolean{
        return mode == 2
    }

    /**
     * Plain labels take textColor once. In text style a selected label gets a vertical
     * startColor-to-endColor gradient, and an unselected one gets a flat unselectedColor.
     */
    private fun updateTextColors() {
        val textStyle = isTextStyle()
        if(!textStyle){
            binding.tvNormal.setTextColor(textColor)
            return
        }else if(binding.text.isSelected){
            binding.text.setVertical(true)
            binding.text.setGradientColors(startColor,endColor)
        }else{
            binding.text.setGradientColors(unselectedColor,unselectedColor)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The label's selected state must be set before updateTextColors runs, because that method
        // reads it.
        binding.text.isSelected = selected
        updateTextColors()
    }

}
