/*
 * Holds the video to extend, the task it came from and that task's prompt chain. These are filled
 * either from the launch arguments or from the creation picker's result. Submitting appends the
 * typed prompt to a copy of the chain and hands everything to the use case on IO, which posts the
 * created tasks into taskResults. The observer then announces them to the gallery and opens the
 * detail page. Clearing the upload view forgets the video, the task id and the chain together.
 */
package com.caldebex.face.view.generator.video.videogenerator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.VideoExtendToolLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.databinding.FragmentVideoGeneratorBinding
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.view.generator.video.VideoGeneratorViewModel
import com.caldebex.face.widget.VideoUploadView
import event.GalleryAddEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The host's "videoGenerator" tool: extends a video (a link's or one picked from the user's
 * creations) with a prompt. The new task carries the previous task's id and its prompt chain.
 */
class VideoGeneratorFragment : BaseVideoGeneratorFragment<FragmentVideoGeneratorBinding, VideoGeneratorViewModel>() {

    private val useCase: VideoUseCase = VideoExtendUseCase()
    val taskResults = MutableLiveData<Resource<List<TaskDetail>>>()
    private var launchParams: VideoExtendToolLaunchParams? = null
    private var videoPath: String? = null
    private var previousTaskId: String? = null
    private var promptChain = ArrayList<String>()

    companion object {
        const val LAUNCH_PARAMS_KEY = "video_extend_launch_params_key"
        private const val REQUEST_CHOOSE = 3021

        fun newInstance(args: Bundle): VideoGeneratorFragment = VideoGeneratorFragment().apply { arguments = args }
    }

    override fun createViewModel(): VideoGeneratorViewModel =
        ViewModelProvider(this)[VideoGeneratorViewModel::class.java]

    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? = null

    override fun initView() {
        // Read once in initView; its resolution and duration are also used by every submit.
        launchParams = arguments?.getSerializable(LAUNCH_PARAMS_KEY) as? VideoExtendToolLaunchParams
        launchParams?.let { params ->
            params.videoUrl?.let { setVideo(it, params.previousTaskId, params.promptChain) }
            binding.flInputGroup.setPrompt(params.prompt)
        }
        binding.multiUploadView.setPhotoUploadListener(object : VideoUploadView.PhotoUploadListener {
            override fun onPickerRequested() = openCreationPicker()
            override fun onUploadReady() = Unit
            override fun onCleared() {
                videoPath = null
                previousTaskId = null
                promptChain = ArrayList()
            }
            override fun onRetryRequested() = openCreationPicker()
        })
        binding.flCreate.setOnClickListener {
            if (!ClickUtils.isFastClick()) submit()
        }
        // Observed with the fragment as the lifecycle owner, not the view lifecycle.
        taskResults.observe(this) { onTasksCreated(it) }
    }

    private fun openCreationPicker() {
        startActivityForResult(Intent(requireContext(), AiCreationChooseActivity::class.java), REQUEST_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request with a success result is handled.
        if (requestCode != REQUEST_CHOOSE || resultCode != Activity.RESULT_OK) return
        // A task without a video path is ignored and the current video stays. Null entries in the
        // task's chain are dropped.
        val task = data?.getSerializableExtra("extra_task") as? TaskDetail ?: return
        val path = task.videoPath ?: return
        setVideo(path, task.taskId, ArrayList(task.promptChains.filterNotNull()))
    }

    private fun setVideo(path: String, taskId: String?, chain: ArrayList<String>) {
        videoPath = path
        previousTaskId = taskId
        promptChain = chain
        binding.multiUploadView.setVideoPath(path)
    }

    /** Extends the chosen video; nothing without one. */
    fun submit() {
        // Without a video nothing happens, not even the loading view.
        val path = videoPath ?: return
        val prompt = binding.flInputGroup.inputDesc.text.toString()
        // Copies the chain so promptChain itself is not changed: ["a", "b"] with prompt "c" sends
        // ["a", "b", "c"], and an empty prompt sends the chain as it is.
        val chain = ArrayList(promptChain).apply { if (prompt.isNotEmpty()) add(prompt) }
        // A null resolution result is sent as an empty string, and a duration that is not a number
        // is sent as null.
        val resolution = normalizeResolution(launchParams?.resolution) ?: ""
        val duration = launchParams?.duration?.toIntOrNull()
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The resolution goes in the model parameter, the previous task id in the tag and
                // the chain in the correlation id.
                useCase.submitGen(path, prompt, resolution, duration, previousTaskId, chain, this, taskResults)
            } catch (e: Exception) {
                // Errors are handled on the main thread; the finally block hides the loading view
                // there on both paths.
                withContext(Dispatchers.Main) { handleError(e) }
            } finally {
                withContext(Dispatchers.Main) { hideLoading() }
            }
        }
    }

    private fun onTasksCreated(resource: Resource<List<TaskDetail>>) {
        val data = resource.data ?: return
        // The gallery is told first, and then the detail page opens with the same list.
        EventBus.getDefault().post(GalleryAddEvent(data))
        ARouter.getInstance().build("/aigc/gallery_detail")
            .withSerializable("launch_data", GalleryDetailLaunchParams(taskDetailList = data))
            .navigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the use case's work when the fragment is destroyed.
        useCase.cancelAll()
    }
}
