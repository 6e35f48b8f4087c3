package com.caldebex.face.view.generator.video.digitalpersion

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.biz_face_api.params.DigitalHumanToolLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.face.R
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.databinding.FragmentDigitalHumanBinding
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.CustomSwitchTabView
import com.caldebex.face.widget.MultiPhotoUploadView
import java.io.File

/**
 * The host's "digitalPerson" tool: a face photo (face-checked), a voice (an audio file, the sound
 * of a video, or a preset voice with the prompt spoken by text to speech) and the create button
 * that submits the lip-sync.
 */
@UnstableApi
internal class DigitalHumanFragment : BaseVideoGeneratorFragment<FragmentDigitalHumanBinding, DigitalHumanViewModel>() {

    private val stylesAdapter = DigitalHumanAudioStylesAdapter()
    private var photoParams: AlbumLaunchReturnParams? = null
    /** The typed text and voice style whose speech a submit waits for. */
    private var awaitedSpeech: Pair<String, String>? = null

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel?.updateUploadPath(copyToCache(uri, "photo_").absolutePath)
    }
    private val pickAudio = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) loadAudio(uri)
    }
    private val pickVideo = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel?.handleVideoUri(uri)
    }

    override fun createViewModel(): DigitalHumanViewModel = ViewModelProvider(this)[DigitalHumanViewModel::class.java]

    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? = viewModel?.history as LiveData<List<PromptHistoryItem>?>?

    override fun initView() {
        val vm = viewModel ?: return
        mBinding.rvText2VideoStyles.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvText2VideoStyles.adapter = stylesAdapter
        stylesAdapter.setOnItemClickListener { _, _, position -> stylesAdapter.updateSelection(position) }
        mBinding.multiUploadView.multiPhotoUploadListener = object : MultiPhotoUploadView.MultiPhotoUploadListener {
            override fun onAddRequested() = pickPhoto.launch("image/*")
            override fun onPhotoCaptured(path: String?) {
                if (path != null) vm.updateUploadPath(path)
            }
            override fun onPhotoClick(position: Int) = pickPhoto.launch("image/*")
            override fun onPhotoLongClick(position: Int) {}
            override fun onPhotoDeleted(position: Int) = vm.clearAlbumParams()
        }
        mBinding.llUploadMusic.setOnClickListener { pickAudio.launch("audio/*") }
        mBinding.llAddAudio.setOnClickListener { pickVideo.launch("video/*") }
        mBinding.ivDeleteAudio.setOnClickListener { vm.handleAudio(null, if (mBinding.switchTab.mode == 1) vm.secondaryAudioLive else vm.primaryAudioLive) }
        mBinding.flCreate.setOnClickListener { submit() }

        vm.albumParams.observe(viewLifecycleOwner) { params ->
            photoParams = params
            mBinding.multiUploadView.setImageUrls(listOfNotNull(params?.originPath))
            mBinding.switchTab.visibility = if (params?.faces?.size == 2) View.VISIBLE else View.GONE
        }
        // A photo with two faces has two people: the tabs choose whose voice the audio views set.
        mBinding.switchTab.setOnModelChangedListener(object : CustomSwitchTabView.OnModeChangedListener {
            override fun onModeChanged(mode: Int) = showAudio(if (mode == 1) vm.secondaryAudio.value else vm.primaryAudio.value)
        })
        vm.primaryAudio.observe(viewLifecycleOwner) { if (mBinding.switchTab.mode == 0) showAudio(it) }
        vm.secondaryAudio.observe(viewLifecycleOwner) { if (mBinding.switchTab.mode == 1) showAudio(it) }
        vm.uploadResult.observe(viewLifecycleOwner) { (audioPath, _) ->
            if (audioPath != null) loadAudio(Uri.parse(audioPath))
        }
        vm.audioConvertState.observe(viewLifecycleOwner) { (mode, converting) ->
            val awaited = awaitedSpeech ?: return@observe
            if (converting || mode != awaited.second) return@observe
            awaitedSpeech = null
            // Submits again once the speech is there; a failed conversion was already reported.
            if (vm.findAiAudioCache(awaited.first, mode)?.localPath != null) submit()
        }
        vm.audioStyles.observe(viewLifecycleOwner) { stylesAdapter.setNewData(it) }
        vm.statusLive.observe(viewLifecycleOwner) { result ->
            val tasks = result?.data ?: return@observe
            AiTaskUtils.dispatchTaskEvent(requireActivity(), vm.getBizType(), Resource(tasks))
        }
        vm.fetchImage2VideoStyles()
        vm.loadHistory()

        val launchParams = arguments?.getSerializable(LAUNCH_PARAMS_KEY) as? DigitalHumanToolLaunchParams ?: return
        mBinding.flInputGroup.setPrompt(launchParams.user1Prompt)
        launchParams.imagePath?.let { vm.updateUploadPath(it) }
        launchParams.audioPath1?.let { vm.loadPrimaryAudio(Uri.parse(it)) }
        launchParams.audioPath2?.let { vm.loadSecondaryAudio(Uri.parse(it)) }
    }

    /** The chosen audio goes to the person the tabs show. */
    private fun loadAudio(uri: Uri) {
        if (mBinding.switchTab.mode == 1) viewModel?.loadSecondaryAudio(uri) else viewModel?.loadPrimaryAudio(uri)
    }

    private fun showAudio(audio: AudioParams?) {
        mBinding.tvAudioDuration.text = if (audio == null || audio.duration < 0) "" else "${audio.duration}s"
    }

    /**
     * The speech of [prompt] in the voice [mode], made once by text to speech and kept in the view model's AI audio
     * cache; null while it is being made or fetched, and the submit waits for it.
     */
    private fun speechOf(vm: DigitalHumanViewModel, prompt: String, mode: String): AudioParams? {
        val cache = vm.findAiAudioCache(prompt, mode)
        cache?.localPath?.let { return AudioParams(it, cache.duration) }
        awaitedSpeech = prompt to mode
        if (cache == null) vm.convertPromptToAudio(prompt, mode) else vm.downloadAiAudio(cache)
        return null
    }

    /** Needs a face-checked photo and a voice: the chosen audio, or the selected preset voice. */
    private fun submit() {
        val vm = viewModel ?: return
        val photo = photoParams
        val style = stylesAdapter.data.firstOrNull { it.selected && !it.isOriginal }
        val audio = vm.primaryAudio.value?.takeIf { it.path.isNotEmpty() }
        if (photo == null) {
            ToastUtils2.show(R.string.L2)
            return
        }
        if (audio == null && style?.audioUrl == null) {
            ToastUtils2.show(R.string.r3)
            return
        }
        val prompt = mBinding.flInputGroup.inputDesc.text.toString()
        // Without an own recording, typed text with a voice style is spoken in that voice.
        val speech = if (audio == null && prompt.isNotEmpty() && style?.mode != null) speechOf(vm, prompt, style.mode!!) ?: return else null
        val second = vm.secondaryAudio.value?.takeIf { it.path.isNotEmpty() }
        vm.addHistory(vm.history.value.orEmpty(), prompt)
        vm.submitDigitalHumanGen(
            photo,
            DigitalHumanParams(prompt, style, audio ?: speech, style?.audioUrl?.let { AudioParams(it, 0) }, audio?.path),
            DigitalHumanParams(selectedAudio = second, localPath = second?.path)
        )
    }

    private fun copyToCache(uri: Uri, prefix: String): File {
        val file = File(requireContext().cacheDir, prefix + System.currentTimeMillis())
        requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    companion object {
        const val LAUNCH_PARAMS_KEY = "digital_human_launch_params_key"

        fun newInstance(args: Bundle): DigitalHumanFragment = DigitalHumanFragment().apply { arguments = args }
    }
}
