/*
 * Shows a video as a horizontal strip of one-second thumbnails, each pixelsPerSecond wide, under a
 * SelectionOverlayView whose edges select a time range. setVideo decodes frames on an IO
 * coroutine, then on the main thread installs the adapter, stretches the selection over the strip
 * and reports the range. Edge drags reach HandleTouchCallback, which moves the edge against the
 * current scroll offset and calls notifyRangeChanged. getSelectedRange adds that offset to the
 * edge positions and converts strip pixels to milliseconds. Coroutines run in a MainScope that is
 * cancelled on detach.
 */
package com.example.trimdemo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

/**
 * A horizontally scrollable video trim view showing thumbnails for each one-second segment,
 * with draggable start/end handles to select a trim range.
 */
class VideoTrimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CoroutineScope {
    /**
     * Delegates to scope, so the launch in setVideo starts from the main dispatcher and is
     * cancelled with that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private lateinit var layoutManager: LinearLayoutManager
    private var durationMs: Long = 0L

    /** Called with (startMs, endMs) whenever the selected range changes. */
    var onRangeChanged: (startMs: Long, endMs: Long) -> Unit = { _, _ -> }

    private fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
    ).toInt()

    /**
     * Example: with 144 px cells, position 2 as the first visible cell and its left at -30, the
     * result is 2*144+30 = 318 px scrolled. This relies on every cell having the same width, and
     * it returns 0 when nothing is laid out.
     */
    private val scrollOffsetPx: Int
        get() {
            val pos = layoutManager.findFirstVisibleItemPosition()
            if (pos == RecyclerView.NO_POSITION) return 0
            val holder = thumbnailList.findViewHolderForAdapterPosition(pos) ?: return 0
            return pos * (holder.itemView?.width ?: 0) - (holder.itemView?.left ?: 0)
        }

    private fun pxToTimeMs(px: Float): Long {
        // Example: at 144 px per second, 360 px is 2.5 s, so 2500 ms. The clamp caps the end at
        // durationMs, because the last cell is a full second wide even when the clip ends partway
        // through it.
        val exposeSeconds = (px / pixelsPerSecond).coerceIn(0f, durationMs / 1000f)

        return (exposeSeconds * 1000).toLong()
    }

    private fun notifyRangeChanged() {
        val (startMs, endMs) = getSelectedRange()
        onRangeChanged(startMs, endMs)
    }

    fun getSelectedRange(): Pair<Long, Long> {
        val offset = scrollOffsetPx.toFloat()
        val startPx = (overlay.leftX + offset).coerceAtLeast(0f)
        val endPx = (overlay.rightX + offset).coerceAtMost(stripWidthPx.toFloat())
        return pxToTimeMs(startPx) to pxToTimeMs(endPx)
    }

    /**
     * Load [path] and display its frame thumbnails.
     * Each cell is one second wide, showing the sync frame closest to the start of that segment.
     */
    fun setVideo(path: String) {
        launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            val bitmaps = mutableListOf<Bitmap>()
            val thumbWidthPx = pixelsPerSecond.toInt()
            val thumbHeightPx = dpToPx(72)
            try {
            retriever.setDataSource(path)

            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            // Rounded up, so a 2500 ms clip gives 3 cells.
            val frameCount = ceil(durationMs / 1000.0).toInt()

            for (i in 0 until frameCount) {
                // Each cell takes the sync frame nearest the start of its second, with the time
                // capped at the clip length.
                val timeUs = (i * 1_000_000L).coerceAtMost(durationMs * 1_000L)
                val raw = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                val bitmap = raw?.let { centerCropBitmap(it, thumbWidthPx, thumbHeightPx) }
                    ?: Bitmap.createBitmap(thumbWidthPx, thumbHeightPx, Bitmap.Config.ARGB_8888)
                bitmaps.add(bitmap)
            }
            } catch (e: RuntimeException) {
                // On a decoding error the strip and range are left unchanged; the finally block
                // still releases the retriever.
                return@launch
            } finally {
                retriever.release()
            }
            stripWidthPx = bitmaps.size * thumbWidthPx
            withContext(Dispatchers.Main) {
            thumbnailList.adapter = ThumbnailAdapter(bitmaps, thumbWidthPx, thumbHeightPx)
            // the whole clip is selected at first
            overlay.moveRightHandle(stripWidthPx.toFloat(), 0, stripWidthPx)
            notifyRangeChanged()
            }
        }
    }

    private var pixelsPerSecond: Float = 0f
    private var stripWidthPx: Int = 0

    private lateinit var thumbnailList: RecyclerView
    private lateinit var overlay: SelectionOverlayView

    private lateinit var scope: CoroutineScope

    init {
        scope = MainScope()
        // Sets both the cell width and the pixel-to-time scale used by pxToTimeMs.
        pixelsPerSecond = dpToPx(48).toFloat()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        thumbnailList = RecyclerView(context).also { it.layoutManager = layoutManager }
        addView(thumbnailList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        overlay = SelectionOverlayView(context)
        overlay.setHandleTouchCallback(HandleTouchCallback(this))
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    private fun centerCropBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // The larger ratio makes the scaled frame cover both target sides. For example, 1920x1080
        // into 144x216 uses 0.2, giving 384x216, which is cropped from x=120 down to 144x216.
        val scale = maxOf(
            targetWidth.toFloat() / bitmap.width,
            targetHeight.toFloat() / bitmap.height
        )
        val matrix = Matrix().apply { setScale(scale, scale) }
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val cropX = maxOf(0, (scaled.width - targetWidth) / 2)
        val cropY = maxOf(0, (scaled.height - targetHeight) / 2)
        return Bitmap.createBitmap(
            scaled, cropX, cropY,
            minOf(targetWidth, scaled.width - cropX),
            minOf(targetHeight, scaled.height - cropY)
        )
    }

    enum class Role { LEFT, RIGHT, NONE }

    // Moves the dragged handle by dx and reports the new range
    private class HandleTouchCallback(private val view: VideoTrimView) : (Role, Float) -> Unit {
        override fun invoke(role: Role, dx: Float) {
            // Read before the move, so the edge is clamped against the strip as it is currently
            // scrolled.
            val offset = view.scrollOffsetPx
            when (role) {
                Role.LEFT -> view.overlay.moveLeftHandle(dx, offset)
                Role.RIGHT -> view.overlay.moveRightHandle(dx, offset, view.stripWidthPx)
                else -> {}
            }
            // Runs for every move, including NONE, so listeners can receive the same range
            // repeatedly.
            view.notifyRangeChanged()
        }
    }

    private class ThumbnailAdapter(
        private val thumbnails: List<Bitmap>,
        private val thumbWidth: Int,
        private val thumbHeight: Int,
    ) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {

        override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
            holder.imageView.setImageBitmap(thumbnails[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ThumbnailViewHolder(ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = RecyclerView.LayoutParams(thumbWidth, thumbHeight)
            })

        override fun getItemCount() = thumbnails.size

        inner class ThumbnailViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
    }
}
