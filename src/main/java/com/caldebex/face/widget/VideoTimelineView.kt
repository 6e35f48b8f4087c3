/*
 * Renders a scrollable video timeline in which one second of video spans thumbnailHeight pixels of
 * scroll. The position under the view's horizontal center is the current time. A Space inside the
 * scroll content sets the scroll range, and draw paints frame thumbnails, second ticks and a
 * draggable mark bitmap in content coordinates so they scroll with it. Times are in microseconds.
 * Touches on the mark are handled as a press that reports onMarkTimeSelected on release. Other
 * touches scroll normally, report touch and scroll changes, and on release poll every 50 ms until
 * scrollX settles before reporting onScrollStopped.
 */
package com.caldebex.face.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.Space
import androidx.annotation.MainThread
import androidx.core.math.MathUtils
import com.caldebex.face.R
import ui.view.dipToPx
import ui.view.dipToPxRounded

class VideoTimelineView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    private var spacer: Space? = null
    /**
     * Starts at -1, so the first stop check never matches and at least one more 50 ms check always
     * runs.
     */
    private var lastScrollX = -1
    private val paint = Paint()
    private val thumbnailHeight = 48.dipToPxRounded()
    private val thumbnails = arrayListOf<Bitmap>()
    private var markBitmap: Bitmap? = null

    private var timelineListener: TimelineChangedListener? = null
    private var timeTextWidth = 0f
    private var touching = false
    /**
     * Thumbnails are drawn only after addThumbnail has been called with ready set to true. After
     * that, further thumbnails are ignored until clearThumbnails runs.
     */
    private var thumbnailsReady = false  //是否已填满

    /**
     * Above 0 only while a press that began on the mark is in progress. It acts as the flag for
     * that press in onTouchEvent.
     */
    private var pressStartTime = -1L


    private val scrollStopHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Video length in microseconds. Setting it resizes the scroll content, which has no effect
     * before onFinishInflate creates the spacer.
     */
    var videoDuration = 0L
        set(value) {
            field = value
            updateSpacerWidth()
        }

    var markTime = -1L
        set(value) {
            field = value
            invalidate()
        }

    private val scrollListener = OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
        onScrollChangedInternal(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }


    private fun scheduleScrollStopCheck() {
        scrollStopHandler.removeCallbacksAndMessages(null)
        // Cancels any pending check first, so only one poll chain runs at a time.
        scrollStopHandler.postDelayed({ checkScrollStopped() }, 50)
    }

    private fun checkScrollStopped() {
        // Reports a stop only when two checks 50 ms apart see the same scrollX. Otherwise it
        // records the value and polls again.
        if (lastScrollX == scrollX) {
            timelineListener?.onScrollStopped(scrollX)

        } else {
            lastScrollX = scrollX
            scheduleScrollStopCheck()
        }
    }

    private fun getMarkCenter(): FloatArray {
        val currentWidth = spacer!!.width
        val scrollWidth = currentWidth - width // 可滚动距离
        val markY = height - thumbnailHeight / 2f
        // The mark's x position is half the view width plus its share of the scroll range. For
        // example, 5 s of a 10 s video with a 1440 px range gives width/2 + 720. Its y is the
        // vertical center of the thumbnail strip.
        return floatArrayOf(width / 2f + markTime.toFloat() / videoDuration * scrollWidth, markY)
    }

    private fun isMarkHit(event: MotionEvent): Boolean {
        // A mark that is unset (-1) or outside the duration, or one shown before layout or before
        // the thumbnails are ready, can never be hit.
        if (spacer!!.width == 0 || !thumbnailsReady || markTime !in 0..videoDuration) return false
        val (markX, markY) = getMarkCenter()
        val clickRadius = 20.dipToPxRounded().toFloat() // 可触发中心点之上半径
        val left = markX - clickRadius
        val right = markX + clickRadius
        val top = markY - clickRadius
        val bottom = markY + clickRadius
        // Touch x is converted into content coordinates by adding scrollX, to compare it with the
        // mark position. The hit area is a 40 dp square.
        val visibleX = event.x + scrollX
        return visibleX in left..right && event.y in top..bottom
    }

    private fun formatTime(time: Long): String {
        // Microseconds to whole seconds, shown as mm:ss. For example, 125,000,000 gives "02:05".
        // Minutes above 99 simply get more digits.
        val seconds = (time / 1000000).toInt()
        val minute = seconds / 60
        val second = seconds % 60
        val minStr = if (minute < 10) "0$minute" else minute.toString()
        val secStr = if (second < 10) "0$second" else second.toString()
        return "$minStr:$secStr"
    }

    private fun onScrollChangedInternal(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        timelineListener?.onScrollChanged(touching, scrollX)
    }

    private fun updateSpacerWidth() {
        // Content width is the view width plus seconds times thumbnailHeight. For example, a 1080
        // px view, 10.5 s and 144 px give 2592, leaving a scroll range of 1512.
        val width = width + videoDuration.toFloat() / 1000000 * thumbnailHeight
        spacer?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.width = width.toInt()
            it.layoutParams = params
        }
    }

    @MainThread
    fun addThumbnail(thumbnail: Bitmap, ready: Boolean) {
        if (thumbnail.isRecycled || thumbnailsReady) return
        thumbnails.add(thumbnail)
        if (ready) {
            thumbnailsReady = true
            invalidate()
        }
    }

    /**
     * Maps progress from 0 to 1 onto the scroll range and clamps the result. For example, 0.5 of a
     * 1512 px range gives 756.
     */
    fun progressToScrollX(progress: Float): Int {
        spacer ?: return 0
        return MathUtils.clamp((scrollableWidth * progress).toInt(), 0, scrollableWidth)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val currentSpacer = spacer ?: return
        if (currentSpacer.width == 0 || thumbnails.isEmpty() || !thumbnailsReady) {
            return
        }

        // Drawing starts at half the view width in content coordinates, so time 0 sits under the
        // center when scrollX is 0.
        var centerX = width / 2f
        val top = (height - thumbnailHeight).toFloat()

        // The fractional part of the last second. The last thumbnail is narrowed to it, so 10.5 s
        // draws the final thumbnail at half width.
        val perSizeFloat = (videoDuration % 1000000).toFloat() / 1000000

        thumbnails.forEach { bitmap ->
            if (bitmap.isRecycled) {
                Log.e(VideoTimelineView::class.java.simpleName, "draw: bitmap invalid")
                return@forEach
            }

            val thumbnailWidth = if (thumbnails.last() == bitmap && perSizeFloat > 1E-7f) {
                thumbnailHeight * perSizeFloat
            } else {
                thumbnailHeight.toFloat()
            }
            dstRect.set(centerX, top, centerX + thumbnailWidth, height.toFloat())
            val srcAspect = dstRect.width() / dstRect.height()
            val bitmapAspect = bitmap.width.toFloat() / bitmap.height
            // Center-crops the bitmap to fit the slot. For example, a 1920x1080 frame in a square
            // slot cuts about 420 px from each side.
            if (bitmapAspect < srcAspect) {
                val cutHeight = ((1f - bitmapAspect / srcAspect) / 2f * bitmap.height).toInt()
                srcRect.set(0, cutHeight, bitmap.width, bitmap.height - cutHeight)
            } else {
                val cutWidth = ((1f - srcAspect / bitmapAspect) / 2f * bitmap.width).toInt()
                srcRect.set(cutWidth, 0, bitmap.width - cutWidth, bitmap.height)
            }
            canvas.drawBitmap(bitmap, srcRect, dstRect, null)
            centerX += thumbnailHeight
        }

        val zeroX = width / 2f
        val perSize = videoDuration.toFloat() / 1000000
        // Pixels per second of the scroll range, which after layout equals thumbnailHeight.
        val spaceSize = (currentSpacer.width - width) / perSize
        var timeMicro = 0L
        // 绘制时间轴刻度
        while (timeMicro < videoDuration) {
            val timeSec = (timeMicro / 1000000).toInt()
            // Even seconds get a mm:ss label centered on the tick using the measured width of
            // "00:00", and odd seconds get a small dot.
            if (timeSec % 2 == 0) {
                val startX = timeSec * spaceSize - timeTextWidth / 2f
                canvas.drawText(formatTime(timeMicro), startX + zeroX, 12f.dipToPx(), paint)
            } else {
                canvas.drawCircle(timeSec * spaceSize + zeroX, 8f.dipToPx(), 1f.dipToPx(), paint)
            }
            timeMicro += 1000000
        }

        // 绘制可直接拖动的time mark
        if (markTime in 0..videoDuration) {
            markBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    val (markX, markY) = getMarkCenter()
                    val markLeft = markX - bitmap.width / 2f
                    val markTop = markY - bitmap.height / 2f
                    canvas.drawBitmap(bitmap, markLeft, markTop, null)
                }
            }
        }
    }

    fun clearMarkTime() {
        markTime = -1
    }

    val scrollableWidth: Int
        get() {
            val s = spacer
            return if (s != null) s.width - width else 0
        }

    @MainThread
    fun clearThumbnails() {
        thumbnailsReady = false
        // The list is emptied before its bitmaps are recycled, so a draw that follows never sees
        // recycled entries. Resetting the ready flag lets addThumbnail accept a new set.
        val list = ArrayList(thumbnails)
        thumbnails.clear()
        list.forEach {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        invalidate()
    }

    fun resetScroll() {
        scrollTo(0, 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending stop checks so onScrollStopped cannot fire after detach.
        scrollStopHandler.removeCallbacksAndMessages(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Needed so the overridden draw actually paints the timeline overlay.
        setWillNotDraw(false)
        spacer = Space(context)
        val frameLayout = FrameLayout(context)
        frameLayout.addView(spacer)
        addView(frameLayout)
        paint.color = Color.parseColor("#A4A5A5")
        paint.textSize = 12f.dipToPx()
        paint.isAntiAlias = true
        timeTextWidth = paint.measureText("00:00")
        markBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_timeline_mark)
        setOnScrollChangeListener(scrollListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (isMarkHit(ev)) {
                pressStartTime = System.currentTimeMillis()
                // A press on the mark is consumed without reaching HorizontalScrollView, so it
                // does not scroll the timeline.
                return true
            } else {
                touching = true
                timelineListener?.onTouchDown()
            }
        } else if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (pressStartTime > 0) {
                pressStartTime = -1
                // Selection is reported only if the finger is still over the mark when lifted. A
                // cancel just ends the press.
                if (ev.actionMasked == MotionEvent.ACTION_UP && isMarkHit(ev)) {
                    timelineListener?.onMarkTimeSelected(markTime)
                }
                return true
            } else {
                touching = false
                timelineListener?.onTouchUp()
                // A fling can keep scrolling after the finger lifts, so the stop is detected by
                // polling rather than reported here.
                scheduleScrollStopCheck()
            }
        } else if (pressStartTime > 0) {
            // Moves during a mark press are swallowed as well.
            return true
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Reused by draw on every frame instead of being allocated each time.
     */
    private val srcRect = Rect()
    private val dstRect = RectF()

    fun setTimelineChangedListener(listener: TimelineChangedListener) {
        timelineListener = listener
    }

    interface TimelineChangedListener {
        fun onScrollChanged(touching: Boolean, scrollX: Int)
        fun onScrollStopped(scrollX: Int)
        fun onTouchDown()
        fun onTouchUp()
        fun onMarkTimeSelected(markTime: Long)
    }
}
