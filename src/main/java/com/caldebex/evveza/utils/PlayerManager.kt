/*
 * Holds one process-wide ExoPlayer with the current URI, one Player.Listener and a saved position;
 * init() must run first, since every other method touches the lateinit player, and repeat calls
 * are ignored. play() reuses the loaded item for an unchanged URI and always seeks to
 * savedPosition, which pause2(), seekTo2() and setSavedPosition() set and stop2() zeroes.
 */
package com.caldebex.evveza.utils

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import com.blankj.utilcode.util.LogUtils

@OptIn(UnstableApi::class)
object PlayerManager {

    private lateinit var context: Context
    private lateinit var player: ExoPlayer
    private var savedPosition: Long = 0L
    private var listener: Player.Listener? = null
    private var currentUri: Uri? = null

    /**
     * 获取 ExoPlayer 实例
     */
    fun getPlayer(): ExoPlayer {
        return player
    }

    /**
     * 初始化播放器
     */
    fun init(appContext: Context) {
        if (::player.isInitialized) return

        context = appContext.applicationContext
        player = PlayerFactory.getInstance().createPlayer(context).apply {
            // 设置默认的播放模式等
            repeatMode = Player.REPEAT_MODE_OFF
            // Seeks land on the nearest sync frame, trading exact position for speed.
            setSeekParameters(SeekParameters.CLOSEST_SYNC)
        }
    }


    /**
     * 暂停播放并保存进度
     */
    fun pause2() {
        // When not playing, savedPosition keeps its earlier value.
        if (!player.isPlaying) return
        savedPosition = player.currentPosition
        player.pause()
    }

    /**
     * 播放指定视频
     */

    fun play(uri: Uri, listener: Player.Listener? = null) {
        LogUtils.d("current thread = ${Thread.currentThread().name}")

        val media = androidx.media3.common.MediaItem.fromUri(uri)
        val key = uri.toString()

        val currentKey = currentUri?.toString()
        if (key != currentKey) {
            player.clearMediaItems()
            player.setMediaItem(media)
        }

        player.prepare()
        // Applies to a new URI too: paused at 12,000 ms, the next play() of any URI starts at
        // 12,000 ms unless setSavedPosition or stop2 resets it.
        player.seekTo(savedPosition)
        player.playWhenReady = true
        // Only one listener is kept; passing null just removes the previous one.
        this.listener?.let { player.removeListener(it) }
        this.listener = listener
        this.listener?.let {
            player.addListener(it)
        }
        currentUri = uri

    }


    fun clearListener() {
        this.listener?.let { player.removeListener(it) }
    }

    /**
     * 跳转到指定位置并保存该位置
     */
    fun seekTo2(position: Long) {
        player.seekTo(position)
        savedPosition = position
    }

    /**
     * 设置保存的播放位置
     */
    fun setSavedPosition(position: Long) {
        savedPosition = position
    }

    /**
     * 停止播放并重置
     */
    fun stop2() {
        savedPosition = 0L
        player.stop()
    }



}
