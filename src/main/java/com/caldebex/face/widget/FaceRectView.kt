package com.caldebex.face.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Marks the detected faces over a picture: the area outside the faces is dimmed and each face gets
 * a rounded frame. Faces are given in the picture's own pixels together with the picture's size,
 * and are mapped onto this view as the picture is shown centre-inside.
 */
class FaceRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x80000000.toInt() }
    private val maskPath = Path()
    private val faces = ArrayList<RectF>()
    private var imageWidth = 0
    private var imageHeight = 0

    fun setFaces(rects: List<RectF>, imageWidth: Int, imageHeight: Int) {
        faces.clear()
        faces.addAll(rects.map { RectF(it) })
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        invalidate()
    }

    fun clearFaces() {
        faces.clear()
        invalidate()
    }

    fun hasFaces(): Boolean = faces.isNotEmpty()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (faces.isEmpty() || imageWidth <= 0 || imageHeight <= 0 || width == 0 || height == 0) return
        val scale = minOf(width / imageWidth.toFloat(), height / imageHeight.toFloat())
        val dx = (width - imageWidth * scale) / 2f
        val dy = (height - imageHeight * scale) / 2f
        val radius = 8 * density
        maskPath.reset()
        maskPath.fillType = Path.FillType.EVEN_ODD
        maskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        val mapped = faces.map {
            RectF(dx + it.left * scale, dy + it.top * scale, dx + it.right * scale, dy + it.bottom * scale)
        }
        mapped.forEach { maskPath.addRoundRect(it, radius, radius, Path.Direction.CW) }
        canvas.drawPath(maskPath, maskPaint)
        mapped.forEach { canvas.drawRoundRect(it, radius, radius, framePaint) }
    }
}
