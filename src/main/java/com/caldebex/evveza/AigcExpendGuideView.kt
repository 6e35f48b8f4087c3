/*
 * A full-screen guide overlay that dims the screen, cuts a rounded hole over a target rectangle,
 * and places a description bubble, an arrow and a gesture image around that hole. setTipEntities
 * stores a list and shows its first tip. showTip sets tipEntity and mEditRect, then calls bindTip,
 * which fills the texts and visibilities and runs updateStepView and applyTipLayout. advance asks
 * OnGuideClickListener whether to move on, then either hides the overlay or shows the next tip.
 * onDraw, onTouchEvent and bindTip all read tipEntity and mEditRect, and bindTip and onDraw
 * dereference them with !!, so a tip must be set first. TipEntity.build turns a View's on-screen
 * bounds into a padded target rect.
 */
package com.caldebex.evveza

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.utils.ClickUtils
import com.evveza.domain_module.R
import com.evveza.domain_module.databinding.DialogNewExpendGuideBinding
import ui.view.dipToPx
import ui.view.dipToPxFloat
import ui.view.dipToPxInt

class AigcExpendGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated in initView and added as this layout's child; it holds every bubble, arrow, gesture
     * and step view.
     */
    lateinit var mBinding: DialogNewExpendGuideBinding

    private var tipEntities: List<TipEntity>? = null
    var tipEntity: TipEntity? = null

    var onGuideClickListener: OnGuideClickListener? = null
    /**
     * Position of tipEntity in tipEntities; advance increments it only while it is below the last
     * index.
     */
    private var tipIndex = 0

    /**
     * Copy of the current target rect: onDraw cuts the hole here and onTouchEvent hit-tests
     * against it.
     */
    var mEditRect: RectF? = null
    /**
     * CLEAR mode, used by onDraw to erase the dimming inside the hole.
     */
    var mXfermode: PorterDuffXfermode? = null
    private lateinit var pathEffect: DashPathEffect
    var mEditPaint: Paint? = null
    var mBlurPaint: Paint? = null
    private var mBitmap: Bitmap? = null

    init {
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        mXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        pathEffect = DashPathEffect(floatArrayOf(6.dipToPxFloat(), 6.dipToPxFloat()), 0f)
        mEditPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.FILL
        }
        mBlurPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
        }
        // FrameLayout skips onDraw by default; without this call the dimming and the hole would
        // not be drawn.
        setWillNotDraw(false)
        mBinding = DialogNewExpendGuideBinding.inflate(LayoutInflater.from(context))

        mBinding.tvNext.setOnClickListener {
            advance()
        }

        // An empty listener still makes the bubble clickable, so taps on it are handled there
        // instead of reaching onTouchEvent.
        mBinding.viewBg.setOnClickListener {

        }
        addView(mBinding.root)
        // The whole overlay starts at 10% opacity.
        setAlpha(0.1f)
    }

    /**
     * v is true for user taps, which are throttled by ClickUtils.isFastClick(500); next() passes
     * false to skip that check. With a listener and a tip, the overlay moves on only if
     * onGuideClick returns true. It hides when endsGuide is set; otherwise it shows the next tip
     * if one remains. For example, with three tips, index 2 and endsGuide false, nothing happens.
     * The elvis branch runs when there is no listener or no current tip, and it hides the overlay
     * unless a non-ending tip exists.
     */
    private fun advance(v: Boolean = true) {
        if (v && ClickUtils.isFastClick(500)) return

        onGuideClickListener?.let { listener ->
            tipEntity?.let {
                var result = listener.onGuideClick(it.tag, false)
                if (result && it.endsGuide) {
                    visibility = GONE
                    return
                } else if (result && tipIndex < tipEntities!!.size - 1) {
                    tipIndex++
                    showTip(tipEntities!![tipIndex])
                    return
                }
            }
        } ?: tipEntity.let {
            if (it == null || it.endsGuide) {
                visibility = GONE
                return
            }
        }

    }

    /**
     * The rect copied here is copied again by bindTip.
     */
    private fun showTip(tip: TipEntity) {
        visibility = VISIBLE
        tipEntity = tip
        mEditRect = RectF(tip.targetRect)
        bindTip(null)
    }

    private fun updateStepView() {
        // The Elvis operator binds tighter than >, so each step view shows only when stepCount is
        // above zero.
        mBinding.view2.visibility = if (tipEntity?.stepCount ?: 0 > 0) VISIBLE else GONE
        mBinding.viewStepBg.visibility = if (tipEntity?.stepCount ?: 0 > 0) VISIBLE else GONE
        mBinding.view2.layoutParams = mBinding.view2.layoutParams.apply {
            // For example, tipIndex 0 with stepCount 2 gives a width of 3 × 8f.dipToPxInt().
            width = (tipIndex + 1 + (tipEntity?.stepCount ?: 0)) * 8f.dipToPxInt()
        }

    }

    private fun applyTipLayout(tip: TipEntity?) {
        tip?.let {

            mBinding.viewBg.isSelected = it.descShowRectTop
            // The bubble's top margin is set after a post, so that measuredHeight is known. Above
            // the target, top = target top − 33dp − bubble height. Below it, top = target bottom +
            // 33dp.
            mBinding.viewBg.post {
                val top = when (it.descShowRectTop) {
                    true -> (it.targetRect?.top ?: 0) - 33f.dipToPxInt() - mBinding.viewBg.measuredHeight
                    else -> (it.targetRect?.bottom ?: 0) + 33f.dipToPxInt()
                }
                mBinding.viewBg.let { v ->
                    v.layoutParams = (v.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = top
                    }
                }
            }

            //ivGesture
            mBinding.ivGesture.let { gesture ->
                val params = gesture.layoutParams as ConstraintLayout.LayoutParams
                // targetRect.top plus its height equals its bottom, so the gesture image sits
                // gestureType pixels above the target's bottom edge.
                params.topMargin = it.targetRect!!.top + it.targetRect!!.height() - it.gestureType
                if (it.gestureLeft) {
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    params.rightToRight = ConstraintLayout.LayoutParams.UNSET
                    params.rightMargin = it.gestureMargin
                    params.leftMargin = it.gestureMargin
                } else {
                    params.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                    params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    params.rightMargin = it.gestureMargin
                    params.leftMargin = it.gestureMargin
                }
                gesture.layoutParams = params
            }

            mBinding.ivArrow.let { arrow ->
                val params = arrow.layoutParams as ConstraintLayout.LayoutParams
                // When the bubble is above the target, the arrow hangs below the bubble and is
                // rotated 180°. Otherwise it sits on top of the bubble, unrotated.
                if (it.descShowRectTop) {
                    mBinding.ivArrow.rotation = 180f
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    params.topToBottom = mBinding.viewBg.id
                } else {
                    mBinding.ivArrow.rotation = 0f
                    params.bottomToTop = mBinding.viewBg.id
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                }

                // arrowLeft pins the arrow to the parent at the target's left x. Otherwise it
                // aligns to the bubble's left edge when gestureLeft is set, or to its right edge
                // when it is not.
                if (it.arrowLeft) {
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    params.rightToRight = ConstraintLayout.LayoutParams.UNSET
                    params.leftMargin = it.targetRect?.left ?: 0

                } else if (it.gestureLeft) {
                    params.rightToRight = ConstraintLayout.LayoutParams.UNSET
                    params.leftToLeft = mBinding.viewBg.id
                } else {
                    params.rightToRight = mBinding.viewBg.id
                    params.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                }

                arrow.layoutParams = params

            }


        }
    }

    fun hideGesture() {
        mBinding.ivGesture.visibility = GONE
    }

    /**
     * This hides the whole step container, whereas updateStepView only toggles view2 and
     * viewStepBg inside it on each bind.
     */
    fun hideStepView() {
        mBinding.clStepView.visibility = GONE
    }

    /**
     * Advances programmatically, bypassing the fast-click check.
     */
    fun next() {
        advance(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The dimming and hole are drawn in an offscreen layer, so CLEAR erases only this layer
        // before restore composites it.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)

        canvas.drawColor(Color.parseColor("#CB000000"))

        mEditPaint!!.let { paint ->
            val radius = tipEntity?.cornerRadius ?: SizeUtils.dp2px(12f)
            var inset = 0

            // Radii above SizeUtils.dp2px(12f) shrink the hole and dashed outline by SizeUtils.dp2px(12f) per side.
            // The build default SizeUtils.dp2px(8f) gets neither this inset nor the ring below, while the
            // TipEntity default SizeUtils.dp2px(12f) gets the ring but no inset.
            if (radius > SizeUtils.dp2px(12f)) {
                inset = SizeUtils.dp2px(12f)
            }

            // A 14dp stroke is centred on the rect edge, spanning 7dp on each side. With inset 0,
            // the hole drawn next clears the inner half, leaving a 7dp halo outside. With a 12dp
            // inset, the whole ring stays visible.
            if (radius > SizeUtils.dp2px(8f)) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = SizeUtils.dp2px(14f).toFloat()
                paint.xfermode = null
                paint.color = Color.parseColor("#26FFFFFF")
                canvas.drawRoundRect(
                    mEditRect!!,
                    radius.toFloat(),
                    radius.toFloat(),
                    paint
                )
            }

            paint.run {
                style = Paint.Style.FILL
                xfermode = mXfermode
                color = Color.TRANSPARENT
                pathEffect = this@AigcExpendGuideView.pathEffect
            }

            mEditRect!!.run {
                canvas.drawRoundRect(
                    left + inset,
                    top + inset,
                    right - inset,
                    bottom - inset,
                    radius.toFloat(),
                    radius.toFloat(),
                    paint
                )

                // After the hole is cleared, a 1dp dashed white outline is drawn on the same inset
                // rect.
                paint.style = Paint.Style.STROKE
                paint.xfermode = null
                paint.color = Color.WHITE
                paint.strokeWidth = 1f.dipToPx()
                paint.pathEffect = pathEffect
                canvas.drawRoundRect(
                    left + inset,
                    top + inset,
                    right - inset,
                    bottom - inset,
                    radius.toFloat(),
                    radius.toFloat(),
                    paint
                )
            }

        }

        canvas.restore()
    }

    // Touches outside the target are consumed; inside, a non-clickable target advances the guide.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // rect is true when the touch falls outside the hole, or when there is no hole.
        val rect = !(mEditRect?.contains(event.x, event.y) ?: false)
        if (!rect && tipEntity?.clickable == false) {
            // Each MotionEvent inside a non-clickable target calls advance(), not just the
            // release, so repeated calls depend on its fast-click check.
            advance()
        }
        // Returning false inside a clickable target leaves the touch to the views beneath this
        // overlay.
        return rect || tipEntity?.clickable == false
    }


    /**
     * This requires tipEntity to be non-null. closable shows both the close icon and the next
     * button, and a non-null nextText shows the next button even when closable is false.
     */
    fun bindTip(bitmap: Bitmap?) {
        mBitmap = bitmap

        mEditRect = RectF(tipEntity!!.targetRect)
        val tip = tipEntity
        mBinding.tvGuideTitle.text = tip?.tag
        mBinding.tvGuideDesc.text = tip?.desc
        mBinding.ivClosed.visibility = if (tip?.closable == true) VISIBLE else GONE
        mBinding.tvNext.visibility = if (tip?.closable == true) VISIBLE else GONE
        // The gesture image shows only when gestureType is nonzero; applyTipLayout also uses that
        // value as a vertical offset.
        mBinding.ivGesture.visibility = if (tip != null && tip.gestureType != 0) VISIBLE else GONE
        tip?.nextText?.let {
            mBinding.tvNext.text = it
            mBinding.tvNext.visibility = VISIBLE
        }
        updateStepView()
        applyTipLayout(tip)
        LogUtils.d(tip.toString())
    }

    fun setNextEnable(enable: Boolean) {
        mBinding.tvNext.isEnabled = enable
        mBinding.ivClosed.isEnabled = enable
    }

    /**
     * An empty list is stored, but the current tip and tipIndex stay unchanged.
     */
    fun setTipEntities(tipEntities: List<TipEntity>) {
        this.tipEntities = tipEntities
        if (tipEntities.isEmpty()) return
        tipIndex = 0
        showTip(tipEntities[tipIndex])
    }

    companion object {
    }

    /**
     * Returning true lets advance hide the overlay or move to the next tip; advance always passes
     * isInflate as false.
     */
    interface OnGuideClickListener {
        fun onGuideClick(tag: String?, isInflate: Boolean): Boolean
    }

    /**
     * Defaults here differ from build(): cornerRadius SizeUtils.dp2px(12f) vs SizeUtils.dp2px(8f), gestureLeft and
     * arrowLeft true vs false, gestureType 0 vs 27dp.
     */
    class TipEntity {
        var desc: String? = null
        var nextText: String? = null
        var tag: String? = null
        /**
         * Used as-is by the view: onDraw, onTouchEvent and applyTipLayout all treat it as this
         * overlay's coordinates.
         */
        var targetRect: Rect? = null
        var descShowRectTop: Boolean = true

        var cornerRadius = SizeUtils.dp2px(12f)
        /**
         * When true, an accepted click hides the overlay instead of showing the next tip.
         */
        var endsGuide = true
        var closable = false
        /**
         * true lets touches inside the hole pass through; false makes them advance the guide.
         */
        var clickable = true
        var stepCount = 0
        var gestureLeft = true
        var gestureType = 0
        var gestureMargin = 0
        var arrowLeft = true

        companion object {
            /**
             * Builds a tip from view's visible bounds, optionally moves it up by the status bar
             * height, and pads it on every side.
             */
            fun build(
                view: View,
                desc: String?,
                tag: String?,
                descShowRectTop: Boolean = true,
                cornerRadius: Int = SizeUtils.dp2px(8f),
                endsGuide: Boolean = true,
                closable: Boolean = false,
                clickable: Boolean = true,
                ignoreStatusBar: Boolean = false,
                stepCount: Int = 0,
                gestureLeft: Boolean = false,
                gestureType: Int = 27f.dipToPxInt(),
                gestureMargin: Int = 32f.dipToPxInt(),
                rectPadding: Int = 8f.dipToPxInt(),
                nextText: String? = null,
                arrowLeft: Boolean = false
            ): TipEntity {
                var rect = Rect()
                view.getGlobalVisibleRect(rect)
                // getGlobalVisibleRect gives window coordinates; unless ignoreStatusBar, the rect
                // is moved up by BarUtils.getStatusBarHeight().
                if (!ignoreStatusBar) {
                    rect.top = rect.top - BarUtils.getStatusBarHeight()
                    rect.bottom = rect.bottom - BarUtils.getStatusBarHeight()
                }

                // For example, a view at (20,200)-(120,240) with 8px padding becomes
                // (12,192)-(128,248).
                rect.left -= rectPadding
                rect.right += rectPadding
                rect.top -= rectPadding
                rect.bottom += rectPadding

                // When desc equals R.string.a, the rect is narrowed by 18f.dipToPxInt() on each
                // side.
                if (desc == view.context.getString(R.string.a)) {
                    rect.left += 18f.dipToPxInt()
                    rect.right -= 18f.dipToPxInt()
                }

                return TipEntity().apply {
                    this.nextText = nextText
                    this.desc = desc
                    this.tag = tag
                    this.targetRect = rect
                    this.descShowRectTop = descShowRectTop
                    this.cornerRadius = cornerRadius
                    this.endsGuide = endsGuide
                    this.closable = closable
                    this.clickable = clickable
                    this.gestureLeft = gestureLeft
                    this.stepCount = stepCount
                    this.gestureType = gestureType
                    this.gestureMargin = gestureMargin
                    this.arrowLeft = arrowLeft
                }.also { entity ->
                    LogUtils.d(entity.targetRect)
                }
            }

        }

        /**
         * Only desc, tag and descShowRectTop appear here; bindTip logs this string.
         */
        override fun toString(): String {
            return "TipEntity{" +
                    "desc='" + desc + '\'' +
                    ", tag='" + tag + '\'' +
                    ", descShowRectTop=" + descShowRectTop +
                    '}'
        }
    }
}
