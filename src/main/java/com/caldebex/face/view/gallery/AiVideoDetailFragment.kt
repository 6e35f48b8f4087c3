package com.caldebex.face.view.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.evveza.utils.PlayerFactory
import com.caldebex.face.R
import com.caldebex.face.databinding.FragmentAiVideoDetailBinding
import com.caldebex.face.databinding.ItemAiVideoResultThumbBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * One page of the video detail pager: the launched task, or the results of one submission with a
 * thumbnail strip to switch between them. Shows the selected result (video, image, waiting or
 * failed) and tells the host through [AiVideoDetailListener].
 */
@UnstableApi
class AiVideoDetailFragment : Fragment() {

    private var binding: FragmentAiVideoDetailBinding? = null
    private var pageParams: Bundle? = null
    private var listener: AiVideoDetailListener? = null
    private var player: ExoPlayer? = null
    private var selected = 0
    private var pageSelected = false

    val launchParams: GalleryDetailLaunchParams?
        get() = arguments?.getSerializable("launch_data") as GalleryDetailLaunchParams?

    /** The host's view model, so downloads and deletes report where the host observes them. */
    private val viewModel: GalleryDetailViewModel
        get() = ViewModelProvider(requireActivity())[GalleryDetailViewModel::class.java]

    private val thumbAdapter = object : BaseQuickAdapter<TaskDetail, BaseViewHolder>(R.layout.D0) {
        override fun convert(helper: BaseViewHolder, item: TaskDetail) {
            val thumb = ItemAiVideoResultThumbBinding.bind(helper.itemView)
            Glide.with(thumb.ivCover).load(item.getShowCover()).into(thumb.ivCover)
            thumb.ivSelected.visibility = if (helper.adapterPosition == selected) View.VISIBLE else View.GONE
        }
    }

    fun setPageParams(params: Bundle) {
        pageParams = params
    }

    fun setListener(value: AiVideoDetailListener?) {
        listener = value
    }

    /** The results this page shows: the launched list, else the one launched task. */
    fun getResults(): List<TaskDetail> =
        launchParams?.taskDetailList?.takeIf { it.isNotEmpty() } ?: listOfNotNull(launchParams?.taskDetail)

    fun getTaskDetail(): TaskDetail? = getResults().getOrNull(selected)

    fun getDisplayTaskDetail(): TaskDetail? = getTaskDetail()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentAiVideoDetailBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.rvVideos.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        b.rvVideos.adapter = thumbAdapter
        thumbAdapter.setNewData(getResults().toMutableList())
        thumbAdapter.setOnItemClickListener { _, _, position -> selectResult(position) }
        b.rvVideos.visibility = if (getResults().size > 1) View.VISIBLE else View.GONE
        b.ivLikeCover.setOnClickListener { getTaskDetail()?.let { viewModel.likeTask(it) } }
        b.ivDisLikeCover.setOnClickListener { getTaskDetail()?.let { viewModel.dislikeTask(it) } }
        b.ivCopy.setOnClickListener {
            getTaskDetail()?.submitParams?.prompt?.let { ClipboardUtils.copyText(it); ToastUtils.showShort(R.string.copy_success) }
        }
        bindTask()
    }

    /** Shows another result of this page, as a tap on its thumbnail does. */
    fun selectResult(position: Int) {
        if (position !in getResults().indices || position == selected) return
        selected = position
        getTaskDetail()?.let { listener?.onThumbSelected(it) }
        thumbAdapter.notifyDataSetChanged()
        bindTask()
    }

    /** Shows the page's tasks again, once the host copied a finished poll into them. */
    fun refresh() {
        thumbAdapter.notifyDataSetChanged()
        bindTask()
    }

    private fun bindTask() {
        val b = binding ?: return
        val task = getTaskDetail() ?: return
        b.waitingGeneratingContainer.visibility = if (task.isSuccess() || task.isFailure()) View.GONE else View.VISIBLE
        b.groupFailedV2.visibility = if (task.isFailure()) View.VISIBLE else View.GONE
        b.tvSucceedPrompt.text = task.submitParams?.prompt.orEmpty()
        // The host's header follows the page shown: other pages tell it once they are selected.
        if (pageSelected) notifyHost(task)
        if (task.isSuccess()) {
            showResult(task)
        } else {
            b.videoView.visibility = View.GONE
            player?.stop()
        }
    }

    private fun notifyHost(task: TaskDetail) {
        if (task.isSuccess()) {
            listener?.onTaskStateChanged(task)
            listener?.onTaskLoaded()
            listener?.onTaskBound(task)
            listener?.onControlsEnabled(true)
        } else if (task.isFailure()) {
            listener?.onTaskBound(task)
            listener?.onTaskFailed(task)
        } else {
            listener?.onTaskLoading(task)
            listener?.onTaskBound(task)
        }
    }

    /** A video plays in the page's player; an image task shows its image. */
    private fun showResult(task: TaskDetail) {
        val b = binding ?: return
        Glide.with(b.ivResCover).load(task.coverPath).into(b.ivResCover)
        val path = task.videoPath
        if (path.isNullOrEmpty() || task.isText2Image()) {
            b.videoView.visibility = View.GONE
            player?.stop()
            b.ivResCover.visibility = View.VISIBLE
            return
        }
        b.videoView.visibility = View.VISIBLE
        val p = player ?: PlayerFactory.getInstance().createPlayer(requireContext()).also { player = it }
        b.videoView.player = p
        p.setMediaItem(MediaItem.fromUri(path))
        p.repeatMode = ExoPlayer.REPEAT_MODE_ONE
        p.prepare()
        p.playWhenReady = pageSelected && isResumed
    }

    fun setPageSelected(selected: Boolean) {
        if (selected && !pageSelected) getTaskDetail()?.let { notifyHost(it) }
        pageSelected = selected
    }

    fun startPlayback() {
        player?.play()
    }

    fun resumePlayback() {
        if (pageSelected) player?.play()
    }

    fun pausePlayer() {
        player?.pause()
    }

    fun saveImages() {
        getTaskDetail()?.let { viewModel.downloadTaskDetail(it) }
    }

    fun downloadVideo() {
        getTaskDetail()?.let { viewModel.downloadTaskDetail(it) }
    }

    /** The original is the task's own video; the watermark choice is not the page's to make. */
    fun downloadOriginalVideo(watermark: Boolean) {
        downloadVideo()
    }

    fun deleteTask() {
        getTaskDetail()?.let { viewModel.deleteTaskDetail(it) }
    }

    /** Re-creates the shown result through the host's remix routing. */
    fun regenerate(fromMore: Boolean) {
        getTaskDetail()?.let { (activity as? AiVideoDetailActivity)?.regenerateVideo(it, fromMore) }
    }

    /** The eraser preview's "remove the full video" opens the remover with the task's params. */
    fun generateFullVideoRemove() {
        regenerate(false)
    }

    fun share() {
        val task = getTaskDetail() ?: return
        val link = task.videoPath ?: task.coverPath ?: return
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
        binding = null
    }

    companion object {
        fun newInstance(params: GalleryDetailLaunchParams): AiVideoDetailFragment {
            return AiVideoDetailFragment().apply {
                arguments = Bundle().apply { putSerializable("launch_data", params) }
            }
        }
    }
}
