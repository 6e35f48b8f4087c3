/*
 * Shows a rounded card with a horizontal list of generator parameters, plus an icon and a Lottie
 * loading view that callers reach through the exposed properties. setParams hands data to the
 * adapter, which is attached to the list in onFinishInflate, so the list shows nothing until the
 * layout has been inflated from XML. A touch listener on the list records where each gesture
 * starts and lets a short, still gesture click this layout while the list keeps scrolling.
 */
package com.caldebex.face.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.caldebex.face.api.entity.AIVideoGeneratorParam
import com.caldebex.face.databinding.LayoutGeneratorParamBinding
import com.caldebex.face.dialog.generator.params.ParamAdapter
import com.caldebex.face.utils.ViewUtils
import decoration.SpacingItemDecoration
import ui.view.dipToPxFloat
import kotlin.math.abs

class GeneratorParamsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent places the inflated views inside this layout.
     */
    private val binding = LayoutGeneratorParamBinding.inflate(LayoutInflater.from(context), this)

    private val paramAdapter: ParamAdapter by lazy { ParamAdapter() }

    val generatorParamsIcon: ImageView
        get() = binding.generatorParamsIcon

    val generatorParamsRv: RecyclerView
        get() = binding.generatorParamsRv

    val loadingLottie: LottieAnimationView
        get() = binding.loadingLottie

    /**
     * Pixel distance a finger may drift and still count as a tap; each axis is checked against it
     * on its own.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var lastMotionX = -1f
    var lastMotionY = -1f

    fun setParams(params: List<AIVideoGeneratorParam>) {
        paramAdapter.setNewData(params)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewUtils.setRoundCorner(this, 8.dipToPxFloat())
        binding.generatorParamsRv.layoutManager =
            LinearLayoutManager(binding.generatorParamsRv.context, LinearLayoutManager.HORIZONTAL, false)
        binding.generatorParamsRv.addItemDecoration(SpacingItemDecoration())
        paramAdapter.bindToRecyclerView(binding.generatorParamsRv)
        // A tap on the list (no movement beyond the touch slop) counts as a click on the whole layout
        binding.generatorParamsRv.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastMotionX = event.x
                    lastMotionY = event.y
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Example with a slop of 8px: a release 5px right of the press clicks, and one
                    // 9px away does not.
                    if (abs(event.x - lastMotionX) < touchSlop && abs(event.y - lastMotionY) < touchSlop) {
                        performClick()
                    }
                }
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and item touches
            // keep working.
            false
        }
    }
}
