/*
 * Loops the launched task's video in a player and lists the media share channels in a four-column
 * grid. A tap prepares the video file through ShareVideoFile, then hands the result to the tapped
 * channel. The channel list is shared state: the adapter shows it, taps index into it, and
 * activity results and the final release are forwarded to each of its entries.
 */
package com.caldebex.face.view.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.GridLayoutManager
import app.share.target.ShareChannel
import app.share.target.ShareTargetRegistry
import com.caldebex.biz_face_api.params.MemeShareLaunchParams
import com.caldebex.evveza.utils.PlayerFactory
import com.caldebex.face.databinding.FragmentAiStoryShareBinding
import com.caldebex.share.ShareItemAdapter
import com.caldebex.share.ShareListType

/** Plays the story video and shares it (watermarked for non-VIP) to the chosen target. */
class AiStoryShareFragment : Fragment() {

    private var _binding: FragmentAiStoryShareBinding? = null
    private var channels: List<ShareChannel> = emptyList()
    private var file: ShareVideoFile? = null
    val adapter = object : ShareItemAdapter() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAiStoryShareBinding.inflate(inflater, container, false)
        _binding = binding
        val task = (arguments?.getSerializable(KEY_PARAMS) as? MemeShareLaunchParams)?.taskDetail
        file = ShareVideoFile(requireActivity())
        // Without a video path no player is created, but sharing is still offered.
        task?.videoPath?.let {
            binding.playerView.player = PlayerFactory.getInstance().createPlayer(requireContext()).apply {
                setMediaItem(MediaItem.fromUri(it))
                repeatMode = androidx.media3.common.Player.REPEAT_MODE_ALL
                playWhenReady = true
                prepare()
            }
        }
        channels = ShareTargetRegistry.create(requireActivity(), ShareListType.MEDIA)
        binding.rvShare.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvShare.adapter = adapter
        adapter.setNewData(channels.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            binding.loadingView.visibility = View.VISIBLE
            // The spinner stays up until prepare calls back; a null result hides it and shares
            // nothing.
            file?.prepare(task?.videoPath) { params ->
                _binding?.loadingView?.visibility = View.GONE
                // The adapter holds a copy of channels in the same order, so the tapped position
                // names the channel.
                params?.let { channels[position].share(it) }
            }
        }
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each channel receives every result, as the request code is not matched here.
        channels.forEach { it.onActivityResult(requireActivity(), requestCode, resultCode, data) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released before the binding is cleared, since the player is only reachable through the
        // view.
        _binding?.playerView?.player?.release()
        _binding = null
        channels.forEach { it.release() }
    }

    companion object {
        private const val KEY_PARAMS = "launch_data"

        fun newInstance(params: MemeShareLaunchParams) = AiStoryShareFragment().apply {
            arguments = bundleOf(KEY_PARAMS to params)
        }
    }
}
