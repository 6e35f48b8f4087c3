package com.caldebex.face.view.generator.video.character2video

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.FragmentCharacter2VideoBinding
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.MultiPhotoParams
import com.caldebex.face.widget.MultiPhotoUploadView
import com.caldebex.face.widget.OnStyleSelectListener
import com.caldebex.face.widget.PhotoItemParams
import com.caldebex.evveza.utils.PhotoPicker
import state.AppStateHolder
import ui.view.setEnabledWithAlpha
import watcher.SimpleTextWatcher

/**
 * Reference images to video tool of the AI tool host: one to three reference photos, a prompt, an
 * optional reference template and the generator params over [Character2VideoViewModel]; as in the
 * other tools, the first submission of this fragment opens the gallery detail.
 */
class Character2VideoFragment :
    BaseVideoGeneratorFragment<FragmentCharacter2VideoBinding, Character2VideoViewModel>(), GeneratorParamsListener {

    private var launchParams: ReferenceImage2VideoToolLaunchParams? = null
    private var paramsDialog: GeneratorParamsDialog? = null
    private lateinit var picker: PhotoPicker
    private val samples = mutableListOf<String>()
    private var selectedTemplateId: String? = null
    private var ready = true

    override fun createViewModel(): Character2VideoViewModel =
        ViewModelProvider(this)[Character2VideoViewModel::class.java]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        picker = PhotoPicker(this) { pick -> pick?.let { viewModel?.updateUploadImageUris(listOf(it.uri)) } }
    }

    override fun initView() {
        launchParams = arguments?.getSerializable(LAUNCH_PARAMS_KEY) as? ReferenceImage2VideoToolLaunchParams
        val vm = viewModel ?: return
        selectedTemplateId = launchParams?.templateId
        launchParams?.prompt?.let { mBinding.flInputGroup.setPrompt(it) }
        mBinding.multiUploadView.bindMultiPhotoParams(MultiPhotoParams(1, MAX_SAMPLES))
        setSamples(launchParams?.sampleUrls ?: listOf())
        mBinding.multiUploadView.multiPhotoUploadListener = object : MultiPhotoUploadView.MultiPhotoUploadListener {
            override fun onAddRequested() = picker.pick()
            override fun onPhotoCaptured(path: String?) = setSamples(samples.filter { it != path })
            override fun onPhotoClick(position: Int) = picker.pick()
            override fun onPhotoLongClick(position: Int) = picker.pick()
            override fun onPhotoDeleted(position: Int) = setSamples(samples.filterIndexed { i, _ -> i != position })
        }
        mBinding.flInputGroup.inputDesc.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = refreshCreateButton()
        })
        val templateList = mBinding.referenceTemplateLayout.templateListView
        templateList.setOnItemSelectListener(object : OnStyleSelectListener {
            override fun onItemSelected(position: Int) {
                // A reference template brings its prompt and its character photos.
                val template = vm.displayTemplates.value?.getOrNull(position) ?: return
                selectedTemplateId = template.templateId
                template.prompt?.let { mBinding.flInputGroup.setPrompt(it) }
                template.characterImageUrlList?.let { setSamples(it) }
            }
        })
        mBinding.referenceTemplateLayout.setOnRefreshClickListener { vm.refreshReference2ImageStyle() }
        mBinding.generatorParamsLayout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            paramsDialog = GeneratorParamsDialog.newInstance().also {
                it.listener = this
                it.show(childFragmentManager, "GENERATOR_PARAMS_DIALOG")
            }
            applyConfig(vm.config.value)
        }
        mBinding.flCreate.setOnClickListener {
            if (!ClickUtils.isFastClick()) onCreateClick(null)
        }
        vm.config.observe(viewLifecycleOwner) { applyConfig(it) }
        vm.selectedOptions.observe(viewLifecycleOwner) {
            mBinding.generatorParamsLayout.setParams(buildGeneratorParams(it))
            mBinding.flCreate.tvCreateCredits.text = it.calculateCreditsCost().toString()
            refreshCreateButton()
        }
        vm.displayTemplates.observe(viewLifecycleOwner) { templates ->
            templateList.setStyles(templates.map { TemplateStyle(it.templateId, it.templateTitle, it.coverUrl) })
            templateList.templatesAdapter.selectedPosition = templates.indexOfFirst { it.templateId == selectedTemplateId }
        }
        vm.uploadImages.observe(viewLifecycleOwner) { picked ->
            picked.getContentIfNotHandled()?.let { setSamples(samples + it) }
        }
        vm.taskResults.observe(viewLifecycleOwner) {
            AiTaskUtils.dispatchTaskEvent(requireActivity(), vm.taskType, it, openDetail = ready)
            ready = false
        }
        refreshCreateButton()
        vm.restoreHistory()
        vm.observeCreditsConfig()
        vm.fetchReference2ImageStyle()
    }

    private fun setSamples(list: List<String>) {
        val kept = list.take(MAX_SAMPLES)
        samples.clear()
        samples.addAll(kept)
        mBinding.multiUploadView.setPhotoItems(kept.map { PhotoItemParams(it) })
        refreshCreateButton()
    }

    /** Selects the resolution, ratio and count the launch params name (the first of each otherwise). */
    private fun applyConfig(config: VideoGeneratorConfig?) {
        val vm = viewModel ?: return
        val creditsConfig = config?.creditsCostConfig?.firstOrNull()
        val options = vm.selectedOptions.value
        val resolutions = creditsConfig?.resolutionList ?: listOf()
        val resolutionIndex = maxOf(resolutions.indexOfFirst {
            it.type == (options?.resolution?.type ?: launchParams?.resolution)
        }, 0)
        val ratioIndex = maxOf(vm.ratios.indexOfFirst { it.ratio == (options?.ratio?.ratio ?: launchParams?.ratio) }, 0)
        val numIndex = maxOf(vm.numOptions.indexOfFirst {
            it.number == (options?.generatorNum?.number ?: launchParams?.number)
        }, 0)
        vm.updateSelectedConfig(creditsConfig)
        vm.updateSelectedResolution(resolutions.getOrNull(resolutionIndex))
        vm.updateSelectedRatio(vm.ratios.getOrNull(ratioIndex))
        vm.updateSelectedNumOption(vm.numOptions.getOrNull(numIndex))
        paramsDialog?.updateParamsConfig(creditsConfig, vm.ratios, vm.numOptions, 0, resolutionIndex, ratioIndex, numIndex)
    }

    /** The create button is enabled once a prompt is typed, a reference photo is chosen and the params are set. */
    private fun refreshCreateButton() {
        val options = viewModel?.selectedOptions?.value
        val canCreate = mBinding.flInputGroup.inputDesc.text.isNotBlank() && samples.isNotEmpty() &&
            options?.ratio != null && options.generatorNum != null
        mBinding.flCreate.setEnabledWithAlpha(canCreate)
        paramsDialog?.updateCreateButtonStatus(canCreate)
    }

    override fun onCreateClick(dialog: GeneratorParamsDialog?) {
        val vm = viewModel ?: return
        val prompt = mBinding.flInputGroup.inputDesc.text.toString()
        val options = vm.selectedOptions.value
        when {
            prompt.isBlank() -> return
            samples.isEmpty() -> return ToastUtils.showShort("At least choose one picture")
            options?.ratio == null -> return
            options.generatorNum == null -> return ToastUtils.showShort(R.string.please_select_generator_num)
            prompt.length > 1500 -> return ToastUtils.showShort(R.string.prompt_too_long)
        }
        if (AppStateHolder.getInstance().getCredits() < options!!.calculateCreditsCost()) {
            showCreditsActivity("reference_to_video")
            AppStateHolder.getInstance().refreshCredits()
            return
        }
        dialog?.dismiss()
        vm.addHistory(vm.history.value ?: listOf(), prompt)
        vm.submitCharacter2Video(prompt, options.ratio!!.ratio!!, options.resolution?.type ?: launchParams?.resolution.orEmpty(),
            options.generatorNum!!.number, samples.toList(), selectedTemplateId)
    }

    override fun onResolutionSelected(config: CreditsCostConfig?) {
        viewModel?.updateSelectedResolution(config)
    }

    override fun onRatioSelected(ratio: AiGeneratorToolRatio?) {
        viewModel?.updateSelectedRatio(ratio)
    }

    override fun onGeneratorNumSelected(option: AiGeneratorNumOption?) {
        viewModel?.updateSelectedNumOption(option)
    }

    override fun onDialogClosed(dialog: GeneratorParamsDialog) {
        paramsDialog = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? =
        viewModel?.history as LiveData<List<PromptHistoryItem>?>?

    override fun onHistorySelected(item: PromptHistoryItem) = mBinding.flInputGroup.setPrompt(item.text)

    override fun onHistoryDelete(history: PromptHistoryItem) {
        viewModel?.removeHistory(viewModel?.history?.value ?: listOf(), history.text)
    }

    override fun onHistoryCleared() {
        viewModel?.clearHistory()
    }

    companion object {
        const val LAUNCH_PARAMS_KEY = "reference_image_2_video_launch_params_key"
        private const val MAX_SAMPLES = 3

        fun newInstance(args: Bundle): Character2VideoFragment = Character2VideoFragment().apply { arguments = args }
    }
}
