/*
 * Dims the screen in translucent black with a rounded transparent hole over one rectangle, and
 * hides itself on touch. A caller builds a TipEntity, usually via TipEntity.create, and assigns it
 * to tipEntity; the setter shows the overlay, stores the rectangle and resizes the cover view.
 * onDraw paints the dim layer and clears the hole, and a touch reports the entity's tag to
 * onGuideClickListener and hides the view. tipEntity must be set before drawing, since onDraw
 * dereferences highlightRect.
 */
package com.huantansheng.easyphotos.ui.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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
import com.huantansheng.easyphotos.databinding.DialogHomeExpendGuideBinding
import ui.view.dipToPxInt

class AlbumCameraGuideView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    lateinit var mBinding: DialogHomeExpendGuideBinding

    var tipEntity: TipEntity? = null
        set(value) {
            visibility = VISIBLE
            field = value
            highlightRect = RectF(value!!.rect)
            updateTip()
        }

    var onGuideClickListener: OnGuideClickListener? = null


    // Null until tipEntity is set; onTouchEvent treats null as a touch outside the hole.
    private var highlightRect: RectF? = null

    private var paint: Paint? = null
    private var bitmapPaint: Paint? = null
    private var clearMode: PorterDuffXfermode? = null

    // Placed after the field declarations so their null initializers run first and do not undo
    // what init() sets.
    init {
        init()
    }


    // Sizes ivCover to the rectangle's width, height and top; e.g. top 401 and bottom 701 give a
    // 300 px tall cover placed 401 px down.
    private fun applyHighlightRect(tipEntity: TipEntity?) {
        val rect = tipEntity?.rect ?: return

        mBinding.ivCover.let { view ->
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = rect.width()
            layoutParams.height = rect.height()
            layoutParams.topMargin = rect.top
            view.layoutParams = layoutParams
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.style = Paint.Style.FILL

        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bitmapPaint!!.isFilterBitmap = true

        // FrameLayout skips onDraw by default; without this the dim layer and hole would never be
        // painted.
        setWillNotDraw(false)

        mBinding = DialogHomeExpendGuideBinding.inflate(LayoutInflater.from(context))
        addView(mBinding.root)
    }


    private fun handleClick() {
        // Taps that ClickUtils.isFastClick(500) reports as fast are dropped, so there is no
        // callback and the overlay stays.
        if (ClickUtils.isFastClick(500)) {
            return
        }

        onGuideClickListener?.onClick(tipEntity?.tag, false)
        visibility = GONE
    }

    private fun updateTip() {
        val tipEntity = this.tipEntity!!
        highlightRect = RectF(tipEntity.rect)

        applyHighlightRect(this.tipEntity)
        LogUtils.d(this.tipEntity.toString())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layer confines CLEAR to the dim colour, so the hole does not erase what lies under
        // this view.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
        canvas.drawColor(Color.parseColor("#B2000000"))

        // clear a rounded hole over the highlighted area
        val radius = tipEntity?.cornerRadius ?: SizeUtils.dp2px(8f)
        paint!!.style = Paint.Style.FILL
        paint!!.xfermode = clearMode
        paint!!.color = Color.TRANSPARENT
        canvas.drawRoundRect(highlightRect!!.left, highlightRect!!.top, highlightRect!!.right,
            highlightRect!!.bottom, radius.toFloat(), radius.toFloat(), paint!!)

        canvas.restore()
    }

    // Every event calls handleClick, so the first down hides the overlay; returning false inside
    // the hole lets the parent offer the touch to views beneath.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        handleClick()
        // touches inside the highlighted area are not consumed
        return highlightRect?.contains(event.x, event.y) != true
    }

    // Rect is in the overlay's drawing coordinates, tag goes back to the listener, and
    // cornerRadius is in pixels.
    class TipEntity {
        var desc: String? = null
        var tag: String? = null
        var rect: Rect? = null
        var descShowRectTop: Boolean = true
        var showRectBottom: Boolean = true
        var cornerRadius = SizeUtils.dp2px(8f)


        override fun toString(): String {
            return "TipEntity{" +
                "desc='" + desc + '\''.toString() +
                ", tag='" + tag + '\''.toString() +
                ", descShowRectTop=" + descShowRectTop +
            '}'.toString()
        }

        companion object {
            fun create(
                view: View,
                desc: String?,
                tag: String?,
                descShowRectTop: Boolean = true,
                cornerRadius: Int = SizeUtils.dp2px(8f),
                showRectBottom: Boolean = true,
            ): TipEntity {
                val anchorRect = Rect()
                view.getGlobalVisibleRect(anchorRect)
                // E.g. at 3 px per dp, left 100 and right 400 become 88 and 406.
                anchorRect.left -= 4f.dipToPxInt()
                anchorRect.right += 2f.dipToPxInt()
                // Top and bottom move up by the same amount, so the height is kept. E.g. BarUtils.getStatusBarHeight() =
                // 72 and 9 dp = 27 px turn top 500 into 401.
                anchorRect.top -= BarUtils.getStatusBarHeight() + 9f.dipToPxInt()
                anchorRect.bottom -= BarUtils.getStatusBarHeight() + 9f.dipToPxInt()
                return TipEntity().also {
                    it.desc = desc
                    it.tag = tag
                    it.rect = anchorRect
                    it.descShowRectTop = descShowRectTop
                    it.cornerRadius = cornerRadius
                    it.showRectBottom = showRectBottom
                    LogUtils.d(anchorRect)
                }
            }
        }
    }

    // fromButton is false from handleClick, which ignores the returned value.
    interface OnGuideClickListener {
        fun onClick(tag: String?, fromButton: Boolean): Boolean
    }

    companion object
}
