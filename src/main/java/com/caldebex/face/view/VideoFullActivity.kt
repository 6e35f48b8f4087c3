package com.caldebex.face.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.caldebex.face.databinding.ActivityVideoFullBinding
import java.lang.ref.WeakReference

/**
 * Shows a player that is already playing in a DefaultPlayerController full screen. The same
 * player instance is handed over (no reload); on leaving, it goes back to the view it came from.
 */
class VideoFullActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ALLOW_LANDSCAPE = "allow_fixed_landscape"
        private const val EXTRA_MUTE_ENABLED = "mute_enabled"
        private const val EXTRA_KNOWN_DURATION = "known_duration"
        private const val EXTRA_FALLBACK_DURATION = "fallback_duration"

        /** A Player can't go into an Intent, so the handed-over one waits here. */
        private var pendingPlayer: Player? = null
        private var pendingSource: WeakReference<PlayerView>? = null

        @JvmStatic
        fun start(
            activity: Activity,
            player: Player,
            sourcePlayerView: PlayerView?,
            allowFixedLandscape: Boolean,
            muteEnabled: Boolean,
            knownDuration: Long,
            fallbackDuration: Long,
        ) {
            pendingPlayer = player
            pendingSource = sourcePlayerView?.let { WeakReference(it) }
            activity.startActivity(
                Intent(activity, VideoFullActivity::class.java)
                    .putExtra(EXTRA_ALLOW_LANDSCAPE, allowFixedLandscape)
                    .putExtra(EXTRA_MUTE_ENABLED, muteEnabled)
                    .putExtra(EXTRA_KNOWN_DURATION, knownDuration)
                    .putExtra(EXTRA_FALLBACK_DURATION, fallbackDuration)
            )
        }
    }

    private lateinit var binding: ActivityVideoFullBinding
    private var player: Player? = null
    private var sourcePlayerView: WeakReference<PlayerView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handed = pendingPlayer
        if (handed == null) {
            // Recreated after the process died: there is no player to show.
            finish()
            return
        }
        player = handed
        sourcePlayerView = pendingSource
        pendingPlayer = null
        pendingSource = null

        binding = ActivityVideoFullBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val videoSize = handed.videoSize
        if (intent.getBooleanExtra(EXTRA_ALLOW_LANDSCAPE, true) && videoSize.width > videoSize.height) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        binding.viewPlayer.player = handed
        binding.playerController.attachPlayer(
            handed,
            binding.viewPlayer,
            intent.getLongExtra(EXTRA_KNOWN_DURATION, -1L),
            intent.getLongExtra(EXTRA_FALLBACK_DURATION, -1L),
        )
        binding.playerController.updateFullscreenButton(false)
        binding.playerController.setPlayerMuteVisible(intent.getBooleanExtra(EXTRA_MUTE_ENABLED, true))
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The player goes back to the view it was taken from; that view's controller binds it
        // again when its window shows.
        val handed = player
        if (handed != null) {
            if (::binding.isInitialized) binding.viewPlayer.player = null
            sourcePlayerView?.get()?.player = handed
        }
        player = null
        super.onDestroy()
    }
}
