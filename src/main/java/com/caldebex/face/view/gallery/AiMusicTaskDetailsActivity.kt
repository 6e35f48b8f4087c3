package com.caldebex.face.view.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.face.R
import com.caldebex.face.utils.ReportPopupHelper
import com.caldebex.evveza.widget.BackTipsDialog
import com.caldebex.face.databinding.ActivityAiMusicTaskDetailsBinding
import event.GalleryUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The AI music detail: the song's page, back, download, delete; a failed or deleted task closes it.
 */
@Route(path = "/aigc/ai_music_gallery_detail")
class AiMusicTaskDetailsActivity : AppCompatActivity() {

    lateinit var binding: ActivityAiMusicTaskDetailsBinding
    lateinit var viewModel: AiMusicDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiMusicTaskDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[AiMusicDetailViewModel::class.java]
        val params = intent.getSerializableExtra("launch_data") as GalleryDetailLaunchParams?
        viewModel.launchParams = params
        val pages = listOfNotNull(params)
        binding.viewPager.adapter = AiMusicPagerAdapter(this, pages)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivDownload.setOnClickListener { params?.taskDetail?.let { viewModel.downloadTaskMusic(it) } }
        binding.ivMore.setOnClickListener { params?.taskDetail?.let { showMoreMenu(it) } }
        viewModel.deleteResult.observe(this) { if (it.data == true) finish() }
        // The downloaded song and the published one are told to the user, as the other details do.
        viewModel.musicPathsLive.observe(this) { res ->
            res.getContentIfNotHandled()?.let { ToastUtils.showShort(if (it.isEmpty()) R.string.download_failed else R.string.download_success) }
        }
        viewModel.publicResult.observe(this) { res -> if (res.getContentIfNotHandled() == true) ToastUtils.showShort(R.string.operation_success) }
        // A reported song may be deleted too.
        viewModel.reportResult.observe(this) { res ->
            ReportPopupHelper.showDeleteReportDialog(this, res.data == true) { params?.taskDetail?.let { viewModel.deleteTask(it) } }
        }
        // Refreshes the task from the server, so a page opened while queued shows its result.
        viewModel.taskDetailLive.observe(this) { res ->
            val task = res.data ?: return@observe
            params?.taskDetail = task
            (supportFragmentManager.findFragmentByTag("f" + binding.viewPager.adapter?.getItemId(0)) as? AiMusicDetailFragment)?.bind(task)
        }
        viewModel.queryTaskDetail(params?.taskDetail?.taskId ?: params?.taskId, false)
        EventBus.getDefault().register(this)
    }

    /** A finished poll of this song refreshes the page, as opening it does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate(event: GalleryUpdateEvent) {
        val params = viewModel.launchParams
        if (event.taskDetail.taskId == (params?.taskDetail?.taskId ?: params?.taskId)) {
            viewModel.queryTaskDetail(event.taskDetail.taskId, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** A finished song's "more": report, download or delete, as the other details offer; any other is offered deletion. Deletion is asked first. */
    private fun showMoreMenu(task: TaskDetail) {
        if (!task.isSuccess()) return showDeleteDialog(task)
        ReportPopupHelper.showMorePopup(this, binding.root) { type ->
            when (type) {
                // the reasons are listed in the report types' order (1 sexual, 2 violence, then others)
                1 -> ReportPopupHelper.showReportPopup(this, binding.root) { viewModel.reportItem(it + 1, task) }
                2 -> viewModel.downloadTaskMusic(task)
                3 -> showDeleteDialog(task)
            }
        }
    }

    private fun showDeleteDialog(task: TaskDetail) {
        if (supportFragmentManager.findFragmentByTag("DELETE_PHOTO_DIALOG") != null) return
        val dialog = BackTipsDialog.newInstance(
            getString(R.string.hint_dialog_title),
            getString(R.string.aigc_delete_desc),
            getString(R.string.string_continue),
            getString(R.string.string_cancel),
            positiveColor = getColor(R.color.dialog_positive)
        )
        dialog.setBackTipsListener(object : BackTipsDialog.BackTipsListener {
            override fun onConfirm() = viewModel.deleteTask(task)
            override fun onCancel() {}
        })
        dialog.show(supportFragmentManager, "DELETE_PHOTO_DIALOG")
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopProgressSync()
    }
}
