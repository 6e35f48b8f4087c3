/*
 * A ConstraintLayout that inflates a playback bar with play, seek, time, mute and fullscreen
 * controls and drives an attached media3 Player. attachPlayer moves the listeners from the old
 * player to the new one. While the player is READY and playing, a 20 ms main-thread tick updates
 * the time labels and the seek bar. Dragging the seek bar pauses playback and seeks live, and
 * releasing it restores the earlier playing state. Window visibility changes pause the player,
 * auto-play it once or rebind the PlayerView. The launchingFullscreen flag lets the same player
 * pass to the fullscreen activity and back without being paused.
 */
package com.caldebex.face.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.blankj.utilcode.util.LogUtils
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.databinding.LayoutPlayerControllerBinding
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.VideoFullActivity
import badge.BadgeStore
import event.MuteChangedEvent
import ui.view.dipToPxInt
import kotlin.math.abs
import kotlin.math.max

/**
 * Click and seek listeners are wired only in onFinishInflate, and only if controlEnable is true at
 * that moment.
 */
class DefaultPlayerController(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Every call on it is null-safe, so nothing is reported until setControlListener is called.
     */
    private var controlListener : ControlListener ?= null

    /**
     * Null until onFinishInflate; setPlayerMuteVisible, setSeekBarEnable, the fullscreen click and
     * the posted block in updateFullSeek dereference it with !!, so they need inflation first.
     */
    private var binding : LayoutPlayerControllerBinding ?= null
    private var player : Player ?= null
    private var playerView : PlayerView ?= null
    /**
     * Set just before the fullscreen activity starts so the window going invisible does not pause
     * the shared player; cleared on the next visible callback, which also rebinds the inline view.
     */
    private var launchingFullscreen = false
    /**
     * Reset by attachPlayer, so tryAutoPlay acts at most once per attached player.
     */
    private var autoPlayed = false

    private val logTag = DefaultPlayerController::class.java.simpleName

    /**
     * One main-looper Handler, created on first use; cancelProgressTick clears everything queued
     * on it.
     */
    private val progressHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    var controlEnable = true
    var allowFixedLandscape = true

    /**
     * When knownDuration exceeds fallbackDuration, it replaces the player duration in the
     * total-time label and enables the partial seek bar in updateFullSeek; both default to -1.
     */
    private var knownDuration = -1L
    private var fallbackDuration = -1L
    private var suppressResume = false

    var floorTime = false

    /**
     * Controller-level flag read only by tryAutoPlay; inside player?.apply blocks the same name
     * resolves to the Player's property instead.
     */
    var playWhenReady = false

    /**
     * Tapping the video surface runs the play button's handler, including its bottom-bar check.
     */
    private val playerViewClickListener = OnClickListener {
        binding?.ivPlay?.callOnClick()
    }

    @UnstableApi
    private val analyticsListener = object : AnalyticsListener {

    }

    private val playerListener = object : Player.Listener {

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            resetVideoLayout()
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            Log.d(logTag, "onRenderedFirstFrame: ")
            // Draws the current position once even when no tick is running.
            syncProgress()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            Log.d(logTag, "onPlaybackStateChanged: $playbackState")
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // Rewinds to 0 and pauses, so the player is not left in STATE_ENDED.
                    if (resetWhenEnd) {
                        resetPlayer()
                    }
                }

            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            Log.d(logTag, "onIsPlayingChanged: $isPlaying")

            // Runs on both start and stop; on stop, syncProgress draws the final position and
            // returns false, so no further tick is posted.
            scheduleProgressTick()

            if (!suppressResume) {
                // isPlaying is false while buffering, so the icon keeps its previous state then.
                if (player?.playbackState != Player.STATE_BUFFERING) {
                    refreshPlayingState()
                }
            }
        }
    }

    var resetWhenEnd = false

    private val playClickListener = OnClickListener {
        if (ClickUtils.isFastClick(200)) {
            return@OnClickListener
        }

        val bottomBarVisibility = binding?.viewBottomBarBg?.visibility
        // A null binding or a visible bar toggles playback. A hidden bar makes the tap only report
        // onControlsShown.
        if (bottomBarVisibility == null || bottomBarVisibility == View.VISIBLE) {
            player?.apply {
                if (isPlaying) {
                    // Inside apply this assigns Player.playWhenReady, not the controller field of
                    // the same name.
                    playWhenReady = false
                    pausePlayer()
                } else {
                    playWhenReady = true
                    resumePlayer()
                }
            }

            controlListener?.onPlayToggled()
        } else {
            controlListener?.onControlsShown()
        }
    }

    private val muteClickListener = OnClickListener {
        if (!ClickUtils.isFastClick(200)) {
            // Flips the shared voice flag and posts it for other subscribers before applying the
            // volume locally.
            BadgeStore.isVoiceEnabled = !BadgeStore.isVoiceEnabled
            org.greenrobot.eventbus.EventBus.getDefault().post(MuteChangedEvent(BadgeStore.isVoiceEnabled))
            updateMuteState()
        }
    }

    private val fullscreenClickListener = OnClickListener {

        if (ClickUtils.isFastClick()) {
            return@OnClickListener
        }

        // 检查 player 是否可用
        if (player == null) {
            return@OnClickListener
        }

        controlListener?.onFullscreenRequested()

        (context as? Activity)?.let {
            launchingFullscreen = true
            // The inline view lets go of the player before the fullscreen activity takes it;
            // onWindowVisibilityChanged rebinds it on return.
            playerView?.player = null

            VideoFullActivity.start(
                activity = it,
                player = player!!,
                sourcePlayerView = playerView,
                allowFixedLandscape = allowFixedLandscape,
                muteEnabled = binding!!.ivPlayerMute.visibility == View.VISIBLE,
                knownDuration = knownDuration,
                fallbackDuration = fallbackDuration
            )
        }
    }

    private val seekBarListener = object: SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
            val player = player?: return

            // media3 reports an unknown duration as a negative value; this also avoids scaling by
            // zero.
            if (player.duration <= 0) return

            // Example: progress 250 of max 1000 with duration 40000 gives ratio 0.25 and
            // previewPosition 10000.
            val ratio = progress.toFloat() / seekBar!!.max
            val previewPosition = (player.duration * ratio).toLong()
            updateTimeDisplay(previewPosition, player.duration, updateProgress = false)

            // During a drag, each change seeks live with playback held. Other changes, including
            // those from the 20 ms tick setting sbPlayer.progress, are only reported through
            // onSeek.
            if (seeking) {
                player.playWhenReady = false
                player.seekTo(previewPosition)
            } else {
                controlListener?.onSeek(seekBar.progress, previewPosition)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Remembered so that releasing the thumb restores playback only if it was playing
            // before.
            resumeAfterSeek = player?.isPlaying == true
            seeking = true
            player?.playWhenReady = false
            pausePlayer()
            controlListener?.onSeekStarted(resumeAfterSeek)
            LogUtils.d("onStartTrackingTouch")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            LogUtils.d("onStopTrackingTouch")
            // Order on release: final seek, onSeek, onSeekFinished, then seeking is cleared and
            // playback resumes.
            val ratio = seekBar.progress.toFloat() / seekBar.max
            player?.apply {
                val position = (this.duration * ratio).toLong()
                updateTimeDisplay(position = position, this.duration, updateProgress = false)
                seekTo(position)
                controlListener?.onSeek(seekBar.progress, position)
            }

            controlListener?.onSeekFinished()

            player?.apply {
                seeking = false
                // Assigns the Player's playWhenReady from the value saved at drag start.
                playWhenReady = resumeAfterSeek
                if (resumeAfterSeek) {
                    play()
                }
            }

            // Cleared so the next drag starts from a fresh value.
            resumeAfterSeek = false
        }
    }

    private fun pausePlayer() {
        player?.pause()
    }

    /**
     * Per state: IDLE only prepares, and media3 then starts playback only if the player's
     * playWhenReady is true; ENDED restarts from 0; BUFFERING and READY call play.
     */
    private fun resumePlayer() {
        player?.apply {
            if (isPlaying) return
            when (playbackState) {
                Player.STATE_IDLE -> {
                    this.prepare()
                }
                Player.STATE_ENDED -> {
                    this.seekTo(0)
                    this.play()
                }
                Player.STATE_READY -> {
                    // READY within 82 ms of the end counts as finished. Example: duration 30000
                    // and position 29950 give 50, so playback restarts from 0.
                    if (abs(duration - currentPosition) < 82) {
                        // 特殊处理视频结束后状态停顿的bug，seek到初始位置播放
                        this.seekTo(0)
                        this.play()
                    } else {
                        this.play() // 正常播放状态
                    }
                }
                Player.STATE_BUFFERING -> {
                    this.play()
                }
            }
        }
    }

    private fun resetPlayer() {
        player?.apply {
            seekTo(0)
            pause()
        }
    }

    /**
     * Reattaches the surface, moves a paused player off its very end, then syncs the icon and the
     * volume.
     */
    private fun bindPlayerView() {
        playerView?.player = player
        clampSeekToEnd()
        refreshPlayingState()
        updateMuteState()
    }

    /**
     * Cancelling first keeps at most one pending tick; the chain continues through onProgressTick
     * while syncProgress returns true.
     */
    private fun scheduleProgressTick() {
        cancelProgressTick()
        val shouldSchedule = syncProgress()
        if (shouldSchedule) {
            getProgressHandler().postDelayed({ onProgressTick() }, 20L)
        }
    }

    private fun onProgressTick() {
        scheduleProgressTick()
    }

    /**
     * Labels and bar move to the target before the seek, so the UI shows it at once.
     */
    fun seekTo(position: Long) {
        player?.apply {
            updateTimeDisplay(position, this.duration)
        }
        player?.seekTo(position)
    }

    /**
     * Old listeners, the surface click and the tick are removed before the swap. The ExoPlayer
     * casts require a non-null player to be an ExoPlayer, or they throw ClassCastException.
     */
    fun attachPlayer(player: Player?, playerView: PlayerView? = null, knownDuration: Long = -1, fallbackDuration: Long = -1) {
        this.knownDuration = knownDuration
        this.fallbackDuration = fallbackDuration
        autoPlayed = false
        this.player?.removeListener(playerListener)
        (this.player as ExoPlayer?)?.removeAnalyticsListener(analyticsListener)
        this.playerView?.setOnClickListener(null)
        cancelProgressTick()
        this.player = player
        this.playerView = playerView
        player?.addListener(playerListener)
        (this.player as ExoPlayer?)?.addAnalyticsListener(analyticsListener)
        this.playerView?.setOnClickListener(playerViewClickListener)
        // A playing player starts the tick; a paused one gets the partial seek bar laid out
        // instead.
        this.player?.also {
            if (it.isPlaying) {
                scheduleProgressTick()
            } else {
                updateFullSeek()
            }
        }
        // Resets the labels and the bar to 0, scaled against fallbackDuration.
        updateTimeDisplay(0, fallbackDuration)
        resetVideoLayout()
        updateMuteState()
        refreshPlayingState()
    }

    /**
     * The total label shows knownDuration when it exceeds fallbackDuration, but the bar is always
     * scaled by the duration argument. Example: position 15000, duration 60000 and max 1000 give
     * progress 250.
     */
    fun updateTimeDisplay(position: Long, duration : Long, updateProgress : Boolean = true, floor: Boolean = floorTime) {
        binding?.tvCurrentTime?.text = formatTime(position, floor)

        val tvTotalTime = if (knownDuration > fallbackDuration) knownDuration else duration
        binding?.tvVideoDuration?.text = formatTime(tvTotalTime, floor)
        if (!updateProgress) return
        // 更新进度条
        binding?.apply {
            val progressRatio = position.toFloat() / duration
            val progress = (sbPlayer.max * progressRatio).toInt()
            sbPlayer.progress = progress
        }
    }

    fun hideBottomBar() {
        binding?.viewBottomBarBg?.visibility = View.GONE
    }

    fun showBottomBar() {
        binding?.apply {
            viewBottomBarBg.visibility = View.VISIBLE
            // Also returns the play button to its resting vertical offset.
            ivPlay.animate().translationY(0f).start()
        }
    }
    
    // 状态管理变量
    private var resumeAfterSeek = false
    /**
     * True between onStartTrackingTouch and the end of onStopTrackingTouch; read by syncProgress,
     * the seek listener and updatePlayIcon.
     */
    private var seeking = false

    /**
     * 返回当前是否处于拖动状态
     */
    fun isSeeking(): Boolean {
        return seeking
    }

    fun formatTime(millis: Long, showHours: Boolean): String {
        return UIUtils.formatDuration(millis, true)
    }

    private fun updateMuteState() {
        binding?.ivPlayerMute?.isSelected = BadgeStore.isVoiceEnabled
        // Volume is either full or silent; the selected state of the mute icon follows the same
        // flag.
        player?.volume = if (BadgeStore.isVoiceEnabled) 1f else 0f
    }

    /**
     * Only acts on a paused player. Within 100 ms of the end it steps back, e.g. duration 30000
     * and position 29950 become 29900 (never below 0); otherwise it seeks to the current position.
     */
    fun clampSeekToEnd() {
        val player = player ?: return
        if (player.isPlaying) return
        val safePosition = if (abs(player.duration - player.currentPosition) < 100) {
            max(0L, player.duration - 100)
        } else {
            player.currentPosition
        }
        player.seekTo(safePosition)
    }

    private fun resetVideoLayout() {
    }

    /**
     * 返回是否还需要继续同步进度，进行下一次刷新
     * */
    private fun syncProgress() : Boolean {
        // While dragging, the seek listener owns the labels; returning false ends the tick chain
        // until playback restarts.
        if (seeking) return false

        player?.apply {
            val currentPos = Math.min(currentPosition, this.duration)
            updateTimeDisplay(currentPos, this.duration)
            return playbackState == Player.STATE_READY && isPlaying
        }

        return false
    }

    private fun updateFullSeek() {
        // Runs only when knownDuration exceeds fallbackDuration. It raises knownDuration to the
        // player duration if the latter is larger, and falls back to fallbackDuration when the
        // player reports no duration.
        if (knownDuration <= fallbackDuration) return
        var maxDuration = (player?.duration?: 0L).coerceAtLeast(0)
        if (maxDuration == 0L && fallbackDuration > 0) {
            maxDuration = fallbackDuration
        }

        if (knownDuration < maxDuration) {
            knownDuration = maxDuration
        }

        binding?.fullSeek?.visibility = View.VISIBLE
        binding?.ivUnlock?.visibility =
            if (knownDuration > 0L && maxDuration > 0L && knownDuration > maxDuration) View.VISIBLE else View.GONE
        // Posted so that fullSeek has been measured. end is fullSeek's width scaled by maxDuration
        // / knownDuration, capped at a third of it. Example: width 900, maxDuration 15000 and
        // knownDuration 60000 give 225, under the cap of 300.
        binding!!.fullSeek.post {
            var end = (binding!!.fullSeek.measuredWidth / 3f).toInt()
            if (knownDuration > 0) {
                end = (binding!!.fullSeek.measuredWidth * maxDuration / knownDuration).toInt().coerceAtMost(end)
            }
            binding?.sbPlayer?.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.endToStart = ConstraintLayout.LayoutParams.UNSET
                // The seek bar's end constraint is released so its fixed width, end plus 34 dp of
                // padding, takes effect; the unlock icon is placed 17 dp before end.
                lp.width = 18f.dipToPxInt() + end + 16f.dipToPxInt()
                layoutParams = lp
            }
            binding?.ivUnlock?.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = end - 17f.dipToPxInt()
                layoutParams = lp
            }
        }
    }

    private fun refreshPlayingState() {
        val isPlaying = player?.isPlaying == true
        updatePlayIcon(isPlaying)
    }

    private fun getProgressHandler() : Handler {
        return progressHandlerLazy.value
    }

    private fun tryAutoPlay(): Boolean {
        // Needs the controller flag, a visible window and no earlier attempt. autoPlayed is set
        // even when playback is not resumed, and true is returned only when resumePlayer ran.
        if (playWhenReady && windowVisibility == VISIBLE && !autoPlayed) {
            autoPlayed = true
            player?.apply {
                if (!isPlaying && playbackState != Player.STATE_IDLE) {
                    resumePlayer()
                    return true
                }
            }
        }

        return false
    }

    private fun cancelProgressTick() {
        getProgressHandler().removeCallbacksAndMessages(null)
    }

    fun updatePlayIcon(isPlaying: Boolean) {
        binding?.apply {
            ivPlay.isSelected = isPlaying
            // The paused overlay hides while playing or while the thumb is being dragged.
            ivPlayerStatus.visibility = if (isPlaying || seeking) View.GONE else View.VISIBLE
        }
    }

    fun updateFullscreenButton(isFullscreen: Boolean) {
        // The fullscreen button shows only when isFullscreen is true; the bottom bar is 44 dp in
        // that case and 74 dp otherwise.
        binding?.ivPlayerFull?.isVisible = isFullscreen

        if (isFullscreen) {
            setBottomHeight(44f.dipToPxInt())
        } else {
            setBottomHeight(74f.dipToPxInt())
        }

        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the progress tick while the view is off the window.
        cancelProgressTick()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated with this view as parent, so the controls become its children.
        binding = LayoutPlayerControllerBinding.inflate(LayoutInflater.from(context), this)

        if (controlEnable) {
            binding?.apply {
                ivPlay.setOnClickListener(playClickListener)
                ivPlayerFull.setOnClickListener(fullscreenClickListener)
                sbPlayer.setOnSeekBarChangeListener(seekBarListener)
                ivPlayerMute.setOnClickListener(muteClickListener)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Re-runs the partial seek bar layout on every layout pass, after sizes are known.
        updateFullSeek()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            // Returning from fullscreen, or a failed auto-play, rebinds the surface. A successful
            // auto-play only refreshes the volume.
            if (launchingFullscreen || !tryAutoPlay()) {
                launchingFullscreen = false
                bindPlayerView()
            } else {
                updateMuteState()
            }
        } else if (!launchingFullscreen) {
            pausePlayer()
        }
    }

    fun setBottomHeight(height : Int) {
        binding?.viewBottomBarBg?.apply {
            (layoutParams as MarginLayoutParams).height = height
            // Reassigning layoutParams makes the new height take effect.
            layoutParams = layoutParams
        }
    }

    fun setControlListener(listener: ControlListener) {
        controlListener = listener
    }

    /**
     * The start margin goes on the play button. The end margin goes on the rightmost visible
     * control: fullscreen button, else mute button, else duration label.
     */
    fun setMarginHorizontal(margin: Int) {
        binding?.apply {
            ivPlay.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    marginStart = margin
                }
            }
            if (ivPlayerFull.isVisible) {
                ivPlayerFull.apply {
                    layoutParams = (layoutParams as MarginLayoutParams).apply {
                        marginEnd = margin
                    }
                }
            } else if (ivPlayerMute.isVisible) {
                ivPlayerMute.layoutParams = (ivPlayerMute.layoutParams as MarginLayoutParams).apply {
                    marginEnd = margin
                }
            } else {
                tvVideoDuration.apply {
                    layoutParams = (layoutParams as MarginLayoutParams).apply {
                        marginEnd = margin
                    }
                }
            }
        }
    }

    fun setPlayerMuteVisible(visible: Boolean) {
        binding!!.ivPlayerMute.isVisible = visible
    }

    fun setSeekBarEnable(enable: Boolean) {
        binding!!.sbPlayer.isEnabled = enable
        binding!!.ivPlayerFull.isEnabled = enable
    }

    override fun setVisibility(visibility: Int) {
        // The play button follows this view's visibility.
        super.setVisibility(visibility)
        binding?.apply {
            ivPlay.visibility = visibility
        }
    }

    /**
     * Subclasses must implement the seek start, seek finish and controls-shown callbacks; the open
     * callbacks do nothing by default.
     */
    abstract class ControlListener {
        abstract fun onSeekStarted(wasPlaying : Boolean)

        abstract fun onSeekFinished()

        /**
         * Not called for live drag changes. It is called on release and for every non-drag
         * progress change, including tick updates.
         */
        open fun onSeek(progress : Int, newPositionMs: Long) {

        }

        abstract fun onControlsShown()

        open fun onFullscreenRequested() {

        }

        open fun onPlayToggled() {

        }
    }
}
