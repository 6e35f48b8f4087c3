package com.caldebex.face.widget.mosaic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Holds the video eraser's mask: the finger paints strokes of [brushSize] over the video, or erases them in
 * eraser [mode]; strokes can be undone and redone. [drawMask] draws the mask that is uploaded.
 */
class MaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private class Stroke(val path: Path, val size: Float, val erase: Boolean)

    private val strokes = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val clear = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /** 0 paints, 1 erases (BrushMenuView's modes). */
    var mode = 0

    /** The stroke width in pixels. */
    var brushSize = 40f

    /** Told when the strokes change (to refresh undo/redo). */
    var onStrokesChanged: (() -> Unit)? = null

    init {
        setWillNotDraw(false)
    }

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        if (strokes.isNotEmpty()) undone.add(strokes.removeAt(strokes.lastIndex))
        changed()
    }

    fun redo() {
        if (undone.isNotEmpty()) strokes.add(undone.removeAt(undone.lastIndex))
        changed()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        changed()
    }

    private fun changed() {
        invalidate()
        onStrokesChanged?.invoke()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                strokes.add(Stroke(Path().apply { moveTo(event.x, event.y); lineTo(event.x, event.y) }, brushSize, mode == 1))
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onStrokesChanged?.invoke()
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layer = canvas.saveLayer(null, null)
        drawStrokes(canvas, 0x80FF3B5C.toInt(), null)
        canvas.restoreToCount(layer)
    }

    /** The mask in this view's coordinates: the painted parts white on black. */
    fun drawMask(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        drawStrokes(canvas, Color.WHITE, Color.BLACK)
    }

    /** Paints the strokes in [color]; erasing strokes in [eraseColor], or clear where it is null. */
    private fun drawStrokes(canvas: Canvas, color: Int, eraseColor: Int?) {
        strokes.forEach {
            paint.strokeWidth = it.size
            paint.color = if (it.erase) eraseColor ?: Color.TRANSPARENT else color
            paint.xfermode = if (it.erase && eraseColor == null) clear else null
            canvas.drawPath(it.path, paint)
        }
        paint.xfermode = null
    }
}
