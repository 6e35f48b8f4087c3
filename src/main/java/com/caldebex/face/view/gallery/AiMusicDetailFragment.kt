/*
 * Shows one music task: its prompt, a loading, failed or play state, and a play button that drives
 * the shared player from PlayerManager. The host AiMusicTaskDetailsActivity owns the view model,
 * and this page reads play progress and length from it. The activity calls bind again each time it
 * refreshes the task. The binding exists only between onCreateView and onDestroyView, so later
 * calls go through null checks.
 */
package com.caldebex.face.view.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.evveza.utils.PlayerManager
import com.caldebex.face.databinding.AiMusicTaskDetailBinding
import com.caldebex.face.utils.UIUtils

/**
 * One song of the music detail: its state while generating or failed, then its player.
 */
class AiMusicDetailFragment : Fragment() {

    /**
     * Null outside the view's lifetime; bind then returns early, so a refresh that arrives after
     * the view is gone changes nothing.
     */
    private var binding: AiMusicTaskDetailBinding? = null
    private var pageParams: Bundle? = null

    /**
     * Set by newInstance under "launch_data"; null when the fragment was made without it.
     */
    val launchParams: GalleryDetailLaunchParams?
        get() = arguments?.getSerializable("launch_data") as GalleryDetailLaunchParams?

    fun setPageParams(params: Bundle) {
        pageParams = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AiMusicTaskDetailBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The task from the launch data is shown first; the activity's refreshed task later
        // replaces it through bind.
        launchParams?.taskDetail?.let { bind(it) }
        // The playing song's position and length, in seconds, on its seek bar and times.
        val viewModel = (activity as? AiMusicTaskDetailsActivity)?.viewModel ?: return
        viewModel.playProgress.observe(viewLifecycleOwner) {
            // formatDuration takes milliseconds, so the seconds are scaled: 75 becomes 75000 and
            // shows as "01:15".
            binding?.sbPlayer?.progress = it.toInt()
            binding?.tvCurrentTime?.text = UIUtils.formatDuration(it * 1000, false)
        }
        viewModel.playDuration.observe(viewLifecycleOwner) {
            binding?.sbPlayer?.max = it.toInt()
            binding?.tvVideoDuration?.text = UIUtils.formatDuration(it * 1000, false)
        }
    }

    fun bind(task: TaskDetail) {
        val b = binding ?: return
        b.tvTitle.text = task.showPrompt.orEmpty()
        // Each state shows only its own view: a queued task shows loading, a failed one its failed
        // group, and a successful one the play button.
        b.loadingView.visibility = if (task.isQueueState()) View.VISIBLE else View.GONE
        b.failedGroup.visibility = if (task.isFailure()) View.VISIBLE else View.GONE
        b.ivPlayerStatus.visibility = if (task.isSuccess()) View.VISIBLE else View.GONE
        b.ivPlayerStatus.setOnClickListener { togglePlay(task) }
        // Sharing a finished song publishes it.
        b.shareButton.setOnClickListener { (activity as? AiMusicTaskDetailsActivity)?.viewModel?.publishTask(task) }
    }

    private fun togglePlay(task: TaskDetail) {
        val path = task.videoPath ?: return
        PlayerManager.init(requireContext())
        val player = PlayerManager.getPlayer()
        if (player.isPlaying) {
            player.pause()
        } else {
            // The same song keeps its loaded item and resumes where it paused; a different path
            // replaces the item and prepares again.
            if (player.currentMediaItem?.localConfiguration?.uri?.toString() != path) {
                player.setMediaItem(MediaItem.fromUri(path))
                player.prepare()
            }
            // A song played to its end plays again from its start.
            if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
            player.play()
            // The song's progress is synced while it plays; the activity stops it when hidden.
            (activity as? AiMusicTaskDetailsActivity)?.viewModel?.startProgressSync()
        }
        // Selected while not set to play, e.g. right after pausing; cleared once play is
        // requested.
        binding?.ivPlayerStatus?.isSelected = !player.playWhenReady
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(params: GalleryDetailLaunchParams): AiMusicDetailFragment {
            return AiMusicDetailFragment().apply {
                arguments = Bundle().apply { putSerializable("launch_data", params) }
            }
        }
    }
}
