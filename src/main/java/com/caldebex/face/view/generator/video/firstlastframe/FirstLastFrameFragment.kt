/*
 * Drives the first/last frame tool from two frame slots kept in the view model, filled by a photo
 * picker or by the launch params' sample URLs. The fragment observes the view model's config,
 * selected options, frames and task results and redraws the upload view, the params row, the
 * credit cost and the create button from them. pick stores the target slot before the picker
 * opens, so the picker callback writes into that slot. Create, from the button or from the params
 * dialog through onCreateClick, checks the frames, the prompt length and the credits before the
 * view model submits.
 */
package com.caldebex.face.view.generator.video.firstlastframe

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.FragmentFirstLastFrameBinding
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.MultiPhotoParams
import com.caldebex.face.widget.MultiPhotoUploadView
import com.caldebex.face.widget.PhotoItemParams
import com.caldebex.evveza.utils.PhotoPicker
import state.AppStateHolder
import ui.view.setEnabledWithAlpha

/**
 * First/last frame to video tool of the AI tool host: a start and an end image, an optional prompt
 * and the resolution/duration over [FirstLastFrameViewModel]; the submitted task opens the gallery
 * detail.
 */
class FirstLastFrameFragment :
    BaseVideoGeneratorFragment<FragmentFirstLastFrameBinding, FirstLastFrameViewModel>(), GeneratorParamsListener {

    /**
     * Read in initView; its resolution and duration are the fallbacks whenever no option is
     * selected yet.
     */
    private var launchParams: ReferenceImage2VideoToolLaunchParams? = null
    /**
     * Set while the params dialog is open and cleared in onDialogClosed, so config and button
     * updates are skipped once it has closed.
     */
    private var paramsDialog: GeneratorParamsDialog? = null
    /**
     * Created in onAttach; a null pick is ignored, any other goes to the view model for the slot
     * held in pickingSlot.
     */
    private lateinit var picker: PhotoPicker
    /** The frame slot (0 first, 1 last) the picker fills. */
    private var pickingSlot = 0
    /**
     * True until the first task result arrives, so only that first result opens the detail screen
     * and later ones are dispatched without opening it.
     */
    private var ready = true
    /**
     * Never given a value; getHistoryData hands it out as the empty history.
     */
    private val noHistory = MutableLiveData<List<PromptHistoryItem>?>()

    override fun createViewModel(): FirstLastFrameViewModel =
        ViewModelProvider(this)[FirstLastFrameViewModel::class.java]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads pickingSlot when the result comes back, not when the picker was built, so it
        // follows the latest pick call.
        picker = PhotoPicker(this) { pick -> pick?.let { viewModel?.setFrameUri(pickingSlot, it.uri) } }
    }

    override fun initView() {
        // Read before the view model check so applyConfig and onCreateClick can fall back to it.
        launchParams = arguments?.getSerializable(LAUNCH_PARAMS_KEY) as? ReferenceImage2VideoToolLaunchParams
        val vm = viewModel ?: return
        launchParams?.prompt?.let { mBinding.flInputGroup.setPrompt(it) }
        // Sample URLs fill the slots in order and at most two are used, e.g. three URLs set slot 0
        // and 1 and drop the third.
        launchParams?.sampleUrls?.let { urls -> urls.take(2).forEachIndexed { i, url -> vm.setFrame(i, url) } }
        mBinding.referenceTemplateLayout.visibility = View.GONE
        mBinding.multiUploadView.bindMultiPhotoParams(MultiPhotoParams(2, 2))
        mBinding.multiUploadView.multiPhotoUploadListener = object : MultiPhotoUploadView.MultiPhotoUploadListener {
            // Add fills the first slot while it is empty and the last one otherwise, so with only
            // the last frame chosen, add goes to slot 0.
            override fun onAddRequested() = pick(if (vm.frames.value?.get(0) == null) 0 else 1)
            override fun onPhotoCaptured(path: String?) {
                // Clears the slot holding that path; a path not in frames gives -1 and changes
                // nothing.
                vm.frames.value?.indexOf(path)?.takeIf { it >= 0 }?.let { vm.setFrame(it, null) }
            }
            // Click and long click both re-pick the slot shown at that position.
            override fun onPhotoClick(position: Int) = pick(slotAt(position))
            override fun onPhotoLongClick(position: Int) = pick(slotAt(position))
            override fun onPhotoDeleted(position: Int) = vm.setFrame(slotAt(position), null)
        }
        mBinding.generatorParamsLayout.setOnClickListener {
            // A fast repeated click is dropped so only one dialog is shown.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            paramsDialog = GeneratorParamsDialog.newInstance().also {
                it.listener = this
                it.show(childFragmentManager, "GENERATOR_PARAMS_DIALOG")
            }
            // Pushes the current selection into the new dialog right after it is shown.
            applyConfig(vm.config.value)
        }
        mBinding.flCreate.setOnClickListener {
            // Passes null because no dialog needs dismissing on this path.
            if (!ClickUtils.isFastClick()) onCreateClick(null)
        }
        vm.config.observe(viewLifecycleOwner) { applyConfig(it) }
        vm.selectedOptions.observe(viewLifecycleOwner) {
            // The params row, the credit cost and the button state all follow every change of the
            // selected options.
            mBinding.generatorParamsLayout.setParams(buildGeneratorParams(it))
            mBinding.flCreate.tvCreateCredits.text = it.calculateCreditsCost().toString()
            refreshCreateButton()
        }
        vm.frames.observe(viewLifecycleOwner) { frames ->
            mBinding.multiUploadView.setPhotoItems(frames.filterNotNull().map { PhotoItemParams(it) })
            // Only chosen frames are shown, so when slot 0 is empty the shown position 0 is slot
            // 1; slotAt maps positions back.
            refreshCreateButton()
        }
        vm.taskResults.observe(viewLifecycleOwner) {
            // The task type is fixed to the start-end video type for every dispatch.
            AiTaskUtils.dispatchTaskEvent(requireActivity(), TaskDetail.START_END_VIDEO, it, openDetail = ready)
            ready = false
        }
        // Must run for the config observer above to receive anything.
        vm.observeCreditsConfig()
    }

    private fun pick(slot: Int) {
        // The slot is stored before the picker opens because the picker callback has no slot of
        // its own.
        pickingSlot = slot
        picker.pick()
    }

    /** Maps a shown photo position to its frame slot: the chosen frames are shown first, then the empty slots. */
    private fun slotAt(position: Int): Int =
        viewModel?.frames?.value?.withIndex()?.sortedBy { it.value == null }?.getOrNull(position)?.index ?: position

    /** Selects the resolution and duration the launch params name (the first of each otherwise). */
    private fun applyConfig(config: VideoGeneratorConfig?) {
        val vm = viewModel ?: return
        // Only the first credits config is used.
        val creditsConfig = config?.creditsCostConfig?.firstOrNull()
        val options = vm.selectedOptions.value
        val resolutions = creditsConfig?.resolutionList ?: listOf()
        // A type not in the list gives -1, which maxOf turns into 0, e.g. a launch resolution
        // missing from the list selects the first resolution; an already selected option wins over
        // the launch params.
        val resolutionIndex = maxOf(resolutions.indexOfFirst {
            it.type == (options?.resolution?.type ?: launchParams?.resolution)
        }, 0)
        // Durations come from the chosen resolution's own list when it has one, otherwise from the
        // config's list.
        val durations = resolutions.getOrNull(resolutionIndex)?.durationList ?: creditsConfig?.durationList ?: listOf()
        val durationIndex = maxOf(durations.indexOfFirst { it.type == (options?.duration?.type ?: launchParams?.duration) }, 0)
        vm.updateSelectedConfig(creditsConfig)
        vm.updateSelectedResolution(resolutions.getOrNull(resolutionIndex))
        vm.updateSelectedDuration(durations.getOrNull(durationIndex))
        // The dialog gets the same duration and resolution indexes so it opens on the current
        // choice.
        paramsDialog?.updateParamsConfig(creditsConfig, listOf(), listOf(), durationIndex, resolutionIndex, 0, 0)
    }

    /** The create button is enabled once both frames are chosen. */
    private fun refreshCreateButton() {
        // A missing list or any null or empty slot gives false; the dialog's create button follows
        // the same state.
        val canCreate = viewModel?.frames?.value?.all { !it.isNullOrEmpty() } == true
        mBinding.flCreate.setEnabledWithAlpha(canCreate)
        paramsDialog?.updateCreateButtonStatus(canCreate)
    }

    override fun onCreateClick(dialog: GeneratorParamsDialog?) {
        val vm = viewModel ?: return
        val prompt = mBinding.flInputGroup.inputDesc.text.toString()
        val frames = vm.frames.value ?: listOf()
        val first = frames.getOrNull(0)
        val last = frames.getOrNull(1)
        // Both slots must hold a frame before anything else is checked.
        if (first.isNullOrEmpty() || last.isNullOrEmpty()) {
            ToastUtils.showShort("At least choose one picture")
            return
        }
        // Prompts over 1500 characters are rejected before the credit check.
        if (prompt.length > 1500) {
            ToastUtils.showShort(R.string.prompt_too_long)
            return
        }
        val options = vm.selectedOptions.value
        // Missing options count as zero cost; with too few credits the credits screen opens and
        // the balance refreshes instead of submitting.
        if (AppStateHolder.getInstance().getCredits() < (options?.calculateCreditsCost() ?: 0)) {
            showCreditsActivity("frame_to_video")
            AppStateHolder.getInstance().refreshCredits()
            return
        }
        // The dialog, when the click came from it, closes only once every check has passed.
        dialog?.dismiss()
        // Selected types win over the launch params; a duration that is not a whole number is sent
        // as null.
        vm.submitStartEnd(prompt, first, last, options?.resolution?.type ?: launchParams?.resolution,
            (options?.duration?.type ?: launchParams?.duration)?.toIntOrNull())
    }

    /**
     * Dialog choices go straight to the view model; its selectedOptions observer then redraws the
     * row and the cost.
     */
    override fun onResolutionSelected(config: CreditsCostConfig?) {
        viewModel?.updateSelectedResolution(config)
    }

    override fun onDurationSelected(config: CreditsCostConfig?) {
        viewModel?.updateSelectedDuration(config)
    }

    override fun onDialogClosed(dialog: GeneratorParamsDialog) {
        // Dropped so later updates no longer reach a closed dialog.
        paramsDialog = null
    }

    /** This tool keeps no prompt history. */
    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?> = noHistory

    companion object {
        /**
         * The key initView reads its ReferenceImage2VideoToolLaunchParams under.
         */
        const val LAUNCH_PARAMS_KEY = "reference_image_2_video_launch_params_key"

        fun newInstance(args: Bundle): FirstLastFrameFragment = FirstLastFrameFragment().apply { arguments = args }
    }
}
