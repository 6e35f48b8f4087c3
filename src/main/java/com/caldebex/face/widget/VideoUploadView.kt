package com.caldebex.face.widget

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.caldebex.common.widget.FixedTextureVideoView
import java.io.File

/**
 * The video slot of the video-to-video screens. Empty, it shows an add sign and a tap asks for
 * the picker. Given a video, it shows the first frame at once and then plays the video muted and
 * looping in place; once playback is prepared the video counts as ready. A video that cannot be
 * played falls back to the frame and a tap asks for another pick. The close button empties the
 * slot.
 */
class VideoUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface PhotoUploadListener {
        fun onPickerRequested()
        fun onUploadReady()
        fun onCleared()
        fun onRetryRequested()
    }

    private val videoView = FixedTextureVideoView(context)
    private val coverView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val addView = ImageView(context).apply { setImageResource(android.R.drawable.ic_input_add) }
    private val deleteView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
    private var photoUploadListener: PhotoUploadListener? = null
    private var failed = false

    var videoPath: String? = null
        private set

    init {
        val density = resources.displayMetrics.density
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(addView, LayoutParams((40 * density).toInt(), (40 * density).toInt(), Gravity.CENTER))
        addView(deleteView, LayoutParams((28 * density).toInt(), (28 * density).toInt(), Gravity.TOP or Gravity.END))
        setOnClickListener {
            when {
                videoPath == null -> photoUploadListener?.onPickerRequested()
                failed -> photoUploadListener?.onRetryRequested()
            }
        }
        deleteView.setOnClickListener { clear() }
        showEmpty()
    }

    fun setPhotoUploadListener(listener: PhotoUploadListener?) {
        photoUploadListener = listener
    }

    fun setVideoPath(path: String) {
        videoPath = path
        failed = false
        addView.isVisible = false
        deleteView.isVisible = true
        coverView.isVisible = true
        Glide.with(coverView).load(path).into(coverView)

        videoView.isVisible = true
        videoView.setVolume(0f)
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = true
            videoView.start()
            photoUploadListener?.onUploadReady()
        }
        videoView.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) coverView.isVisible = false
            false
        }
        videoView.setOnErrorListener { _, _, _ ->
            failed = true
            videoView.release()
            videoView.isVisible = false
            coverView.isVisible = true
            addView.isVisible = true
            true
        }
        videoView.setVideoURI(if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path)))
    }

    fun pause() {
        videoView.pause()
    }

    fun release() {
        videoView.release()
    }

    /** Empties the slot and tells the listener. */
    fun clear() {
        videoView.release()
        Glide.with(coverView).clear(coverView)
        coverView.setImageDrawable(null)
        showEmpty()
        photoUploadListener?.onCleared()
    }

    private fun showEmpty() {
        videoPath = null
        failed = false
        videoView.isVisible = false
        coverView.isVisible = false
        deleteView.isVisible = false
        addView.isVisible = true
    }
}
