/*
 * Drives the video eraser screen. A picked video comes back through the view model's videoInfo,
 * and showVideo then resets the whole screen: it rebuilds the player, the trim view, the timeline
 * thumbnails and the mask. The trimmed range is kept in ms and turned into microseconds on submit.
 * The mask is drawn only when the view model asks for it, at the size it passes to a callback. A
 * successful preview is kept in previewTask so the full render can reuse it, and any change of
 * video or range drops it. Both result streams end in onTaskResult, which routes by result code.
 */
package com.caldebex.face.view.generator.video.videoeraser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.SeekBar
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.evveza.utils.PhotoPicker
import com.caldebex.evveza.utils.VideoInfo
import com.caldebex.face.R
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.databinding.FragmentVideoEraserBinding
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.BrushMenuView
import com.caldebex.face.widget.VideoTimelineView
import com.blankj.utilcode.util.SizeUtils
import com.example.trimdemo.VideoTrimView
import launcher.PageLauncher

/**
 * The video eraser tool of the AI tool host: pick a video, brush the mask over it, get the free preview of the
 * removal, then render the full video. Both tasks open in the gallery; a VIP-required answer opens the paywall and
 * too few credits the credits page.
 */
class VideoEraserFragment : BaseVideoGeneratorFragment<FragmentVideoEraserBinding, VideoEraserViewModel>() {

    companion object {
        /**
         * Source tag passed to the subscribe and credits pages.
         */
        private const val FROM = "video_eraser"

        fun newInstance(args: Bundle): VideoEraserFragment {
            val fragment = VideoEraserFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var photoPicker: PhotoPicker
    private var player: ExoPlayer? = null
    private var videoPath: String? = null
    private var videoInfo: VideoInfo? = null
    /** The preview task once its result came back; the full render is made from it. */
    private var previewTask: TaskDetail? = null
    /** The trimmed range in ms, from the trim view. */
    private var startMs = 0L
    private var endMs = 0L
    private var thumbnailJob: Job? = null
    /**
     * Looked up on every access with requireViewById, which throws when the layout has no such
     * view, so it is only usable while the view exists.
     */
    private val trimView: VideoTrimView get() = binding.root.requireViewById<VideoTrimView>(R.id.video_trim_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picked Uri goes to the view model. The screen only changes once that posts
        // videoInfo, which initView observes.
        photoPicker = PhotoPicker(this) { result -> result?.let { viewModel?.handleVideoUri(it.uri) } }
    }

    override fun createViewModel(): VideoEraserViewModel = ViewModelProvider(this)[VideoEraserViewModel::class.java]

    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? = null

    override fun initView() {
        // One listener serves the three pick buttons; isFastClick drops rapid repeats so the
        // picker does not open twice.
        val pick = View.OnClickListener { if (!ClickUtils.isFastClick()) photoPicker.pick("video/*") }
        binding.addVideoBg.setOnClickListener(pick)
        binding.ivAddVideo.setOnClickListener(pick)
        binding.ivSwapVideo.setOnClickListener(pick)
        // Passing nulls clears the video and puts the screen back in its empty state.
        binding.ivDeleteVideo.setOnClickListener { showVideo(null, null) }
        binding.ivPlay.setOnClickListener {
            player?.let { if (it.isPlaying) it.pause() else it.play() }
        }
        binding.ivMute.setOnClickListener {
            player?.let { it.volume = if (it.volume > 0f) 0f else 1f }
            // The button is selected while muted; the state is read back from the player, so it
            // stays unselected when there is no player.
            binding.ivMute.isSelected = player?.volume == 0f
        }
        binding.tvSubmitPreview.setOnClickListener { submitPreview() }
        binding.tvSubmitFull.setOnClickListener { submitFull() }
        initBrush()
        // A new range drops the stored preview, since that preview was made from the old range.
        // markTime takes microseconds, so a start of 1500 ms becomes 1,500,000.
        trimView.onRangeChanged = { start, end ->
            startMs = start
            endMs = end
            previewTask = null
            binding.viewTimeline.markTime = start * 1000
        }
        binding.viewTimeline.setTimelineChangedListener(object : VideoTimelineView.TimelineChangedListener {
            override fun onScrollChanged(touching: Boolean, scrollX: Int) {
                // Maps the scroll position to playback time in ms: a 20,000 ms video with a 300 px
                // scrollable width at scrollX 150 gives 10,000 ms. maxOf keeps the divisor at
                // least 1 before layout.
                val timeMs = (videoInfo?.durationMs ?: 0) * scrollX / maxOf(binding.viewTimeline.scrollableWidth, 1)
                binding.tvCurrentTime.text = formatTime(timeMs)
                // Only scrolls the user makes by touch seek the player; other scrolls only update
                // the clock text.
                if (touching) player?.seekTo(timeMs)
            }
            override fun onScrollStopped(scrollX: Int) = Unit
            override fun onTouchDown() = Unit
            override fun onTouchUp() = Unit
            override fun onMarkTimeSelected(markTime: Long) {
                // markTime and videoDuration are both in microseconds; with no duration yet there
                // is nothing to scroll to.
                val duration = binding.viewTimeline.videoDuration.takeIf { it > 0 } ?: return
                binding.viewTimeline.scrollTo(binding.viewTimeline.progressToScrollX(markTime.toFloat() / duration), 0)
                // The player seeks in ms, so the microsecond mark is divided by 1000.
                player?.seekTo(markTime / 1000)
            }
        })
        // Starts empty, so both submit buttons stay disabled until a video arrives.
        showVideo(null, null)

        // The observers attach only when the view model exists.
        val vm = viewModel ?: return
        vm.videoInfo.observe(viewLifecycleOwner) { showVideo(it.first, it.second) }
        vm.submitProgress.observe(viewLifecycleOwner) {
            // The load mask covers the screen while the progress pair's second value is 0, during
            // a submit, and hides on the finishing (100, 1).
            binding.loadMask.visibility = if (it.second == 0) View.VISIBLE else View.GONE
        }
        // Only a successful preview is kept; a failed one leaves any earlier preview in place.
        vm.getPreviewResult().observe(viewLifecycleOwner) { (code, task) ->
            if (code == 0 && task != null) previewTask = task
            onTaskResult(code, task)
        }
        vm.getSubmitResult().observe(viewLifecycleOwner) { (code, task) -> onTaskResult(code, task) }
    }

    private fun showVideo(path: String?, info: VideoInfo?) {
        // A path without info counts as no video, so both must be present for the buttons to
        // enable.
        videoPath = if (info == null) null else path
        videoInfo = info
        previewTask = null
        val hasVideo = videoPath != null
        binding.addVideoGroup.visibility = if (hasVideo) View.GONE else View.VISIBLE
        binding.tvSubmitPreview.isEnabled = hasVideo
        binding.tvSubmitFull.isEnabled = hasVideo
        binding.tvVideoDuration.text = info?.let { formatTime(it.durationMs) } ?: ""
        binding.viewMaskLayout.clear()
        // The range resets to the whole video, e.g. 0 to 12,000 ms for a 12 s clip, and the
        // timeline receives it in microseconds.
        startMs = 0
        endMs = info?.durationMs ?: 0
        binding.viewTimeline.videoDuration = endMs * 1000
        // -1 clears any mark left from the previous video.
        binding.viewTimeline.markTime = -1
        // Stops thumbnail loading for the previous video before the timeline is cleared, so its
        // late frames are not added.
        thumbnailJob?.cancel()
        binding.viewTimeline.clearThumbnails()
        if (path != null && info != null) {
            trimView.setVideo(path)
            loadThumbnails(path, info.durationMs)
        }
        // The old player is released every time, and a new one is built only when there is a path
        // and its info.
        player?.release()
        player = null
        if (path != null && info != null) {
            player = ExoPlayer.Builder(requireContext()).build().also {
                binding.viewPlayer.player = it
                it.setMediaItem(MediaItem.fromUri(path))
                it.prepare()
            }
        }
    }

    private fun submitPreview() {
        // Needs both the path and its info; without them the press does nothing.
        val path = videoPath ?: return
        val info = videoInfo ?: return
        if (ClickUtils.isFastClick()) return
        // The times go out in microseconds. The mask is not drawn here but when the view model
        // calls the Function with the size it chooses.
        viewModel?.submitPreview(
            path, startMs * 1000, endMs * 1000, videoSize(info), false,
            SubscribeManager.getInstance().isSubscribed(), Function { size -> maskBitmap(size) }
        )
    }

    /** The full render: from the preview when there is one (its mask and video), else from the picked video. */
    private fun submitFull() {
        // The steps run in this order: debounce, then credits, then preview reuse. A user short of
        // credits goes to the credits page even when a preview exists.
        if (ClickUtils.isFastClick()) return
        val vm = viewModel ?: return
        if (!vm.hasEnoughCredits()) {
            PageLauncher.openCreditsPage(FROM)
            return
        }
        val preview = previewTask
        if (preview != null) {
            // The duration is the trimmed span in microseconds: a start of 2,000 ms and an end of
            // 7,000 ms send 5,000,000.
            vm.submitFull(preview, (endMs - startMs) * 1000)
            return
        }
        val path = videoPath ?: return
        val info = videoInfo ?: return
        // Without a preview, the picked video, its range and a freshly drawn mask are sent
        // instead.
        vm.submitFullWithMask(path, startMs * 1000, (endMs - startMs) * 1000, videoSize(info), Function { size -> maskBitmap(size) })
    }

    /** Result codes of the view model: 0 the task, 1 failed, 2 subscribers only, 3 too few credits. */
    private fun onTaskResult(code: Int, task: TaskDetail?) {
        // Results that arrive after the fragment is detached are dropped.
        val activity = activity ?: return
        when {
            // Code 0 without a task, code 1 and any unknown code all fall through to the failure
            // toast.
            code == 0 && task != null ->
                AiTaskUtils.dispatchTaskEvent(activity, TaskDetail.VIDEO_REMOVER, Resource(listOf(task)))
            code == 2 -> PageLauncher.openSubscribePage(activity, FROM)
            code == 3 -> PageLauncher.openCreditsPage(FROM)
            else -> ToastUtils2.show(R.string.submit_failed)
        }
    }

    /** The upright frame size: width and height swap for a video rotated by 90 or 270 degrees. */
    private fun videoSize(info: VideoInfo): Size =
        if (info.rotation == 90 || info.rotation == 270) Size(info.height, info.width) else Size(info.width, info.height)

    /** The brushed mask drawn at [size]. */
    private fun maskBitmap(size: Size?): Bitmap? {
        if (size == null || size.width <= 0 || size.height <= 0) return null
        // A new ARGB_8888 bitmap starts fully transparent, so only the brushed strokes end up in
        // it.
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val mask = binding.viewMaskLayout
        // Before layout the mask has no size, so a blank bitmap of the requested size is returned.
        if (mask.width > 0 && mask.height > 0) {
            val canvas = Canvas(bitmap)
            // Scales view coordinates to bitmap pixels: a 540 x 960 mask drawn into 1080 x 1920 is
            // scaled by 2 on each axis.
            canvas.scale(size.width.toFloat() / mask.width, size.height.toFloat() / mask.height)
            mask.drawMask(canvas)
        }
        return bitmap
    }

    /** The timeline's pictures: a frame a second. */
    private fun loadThumbnails(path: String, durationMs: Long) {
        thumbnailJob?.cancel()
        // Read on the main thread before the switch to IO, because views must not be touched
        // there.
        val thumbHeight = binding.viewTimeline.height
        thumbnailJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            val frames = try {
                retriever.setDataSource(path)
                (0 until ((durationMs + 999) / 1000).toInt()).mapNotNull {
                    retriever.getFrameAtTime(it * 1_000_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        ?.let { frame -> BitmapUtils.scaleBitmapToMax(frame, thumbHeight, true) }
                }
            } catch (e: Exception) {
                // Any failure gives no thumbnails at all rather than a partial list.
                emptyList()
            } finally {
                // Released on both the success and the failure path, so the retriever does not
                // keep the file open.
                retriever.release()
            }
            withContext(Dispatchers.Main) {
                // The second argument is true only for the last frame of the batch.
                frames.forEachIndexed { i, frame -> binding.viewTimeline.addThumbnail(frame, i == frames.lastIndex) }
            }
        }
    }

    /** The brush menu (paint or erase), the brush size bar and undo/redo act on the mask. */
    private fun initBrush() {
        val mask = binding.viewMaskLayout
        binding.viewBrushMode.setOnModelChangedListener(object : BrushMenuView.OnModelChangedListener {
            override fun onModelChanged(mode: Int) {
                // The menu's mode value is passed to the mask as it is.
                mask.mode = mode
            }
        })
        binding.sbBrush.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = setBrushSize(progress)
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The brush size preview is shown only while the bar is being dragged.
                binding.viewBrushSize.visibility = View.VISIBLE
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.viewBrushSize.visibility = View.GONE
            }
        })
        // Applies the bar's starting value, so the brush matches the bar before any drag.
        setBrushSize(binding.sbBrush.progress)
        binding.viewBrushSize.visibility = View.GONE
        binding.ivUndo.setOnClickListener { mask.undo() }
        binding.ivRedo.setOnClickListener { mask.redo() }
        // After each stroke change, undo and redo are enabled to match the mask's history.
        mask.onStrokesChanged = {
            binding.ivUndo.isEnabled = mask.canUndo()
            binding.ivRedo.isEnabled = mask.canRedo()
        }
    }

    private fun setBrushSize(progress: Int) {
        // Progress 20 gives 4 + 10 = 14 dp, which is then converted to px.
        val size = SizeUtils.dp2px(4f + progress / 2f).toFloat()
        binding.viewMaskLayout.brushSize = size
        binding.viewBrushSize.brushSize = size
    }

    private fun formatTime(ms: Long): String {
        val seconds = ms / 1000
        // 125,000 ms gives "02:05". Minutes are not folded into hours, so 65 minutes shows as
        // "65:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player belongs to the view, so it is released along with it.
        player?.release()
        player = null
    }
}
