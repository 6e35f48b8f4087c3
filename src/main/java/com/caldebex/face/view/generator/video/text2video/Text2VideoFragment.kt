/*
 * Runs the text-to-video screen: it reads launch params from the fragment arguments, pre-fills the
 * prompt and sample images, and keeps the create button and parameter summary in step with the
 * ViewModel's LiveData. The selected model, resolution, duration, ratio and count live in the
 * ViewModel's selectedOptions. applyConfig fills them from the config, and the params dialog
 * changes them through the listener callbacks. Each change reaches the selectedOptions observer,
 * which refreshes the credit cost and the button. onCreateClick validates the options, checks
 * credits and submits. The resulting task details are then dispatched once per batch.
 */
package com.caldebex.face.view.generator.video.text2video

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.biz_face_api.params.Text2VideoToolLaunchParams
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.FragmentText2VideoBinding
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener
import com.caldebex.face.home.HomeAigcStyleAdapter
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.StyleItemClickListener
import com.caldebex.face.widget.UploadImageListener
import com.caldebex.evveza.utils.PhotoPicker
import state.AppStateHolder
import ui.view.setEnabledWithAlpha
import watcher.SimpleTextWatcher

/**
 * Text to video tool of the AI tool host: a prompt, up to three sample images, a style and the
 * generator params (model, resolution, duration, ratio, count) over [Text2VideoViewModel]; the
 * submitted tasks open the gallery detail.
 */
class Text2VideoFragment : BaseVideoGeneratorFragment<FragmentText2VideoBinding, Text2VideoViewModel>(),
    GeneratorParamsListener {

    /**
     * Read once in initView. It is only a fallback in applyConfig when no option is selected yet,
     * and the source of the initial style.
     */
    private var launchParams: Text2VideoToolLaunchParams? = null
    /**
     * Non-null only while the params dialog is open, so applyConfig and refreshCreateButton can
     * mirror state into it. onDialogClosed resets it.
     */
    private var paramsDialog: GeneratorParamsDialog? = null
    /**
     * Built in onAttach, so it exists before initView wires the upload listener. A null pick is
     * ignored. A picked image replaces the uris with a one-item list.
     */
    private lateinit var picker: PhotoPicker
    /** Only the first task batch of this screen opens the gallery detail. */
    private var ready = true

    /**
     * Scoped to this fragment, so the selections survive configuration changes as long as the
     * fragment does.
     */
    override fun createViewModel(): Text2VideoViewModel = ViewModelProvider(this)[Text2VideoViewModel::class.java]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        picker = PhotoPicker(this) { pick -> pick?.let { viewModel?.updateUploadImageUris(listOf(it.uri)) } }
    }

    override fun initView() {
        // Null when the key is missing or holds another type. Every later launchParams use is
        // null-safe.
        launchParams = arguments?.getSerializable(LAUNCH_PARAMS_KEY) as? Text2VideoToolLaunchParams
        // Without a ViewModel none of the listeners or observers below are set up.
        val vm = viewModel ?: return
        launchParams?.prompt?.let { mBinding.flInputGroup.setPrompt(it) }
        launchParams?.sampleUrls?.let { vm.setUploadImageUris(it) }
        mBinding.flInputGroup.inputDesc.addTextChangedListener(object : SimpleTextWatcher() {
            // Runs on every keystroke, so clearing the prompt disables create at once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = refreshCreateButton()
        })
        mBinding.llUploadImage.uploadImageListener = object : UploadImageListener {
            override fun onUploadRequested(currentUrls: List<String>) = picker.pick()
            override fun onImageDeleted(index: Int, url: String) = vm.removeUploadImage(index)
        }
        mBinding.rvText2VideoStyles.setOnStyleItemClickListener(object : StyleItemClickListener {
            override fun onStyleItemClick(adapter: HomeAigcStyleAdapter, pos: Int) = refreshCreateButton()
        })
        mBinding.generatorParamsLayout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // The dialog is created fresh on each open, and its listener is set before it is
            // shown.
            paramsDialog = GeneratorParamsDialog.newInstance().also {
                it.listener = this
                it.show(childFragmentManager, "GENERATOR_PARAMS_DIALOG")
            }
            // Re-applies the current config so the new dialog receives the selected indices
            // immediately, not on the next config change.
            applyConfig(vm.config.value)
        }
        mBinding.flCreate.setOnClickListener {
            // Null dialog, because this path is the inline button, not the dialog's own create.
            if (!ClickUtils.isFastClick()) onCreateClick(null)
        }
        vm.config.observe(viewLifecycleOwner) { applyConfig(it) }
        vm.selectedOptions.observe(viewLifecycleOwner) {
            // Each update* call in applyConfig or a dialog callback ends up here, which refreshes
            // the summary, the cost and the button state.
            mBinding.generatorParamsLayout.setParams(buildGeneratorParams(it))
            mBinding.flCreate.tvCreateCredits.text = it.calculateCreditsCost().toString()
            refreshCreateButton()
        }
        vm.uploadImageUrisLiveData.observe(viewLifecycleOwner) { mBinding.llUploadImage.setImages(it) }
        vm.getTaskDetails().observe(viewLifecycleOwner) {
            // Only the first emission opens the detail screen. Later batches are dispatched
            // without it.
            AiTaskUtils.dispatchTaskEvent(requireActivity(), Text2VideoViewModel.TYPE_TEXT2VIDEO, it, openDetail = ready)
            ready = false
        }
        // Sets the initial disabled state before any text or options exist.
        refreshCreateButton()
        vm.loadHistory()
        vm.fetchText2VideoStyle()
    }

    /**
     * Selects the model, resolution, duration, ratio and count the launch params name (the first
     * of each otherwise) from the text-to-video config, and shows the model's styles.
     */
    private fun applyConfig(config: VideoGeneratorConfig?) {
        val vm = viewModel ?: return
        // Uses the text-to-video entry, or the first entry if none matches. An empty or null list
        // gives no models.
        val configV2 = config?.creditsCostConfigV2?.firstOrNull { it.type == Text2VideoViewModel.TYPE_TEXT2VIDEO }
            ?: config?.creditsCostConfigV2?.firstOrNull()
        val models = configV2?.modelList ?: listOf()
        val options = vm.selectedOptions.value
        // The current selection takes priority over the launch param. For example, a modelId that
        // is not in the list gives -1, then 0, so the first model is used. With an empty list the
        // model is null.
        val modelIndex = indexOr0(models.indexOfFirst { it.id == (options?.model?.id ?: launchParams?.modelId) })
        val model = models.getOrNull(modelIndex)
        val resolutions = model?.resolutionList ?: listOf()
        val resolutionIndex = indexOr0(resolutions.indexOfFirst {
            it.type == (options?.resolution?.type ?: launchParams?.resolution)
        })
        val durations = model?.durationList ?: listOf()
        val durationIndex = indexOr0(durations.indexOfFirst { it.type == (options?.duration?.type ?: launchParams?.duration) })
        val ratioIndex = indexOr0(vm.ratios.indexOfFirst { it.ratio == (options?.ratio?.ratio ?: launchParams?.ratio) })
        val numIndex = indexOr0(vm.numOptions.indexOfFirst { it.number == (options?.generatorNum?.number ?: launchParams?.number) })
        // Each update posts into selectedOptions and so triggers the observer above.
        vm.updateSelectedModel(model)
        vm.updateSelectedResolution(resolutions.getOrNull(resolutionIndex))
        vm.updateSelectedDuration(durations.getOrNull(durationIndex))
        vm.updateSelectedRatio(vm.ratios.getOrNull(ratioIndex))
        vm.updateSelectedNumOption(vm.numOptions.getOrNull(numIndex))
        // Only reaches the dialog while it is open. The indices match the lists just applied.
        paramsDialog?.updateParamsConfig(null, vm.ratios, vm.numOptions, durationIndex, resolutionIndex,
            ratioIndex, numIndex, modelIndex, configV2)
        val styles = model?.styleList ?: listOf()
        val styleView = mBinding.rvText2VideoStyles
        // Data is replaced only when the style ids differ. Re-applying the same config, for
        // example when the dialog opens, therefore keeps the user's style choice.
        if (styleView.text2VideoStyleAdapter.data.map { it.id } != styles.map { it.id }) {
            styleView.setData(styles)
            // Starts on the launch style if it is present, otherwise on the first style.
            styleView.selectPosition(indexOr0(styles.indexOfFirst { it.id == launchParams?.styleId }))
        }
        // onCreateClick checks this visibility to decide whether a style is sent at all.
        val visibility = if (styles.isEmpty()) View.GONE else View.VISIBLE
        styleView.visibility = visibility
        mBinding.tvChooseStyle.visibility = visibility
    }

    /**
     * Turns indexOfFirst's -1 (no match) into 0, the first entry.
     */
    private fun indexOr0(index: Int) = maxOf(index, 0)

    /** The create button is enabled once a prompt is typed and every generator param is chosen. */
    private fun refreshCreateButton() {
        val options = viewModel?.selectedOptions?.value
        // The ratio is not required here. A null ratio is sent as "16:9" on submit.
        val canCreate = mBinding.flInputGroup.inputDesc.text.isNotBlank() && options?.model != null &&
            options.resolution != null && options.duration != null && options.generatorNum != null
        mBinding.flCreate.setEnabledWithAlpha(canCreate)
        paramsDialog?.updateCreateButtonStatus(canCreate)
    }

    /**
     * Called with null from the inline button, or with the dialog from the dialog's own create
     * action.
     */
    override fun onCreateClick(dialog: GeneratorParamsDialog?) {
        val vm = viewModel ?: return
        val prompt = mBinding.flInputGroup.inputDesc.text.toString()
        val options = vm.selectedOptions.value
        val model = options?.model
        when {
            // A blank prompt returns silently. The other cases show a toast, in this order, so
            // only the first missing option is reported. A prompt of 1501 characters fails the
            // final check.
            prompt.isBlank() -> return
            model == null -> return ToastUtils.showShort(R.string.please_select_model)
            options.resolution == null -> return ToastUtils.showShort(R.string.please_select_resolution)
            options.duration == null -> return ToastUtils.showShort(R.string.please_select_duration)
            options.generatorNum == null -> return ToastUtils.showShort(R.string.please_select_generator_num)
            prompt.length > 1500 -> return ToastUtils.showShort(R.string.prompt_too_long)
        }
        // With too few credits the dialog stays open, the credits screen is shown and the balance
        // is refreshed. Nothing is submitted.
        if (AppStateHolder.getInstance().getCredits() < options!!.calculateCreditsCost()) {
            showCreditsActivity("text_to_video")
            AppStateHolder.getInstance().refreshCredits()
            return
        }
        // The dialog is dismissed only after every check has passed.
        dialog?.dismiss()
        vm.addHistory(vm.historyListLiveData.value ?: listOf(), prompt)
        val styleView = mBinding.rvText2VideoStyles
        // A hidden style list means no style id or title is sent, even if the adapter still holds
        // a selection.
        val style = if (styleView.visibility == View.VISIBLE)
            styleView.text2VideoStyleAdapter.data.getOrNull(styleView.text2VideoStyleAdapter.selectedPosition) else null
        // The when above has already returned if any of these options was null.
        vm.submitText2Video("", prompt, style?.id, options.ratio?.ratio ?: "16:9", options.resolution!!.type,
            options.duration!!.type, options.generatorNum!!.number, vm.uploadImageUrisLiveData.value ?: listOf(),
            false, style?.title, model!!.id, model.title, false)
    }

    /**
     * Dialog selections go into the ViewModel. The selectedOptions observer then refreshes the UI.
     */
    override fun onResolutionSelected(config: CreditsCostConfig?) {
        viewModel?.updateSelectedResolution(config)
    }

    override fun onDurationSelected(config: CreditsCostConfig?) {
        viewModel?.updateSelectedDuration(config)
    }

    override fun onRatioSelected(ratio: AiGeneratorToolRatio?) {
        viewModel?.updateSelectedRatio(ratio)
    }

    override fun onGeneratorNumSelected(option: AiGeneratorNumOption?) {
        viewModel?.updateSelectedNumOption(option)
    }

    /**
     * Stops applyConfig and refreshCreateButton from pushing into a closed dialog.
     */
    override fun onDialogClosed(dialog: GeneratorParamsDialog) {
        paramsDialog = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? =
        viewModel?.historyListLiveData as LiveData<List<PromptHistoryItem>?>?

    override fun onHistorySelected(item: PromptHistoryItem) = mBinding.flInputGroup.setPrompt(item.text)

    override fun onHistoryDelete(history: PromptHistoryItem) {
        // Passes the current list, or an empty one, together with the text to remove.
        viewModel?.removeHistory(viewModel?.historyListLiveData?.value ?: listOf(), history.text)
    }

    override fun onHistoryCleared() {
        viewModel?.clearHistory()
    }

    companion object {
        /**
         * newInstance callers must put a Text2VideoToolLaunchParams under this key for initView to
         * read it.
         */
        const val LAUNCH_PARAMS_KEY = "text_2_video_launch_params_key"

        fun newInstance(args: Bundle): Text2VideoFragment = Text2VideoFragment().apply { arguments = args }
    }
}
