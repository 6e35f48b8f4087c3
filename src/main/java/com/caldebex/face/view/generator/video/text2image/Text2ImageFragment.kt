/*
 * Runs the text-to-image screen: the user types a prompt, picks a style, and picks model, ratio,
 * image count, duration and resolution, then the view model is asked to generate. When a config
 * arrives from the view model, applyConfig resolves every option from, in order, the current
 * selection, the launch params and the saved defaults. It writes those choices back to the view
 * model and to any open params dialog, and rebuilds the style list for the chosen model. The
 * selected-options observer saves each change as the new defaults and refreshes the credits label.
 * An overlay guide can attach to the container, type a sample prompt one character at a time and
 * open the result screen with test tasks. onCreateView must read the launch params before
 * onViewCreated uses them.
 */
package com.caldebex.face.view.generator.video.text2image

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.TimeUtils
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageToolLaunchParams
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.FragmentText2ImageBinding
import com.caldebex.face.dialog.generator.params.GeneratorModelDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener
import com.caldebex.face.dialog.generator.params.ModelSelectListener
import com.caldebex.face.home.HomeAigcStyleAdapter
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.GeneratorParams
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.VideoGeneratorDefaults
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.StyleItemClickListener
import com.caldebex.evveza.AigcExpendGuideView
import com.caldebex.evveza.WebLinkHelper
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.view.dipToPxInt
import ui.view.setEnabledWithAlpha
import event.ModelNewEvent
import prefs.AppPreferences
import app.subscribe.SubscribeNavigator
import user.service.UserServiceLocator
import state.AppStateHolder
import app.tracking.EventReporter
import badge.BadgeStore
import kotlin.math.max

/**
 * 文生图
 */
class Text2ImageFragment : BaseVideoGeneratorFragment<FragmentText2ImageBinding, Text2ImageViewModel>(), KeyboardHeightWatcher.KeyboardListener, GeneratorParamsListener {

    /**
     * The bundle should carry a serialized Text2ImageToolLaunchParams under
     * "text_2_image_launch_params_key". onCreateView reads it from there.
     */
    companion object {
        fun newInstance(args: Bundle): Text2ImageFragment {
            return Text2ImageFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * One lazily created instance, so the watcher added in initView is the same object that
     * onDestroyView removes. Only onTextChanged acts: it re-checks whether Create may be enabled
     * after every edit.
     */
    private val promptTextWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCreateButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
    }

    /**
     * Its listener points at this fragment only while setUserVisibleHint reports the page visible.
     */
    private var keyboardHelper: KeyboardHeightWatcher? = null

    /**
     * Holds the dialog last opened by onParamsClick. applyConfig and updateCreateButton push their
     * state into it whenever it is non-null.
     */
    private var paramsDialog: GeneratorParamsDialog? = null

    /**
     * Filled in onCreateView. It is the middle fallback in the getModelId2, getRatio2,
     * getDurationType, getResolutionType and getGeneratorNum2 chains, and it seeds the first
     * prompt and style.
     */
    private var launchParams: Text2ImageToolLaunchParams? = null

    /**
     * Becomes true the first time updateStyles applies the launch style id. Later style lists keep
     * the current pick by id instead.
     */
    private var stylesApplied: Boolean = false

    /**
     * Inflated once into contentLayer the first time loading turns true. It is reused after that.
     */
    private var errorBinding: LayoutCommonErrorErrorBinding? = null

    /**
     * The running sample-prompt typing coroutine, or null. dismissGuideIfNeeded starts a new one
     * only while this is null.
     */
    private var typingJob: Job? = null
    private var guideView: AigcExpendGuideView? = null
    /**
     * True only for the first task-details emission handed to dispatchTaskEvent. It is set to
     * false right after that.
     */
    private var resultPending = true

    // 引导文案是否已经输入完成
    private var guideAllowed = true

    /**
     * Applies each new config without forcing, so the existing duration, resolution and ratio
     * survive when they are still in the new lists.
     */
    private val configObserver = Observer<VideoGeneratorConfig> { config ->
        applyConfig(config, false)
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment does.
     */
    override fun createViewModel(): Text2ImageViewModel {
        return ViewModelProvider(this).get(Text2ImageViewModel::class.java)
    }

    override fun onInvisible() {
        viewModel?.setPageHidden(true)
    }

    /**
     * Clears the hidden flag whatever the arguments are. It tries the guide only when this page is
     * visible or is the target.
     */
    override fun onFragmentChanged(visible: Boolean, target: Fragment?) {
        viewModel?.setPageHidden(false)
        if (visible || target == this) {
            tryShowGuide()
        }
    }

    /**
     * Create, the input group, the style list and the params row start disabled. The styleLoading
     * observer enables the last three once styles finish loading; Create is left to
     * updateCreateButton.
     */
    override fun initView() {
        binding.flCreate.tvCreate.setText(R.string.k)
        binding.flCreate.setEnabledWithAlpha(false)
        binding.flInputGroup.isEnabled = false
        binding.rvText2VideoStyles.isEnabled = false
        binding.generatorParamsLayout.isEnabled = false

        keyboardHelper = KeyboardHeightWatcher(requireActivity())
        keyboardHelper?.listener = this

        binding.flInputGroup.inputDesc.addTextChangedListener(promptTextWatcher)
        binding.generatorParamsLayout.setOnClickListener { onParamsClick(it) }
        binding.flCreate.setOnClickListener { onCreateClick(it) }
        binding.modelParamsLayout.setOnClickListener { onModelClick(it) }

        // The underline spans the whole help string, from 0 to its length.
        val helpSpannableString = SpannableStringBuilder(getString(R.string.K2)).apply {
            this.setSpan(UnderlineSpan(), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.needHelpTip.text = helpSpannableString

        binding.needHelpTip.setOnClickListener { onHelpClick(it) }
        binding.rvText2VideoStyles.setOnStyleItemClickListener(object : StyleItemClickListener {
            override fun onStyleItemClick(adapter: HomeAigcStyleAdapter, pos: Int) {
                updateCreateButton()
            }

        })
        viewModel?.onReset()
        viewModel?.loadHistories()
        viewModel?.fetchText2ImageStyle()
    }

    /**
     * Opens the help page for the "text_to_image_to_video" key in a web view with an empty title.
     */
    private fun onHelpClick(view: View) {
        if (ClickUtils.isFastClick()) return

        val helpUrl = buildHelpUrl("text_to_image_to_video")
        WebLinkHelper.openInWebView(requireActivity(), "", helpUrl)
    }

    private fun onModelClick(view: View) {
        if (ClickUtils.isFastClick()) return
        // The model row is ignored while its loading animation shows, that is, between showLoading
        // and hideLoading.
        if (binding.modelParamsLayout.loadingLottie.visibility == View.VISIBLE) return
        showModelDialog()
    }

    /**
     * Clicks on the Create view take the same path as the dialog's Create, with no dialog to
     * dismiss.
     */
    private fun onCreateClick(view: View) {
        if (ClickUtils.isFastClick()) return

        onCreateClick(null)
    }

    /**
     * There are two paths. While the guide overlay is attached, Create advances the guide, opens
     * the result screen with test tasks for the sample prompt, restores the input and returns with
     * no checks or credits spent. Otherwise it validates, checks credits and submits.
     */
    override fun onCreateClick(dialog: GeneratorParamsDialog?) {
        // Turns off the guide flag that tryShowGuide checks, so the guide does not return after
        // any Create press.
        AppPreferences.setText2ImageGuideEnabled(false)
        if (guideView != null) {
            val parent = getContainerView()
            if (parent != null && parent.indexOfChild(guideView!!) != -1) {
                guideView?.next()
                // 引导文案
                val guideTasks = AiTaskUtils.buildTestTasks(requireContext(), "A panda in a clean background", "text2image")
                ARouter.getInstance()
                    .build("/aigc/text2image_result")
                    .withSerializable("launch_data", Text2ImageResultLaunchParams(guideTasks, prompt = "", newGuide = true))
                    .navigation(requireActivity())
                binding.flCreate.tvCreateCredits.visibility = View.VISIBLE
                binding.flInputGroup.inputDesc.setText("")
                binding.flInputGroup.inputDesc.isFocusableInTouchMode = true
                binding.flInputGroup.inputDesc.isFocusable = true
                return
            }
        }
        dialog?.dismiss()
        AppPreferences.setNewGuidePending(false)
        // Null when selectedPosition is outside the adapter data; the request then goes out with
        // no style id.
        val selectedStyle =
            binding.rvText2VideoStyles.text2VideoStyleAdapter.data.getOrNull(binding.rvText2VideoStyles.text2VideoStyleAdapter.selectedPosition)
        val prompt = (binding.flInputGroup.inputDesc.text ?: "").toString()
        val options = viewModel?.selectedOptions?.value
        val styleId = selectedStyle?.id
        val modelId = options?.model?.id
        val ratio = options?.ratio?.ratio
        AigcEventTracker.trackGenerateClick(prompt, styleId, modelId, ratio)

        // Model, then image count, then ratio are checked in that order. Each failure shows a
        // toast and returns before the prompt reaches history.
        if (options?.model == null) {
            ToastUtils.showShort(R.string.p2)
            return
        }
        if (options.generatorNum == null) {
            ToastUtils.showShort(R.string.j3)
            return
        }
        if (options.ratio == null) {
            ToastUtils.showShort(R.string.k3)
            return
        }
        // History is saved before the length check, so a prompt over 1500 characters is still
        // stored even though it is rejected below.
        saveHistory(prompt)
        // An over-long prompt is reported as a failed generation with reason "other" and whether
        // the prompt was non-empty.
        if (prompt.length > 1500) {
            ToastUtils.showShort(R.string.B0)
            EventReporter.reportGenerateCallback(
                "text_to_image",
                selectedStyle?.id,
                "text_to_image_to_video",
                false,
                "other",
                prompt.isNotEmpty()
            )
            return
        }
        val ratioValue = options.ratio?.ratio ?: "16:9"
        // The cost is the larger of the computed credits and the image count. A computed cost of 0
        // with 4 images gives 4; a cost of 8 with 2 images gives 8.
        val cost = max(options.calculateCreditsCost(), options.generatorNum!!.number)
        // With too few credits, this tracks a "no_credits" result, opens the credits page and
        // refreshes the balance so a top-up shows on the next try.
        if (AppStateHolder.getInstance().getCredits() < cost) {
            val styleId = selectedStyle?.id
            val posPrompt = prompt.isNotEmpty()
            val modelId = options.model?.id
            AigcEventTracker.trackGenerateResult(styleId, false, "no_credits", posPrompt, ratioValue, modelId)
            toastLogin("text_to_image")
            AppStateHolder.getInstance().refreshCredits()
            return
        }

        val options2 = options.generatorNum?.number ?: 2
        // The prompt, the model, the style id (possibly null), the resolved ratio string and the
        // image count go to the view model.
        viewModel?.submitText2Video(prompt, options.model, selectedStyle?.id, ratioValue, options2)
    }

    /**
     * Short of credits: the credits page, or a sign-in first (showCreditsActivity).
     */
    private fun toastLogin(source: String) {
        showCreditsActivity(source)
    }

    /**
     * Adds the prompt only when the history LiveData already holds a list. Before histories load,
     * nothing is recorded.
     */
    private fun saveHistory(prompt: String) {
        val histories = getHistoryData()?.value
        if (histories != null && viewModel != null) {
            viewModel?.addHistory(histories, prompt)
        }
    }

    /**
     * Without launch params, nothing happens. With them, a non-empty prompt fills the input, and
     * the Create state is re-checked either way.
     */
    private fun applyLaunchPrompt(launchParams: Text2ImageToolLaunchParams?) {
        if (launchParams != null) {
            if (!launchParams.prompt.isNullOrEmpty()) {
                binding.flInputGroup.inputDesc.setText(launchParams.prompt)
            }
            updateCreateButton()
        }
    }

    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? {
        return viewModel?.histories
    }

    override fun onHistorySelected(promptHistoryData: PromptHistoryItem) {
        binding.flInputGroup.setPrompt(promptHistoryData.text)
    }

    override fun onHistoryDelete(promptHistoryData: PromptHistoryItem) {
        // An empty list stands in when histories have not loaded, so removal still gets a list to
        // work on.
        viewModel?.removeHistory(getHistoryData()?.value ?: ArrayList(), promptHistoryData.text)
    }

    override fun onHistoryCleared() {
        viewModel?.clearHistory()
    }

    override fun onDialogClosed(dialog: GeneratorParamsDialog) {
    }

    /**
     * Each click builds a fresh dialog and replaces the stored reference. Re-applying the current
     * config unforced then fills the new dialog with its lists and indexes.
     */
    private fun onParamsClick(view: View) {
        if (ClickUtils.isFastClick()) return

        paramsDialog = GeneratorParamsDialog.newInstance()
        paramsDialog?.listener = this
        paramsDialog?.show(childFragmentManager, "GENERATOR_PARAMS_DIALOG")
        paramsDialog?.updateCreateButtonStatus(binding.flCreate.isEnabled)
        applyConfig(viewModel?.config?.value, false)
    }

    private fun getModelId2(): String? {
        // Falls back from the live selection to the launch params, then to the saved defaults. The
        // other get…2 and get…Type helpers follow the same order.
        return viewModel?.selectedOptions?.value?.model?.id ?: launchParams?.modelId
        ?: VideoGeneratorDefaults.getParams().modelId
    }

    private fun getRatio2(): String? {
        return viewModel?.selectedOptions?.value?.ratio?.ratio
            ?: launchParams?.ratio
            ?: VideoGeneratorDefaults.getParams().ratio
    }

    /**
     * The model is stored first so that getModelId2 returns it. The forced applyConfig then resets
     * duration, resolution and ratio to the new model's first entries; the image count keeps its
     * match. Nothing is re-applied while the config is still null.
     */
    fun onModelSelected(model: AigcModel?) {
        viewModel?.updateSelectedModel(model)

        val config = viewModel?.config?.value
        config?.let {
            applyConfig(it, true)
        }
    }

    override fun onDurationSelected(duration: CreditsCostConfig?) {
        viewModel?.updateSelectedDuration(duration)
        updateCreateButton()
    }

    override fun onResolutionSelected(resolution: CreditsCostConfig?) {
        viewModel?.updateSelectedResolution(resolution)
        updateCreateButton()
    }

    override fun onRatioSelected(ratio: AiGeneratorToolRatio?) {
        viewModel?.updateSelectedRatio(ratio)
        // 图片宽高比
        updateCreateButton()
    }

    override fun onGeneratorNumSelected(number: AiGeneratorNumOption?) {
        viewModel?.updateSelectedNumOption(number)
        updateCreateButton()
    }

    /**
     * Never negative. A null id, an empty list or an id not found all give 0. For example, models
     * [a, b] with id "c" give 0.
     */
    private fun indexOfModel(models: List<AigcModel>, id: String?): Int {
        if (id != null && models.isNotEmpty()) {
            val index = models.indexOfFirst { it.id == id }
            return index.coerceAtLeast(0)
        }
        return 0
    }

    /**
     * Matches type case-insensitively, so "HD" finds "hd". A null or empty type, or no match,
     * gives 0. indexOfResolution below works the same way.
     */
    private fun indexOfDuration(durations: List<CreditsCostConfig>, type: String?): Int {
        if (type.isNullOrEmpty()) return 0
        val index = durations.indexOfFirst { it.type.equals(type, ignoreCase = true) }
        return index.coerceAtLeast(0)
    }

    private fun indexOfResolution(resolutions: List<CreditsCostConfig>, type: String?): Int {
        if (type.isNullOrEmpty()) return 0
        val index = resolutions.indexOfFirst { it.type.equals(type, ignoreCase = true) }
        return index.coerceAtLeast(0)
    }

    /**
     * Ratio strings must match exactly. A null ratio or no match gives 0, as does a null count in
     * indexOfNumber.
     */
    private fun indexOfRatio(ratios: List<AiGeneratorToolRatio>, ratio: String?): Int {
        if (ratio == null) return 0
        val index = ratios.indexOfFirst { it.ratio == ratio }
        return index.coerceAtLeast(0)
    }

    private fun indexOfNumber(numbers: List<AiGeneratorNumOption>, number: Int?): Int {
        if (number == null) return 0
        val index = numbers.indexOfFirst { it.number == number }
        return index.coerceAtLeast(0)
    }

    /**
     * Models come from the text-to-image entry of creditsCostConfigV2, while the cost config comes
     * from the one in creditsCostConfig. Ratio options wrap the model's aspectRatioList strings.
     * Image-count options are config-wide, not per model. With no config, every list is empty and
     * each getOrNull below yields null, which clears those selections.
     */
    private fun applyConfig(config: VideoGeneratorConfig?, force: Boolean) {
        val modelConfig = config?.creditsCostConfigV2?.firstOrNull { it.isText2ImageType() }
        val modelIndex = indexOfModel(modelConfig?.modelList ?: emptyList(), getModelId2())
        val model = if (modelIndex < 0) null else modelConfig?.modelList?.getOrNull(modelIndex)

        val ratioOptions = ArrayList<AiGeneratorToolRatio>()
        model?.aspectRatioList?.forEach {
            ratioOptions.add(AiGeneratorToolRatio(ratio = it))
        }

        val costConfig = config?.creditsCostConfig?.firstOrNull { it.isText2ImageType() }

        val durationList = model?.durationList ?: emptyList()
        val resolutionList = model?.resolutionList ?: emptyList()
        val generatorNumList = config?.generatorNumOptionList ?: emptyList()

        // force 为 true 时时长、分辨率、比例取模型的第一项
        val durationIndex = indexOfDuration(durationList, if (force) null else getDurationType())
        val resolutionIndex = indexOfResolution(resolutionList, if (force) null else getResolutionType())
        val ratioIndex = indexOfRatio(ratioOptions, if (force) null else getRatio2())
        // The image count is never forced, so a model change keeps it when the config-wide list
        // still holds it.
        val numberIndex = indexOfNumber(generatorNumList, getGeneratorNum2())

        viewModel?.updateSelectedConfig(costConfig)
        viewModel?.updateSelectedDuration(durationList.getOrNull(durationIndex))
        viewModel?.updateSelectedResolution(resolutionList.getOrNull(resolutionIndex))
        viewModel?.updateSelectedNumOption(generatorNumList.getOrNull(numberIndex))

        viewModel?.updateSelectedRatio(ratioOptions.getOrNull(ratioIndex))
        viewModel?.updateSelectedModel(model)

        // The open dialog gets the same lists and indexes that were just written to the view
        // model.
        paramsDialog?.updateParamsConfig(
            costConfig,
            ratioOptions,
            generatorNumList,
            durationIndex,
            resolutionIndex,
            ratioIndex,
            numberIndex,
            modelIndex,
            modelConfig
        )

        // The chosen model's styles replace the style list. With no model, the list is empty.
        updateStyles(model?.styleList ?: ArrayList<TemplateStyle>(), launchParams)
        updateCreateButton()

        binding.modelParamsLayout.bindModel(model)
    }

    /**
     * There are three cases. For the first non-empty list with launch params, the launch style
     * id's index is used once, or 0. For a later non-empty list, the current style is kept by id:
     * data [x, y, z] with z picked and new list [z, x] gives 0. For an empty list, the index is 0.
     */
    private fun updateStyles(styles: List<TemplateStyle>, launchParams: Text2ImageToolLaunchParams?) {
        var index = binding.rvText2VideoStyles.text2VideoStyleAdapter.selectedPosition
        if (!stylesApplied && styles.isNotEmpty() && launchParams != null) {
            stylesApplied = true
            var initialIndex = launchParams.styleId.takeIf { !it.isNullOrEmpty() }?.let { launchStyleId ->
                styles.indexOfFirst { it.id == launchStyleId }
            }?.takeIf { it != -1 } ?: 0
            index = initialIndex
        } else if (styles.isNotEmpty()) {
            index = binding.rvText2VideoStyles.text2VideoStyleAdapter.data.getOrNull(index)?.id.takeIf { !it.isNullOrEmpty() }?.let {
                styles.indexOfFirst { styleItem -> styleItem.id == it }
            }?.takeIf { it != -1 } ?: 0
        } else {
            index = 0
        }
        // The position is set before setData so that the index already refers to the new list. The
        // scroll below then brings it into view.
        if (index != binding.rvText2VideoStyles.text2VideoStyleAdapter.selectedPosition) {
            binding.rvText2VideoStyles.selectPosition(index)
        }

        binding.rvText2VideoStyles.setData(styles)
        // When the list is empty, the title and list are hidden, and updateCreateButton then stops
        // requiring a style.
        binding.tvChooseStyle.isVisible = styles.isNotEmpty()
        binding.rvText2VideoStyles.isVisible = styles.isNotEmpty()
        if (styles.isNotEmpty()) {
            binding.rvText2VideoStyles.scrollToPosition(index)
        }
    }

    private fun getResolutionType(): String? {
        return viewModel?.selectedOptions?.value?.resolution?.type
            ?: launchParams?.resolution ?: VideoGeneratorDefaults.getParams().resolution
    }

    private fun getDurationType(): String? {
        return viewModel?.selectedOptions?.value?.duration?.type
            ?: launchParams?.duration ?: VideoGeneratorDefaults.getParams().duration
    }

    private fun getGeneratorNum2(): Int? {
        return viewModel?.selectedOptions?.value?.generatorNum?.number ?: launchParams?.num
        ?: VideoGeneratorDefaults.getParams().generatorNum
    }

    /**
     * Five placeholder items fill the style list during loading, through showLoading.
     */
    private fun buildTemplateStyles(): List<TemplateStyle> {
        return mutableListOf(
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder()
        )
    }

    /**
     * Refetches styles whenever a ModelNewEvent is posted. The registration is made in
     * onViewCreated and removed in onDestroy.
     */
    @Subscribe
    fun onUpdateModelNewEvent(event: ModelNewEvent) {
        viewModel?.fetchText2ImageStyle()
    }

    /**
     * The tag check stops a second model dialog from stacking. The chosen model is routed to
     * onModelSelected, which forces a config re-apply.
     */
    private fun showModelDialog() {
        val config = viewModel?.config?.value?.creditsCostConfigV2?.firstOrNull { it.isText2ImageType() }
        val modelConfig = config
        val modelIndex = indexOfModel(modelConfig?.modelList ?: emptyList(), getModelId2())
        if (childFragmentManager.findFragmentByTag("ModelListTag") != null) return

        GeneratorModelDialog.newInstance(modelIndex, modelConfig).apply {
            listener = object : ModelSelectListener {
                override fun onModelSelected(model: AigcModel?) {
                    this@Text2ImageFragment.onModelSelected(model)
                }
            }
            show(this@Text2ImageFragment.childFragmentManager, "ModelListTag")
        }
    }

    /**
     * Create needs a non-empty prompt, a picked style or a hidden list, a ratio and a model; the
     * image count is checked only on submit. The button is redrawn only when its state changes,
     * but the open dialog is synced on every call.
     */
    internal fun updateCreateButton() {
        val options = viewModel?.selectedOptions?.value
        // 风格列表隐藏时不要求选择风格
        val stylePicked = !binding.rvText2VideoStyles.isVisible ||
            binding.rvText2VideoStyles.text2VideoStyleAdapter.selectedPosition >= 0
        val prompt = binding.flInputGroup.inputDesc.text
        val enabled = prompt.isNotEmpty() && stylePicked && options?.ratio != null && options.model != null
        if (enabled != binding.flCreate.isEnabled) {
            binding.flCreate.setEnabledWithAlpha(enabled)
        }
        paramsDialog?.updateCreateButtonStatus(binding.flCreate.isEnabled)
    }

    private fun initObservers() {
        // Each task update is dispatched with the current style id, or an empty string when none
        // is picked.
        viewModel?.mutableTaskDetails?.observe(viewLifecycleOwner) { resource ->
            val currentIndex = binding.rvText2VideoStyles.text2VideoStyleAdapter.selectedPosition
            val styleId = binding.rvText2VideoStyles.text2VideoStyleAdapter.data.getOrNull(currentIndex)?.id
            AiTaskUtils.dispatchTaskEvent(
                requireActivity(),
                "text2image",
                resource,
                styleId ?: "",
                false,
                resultPending
            )
            resultPending = false
        }
        viewModel?.config?.observe(viewLifecycleOwner, configObserver)
        // Every selection change is saved as the new defaults. These are the last fallback in the
        // get…2 helpers the next time the screen opens.
        viewModel?.selectedOptions?.observe(viewLifecycleOwner) { options ->
            VideoGeneratorDefaults.saveParams(
                GeneratorParams(
                    options.generatorNum?.number,
                    options.ratio?.ratio,
                    options.duration?.type,
                    options.resolution?.type
                )
            )
            binding.generatorParamsLayout.setParams(buildGeneratorParams(options))
            // Shows the computed credits cost. Note that submission charges at least the image
            // count, as worked out in onCreateClick.
            binding.flCreate.tvCreateCredits.text = options.calculateCreditsCost().toString()
        }

        // When styles finish loading, the controls that initView disabled are enabled and the
        // placeholders give way to the model's styles.
        viewModel?.styleLoading?.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoading()
            } else {
                binding.flInputGroup.isEnabled = true
                binding.rvText2VideoStyles.isEnabled = true
                binding.generatorParamsLayout.isEnabled = true
                hideLoading()
            }
        }

        // contentLayer shows whenever loading is true, and the error layout is inflated into it
        // once. When loading is false, the guide is tried.
        viewModel?.loading?.observe(viewLifecycleOwner) { isLoading ->
            binding.contentLayer.isVisible = isLoading
            if (isLoading) {
                if (errorBinding == null) {
                    errorBinding = LayoutCommonErrorErrorBinding.inflate(layoutInflater, binding.contentLayer, true)
                    // Retry refetches styles and cost config, refreshes credits and hides the
                    // layer.
                    errorBinding?.viewErrorBtn?.setOnClickListener {
                        if (!ClickUtils.isFastClick()) {
                            viewModel?.fetchText2ImageStyle()
                            binding.contentLayer.visibility = View.GONE
                            CreditsCostConfigHelper.fetchAiCostConfig()
                            AppStateHolder.getInstance().refreshCredits()
                        }
                    }
                    // An empty listener makes the error root clickable, so taps stop there instead
                    // of reaching the views beneath it.
                    errorBinding?.root?.setOnClickListener { }
                }
            } else {
                lifecycleScope.launch {
                    tryShowGuide()
                }
            }
        }
    }

    override fun showLoading() {
        binding.rvText2VideoStyles.setData(buildTemplateStyles())
        binding.generatorParamsLayout.loadingLottie.visibility = View.VISIBLE
        binding.modelParamsLayout.loadingLottie.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // the model's styles come back in place of the placeholders, the selection kept
        binding.rvText2VideoStyles.setData(viewModel?.selectedOptions?.value?.model?.styleList ?: ArrayList<TemplateStyle>())
        binding.generatorParamsLayout.loadingLottie.visibility = View.GONE
        binding.modelParamsLayout.loadingLottie.visibility = View.GONE
    }

    /**
     * Runs only when loading is exactly false; null counts as not ready. It then waits until the
     * lifecycle is resumed before trying the guide.
     */
    fun showNewGuide() {
        if (viewModel?.loading?.value == false) {
            lifecycleScope.launch {
                lifecycle.withResumed {
                    tryShowGuide()
                }
            }
        }
    }

    /**
     * With no container, the result is true. With the guide attached: on a tip that ends the
     * guide, it removes the overlay and returns true; on a closable tip before the sample prompt
     * is typed, it starts typing once and returns false; otherwise it returns true. With the guide
     * not attached, the result is false.
     */
    internal fun dismissGuideIfNeeded(): Boolean {

        val parent = getContainerView() ?: return true
        return if (guideView != null && parent.indexOfChild(guideView!!) != -1) {

            guideView?.tipEntity?.let {
                if (it.endsGuide) {
                    // 结束引导
                    EventReporter.reportTextToImageToVideoClick("2")
                    AppPreferences.setNewGuidePending(false)
                    getContainerView()!!.removeView(guideView!!)
                    parent.visibility = View.GONE
                    guideView = null
                    return true
                }
            }

            if (guideView?.tipEntity?.closable == true && !guideAllowed) {
                if (typingJob == null) {
                    startGuidePromptPrintTask()
                }
                return false
            }
            true
        } else {
            false
        }
    }

    /**
     * The scroll view slides back to 0. The history panel slides down to the input group's top,
     * root height minus input height, and is hidden when the animation ends.
     */
    override fun onKeyboardHidden(keyboardHeight: Int) {
        binding.flInputGroup.onKeyboardHide(keyboardHeight)
        val promptHistoryTransY = binding.promptHistoryContainer.translationY
        val panelTop = binding.root.height - binding.flInputGroup.height
        val scrollviewTransY = binding.scrollview.translationY
        UIUtils.animateTranslationY(scrollviewTransY, 0f, binding.scrollview)
        UIUtils.animateTranslationYWithEnd(promptHistoryTransY, panelTop.toFloat(), binding.promptHistoryContainer) {
            hideHistoryAt(binding.promptHistoryContainer)
        }
        getListener()?.onBack()
    }

    /**
     * The history panel sits 12dp below the input group and fills down to the keyboard. For
     * example, root 2000, input 300 plus 36px gives a top of 336, and a keyboard of 800 gives a
     * height of 864. It slides in from 864 down, that is, one full height.
     */
    override fun onKeyboardShown(keyboardHeight: Int) {
        binding.flInputGroup.onKeyboardShow(keyboardHeight)
        val panelTop = binding.flInputGroup.height + 12f.dipToPxInt()
        val promptHisLp = binding.promptHistoryContainer.layoutParams as ViewGroup.MarginLayoutParams
        promptHisLp.topMargin = panelTop
        promptHisLp.height = binding.root.height - promptHisLp.topMargin - keyboardHeight
        binding.promptHistoryContainer.layoutParams = promptHisLp
        showHistoryAt(binding.promptHistoryContainer)
        val scrollviewCurTrasnY = binding.scrollview.translationY
        // The scroll view is lifted by the input group's top less any translation it already has,
        // so the input ends up at the top.
        val transY = binding.flInputGroup.top - scrollviewCurTrasnY
        UIUtils.animateTranslationY(0f, -transY, binding.scrollview)

        val promptHisTransY = binding.root.height - panelTop - keyboardHeight.toFloat()
        UIUtils.animateTranslationY(promptHisTransY, 0f, binding.promptHistoryContainer)
        getListener()?.onMenuItemSelected(keyboardHeight)

    }

    /**
     * A hidden page drops the keyboard listener, so only the visible page reacts to keyboard
     * changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            keyboardHelper?.listener = this
        } else {
            keyboardHelper?.listener = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for this request code with "tryAgain" set to true finishes the host activity.
        if (requestCode == 4563 && data != null && data.getBooleanExtra("tryAgain", false)) {
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        applyLaunchPrompt(launchParams)
        // The check avoids a second registration when the view is recreated while this fragment
        // instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before super inflates, so launchParams is set by the time onViewCreated runs.
        this.launchParams = this.arguments?.getSerializable("text_2_image_launch_params_key") as Text2ImageToolLaunchParams?
        return super.onCreateView(inflater, container, savedInstanceState)

    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding.flInputGroup.inputDesc.removeTextChangedListener(promptTextWatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The guard is skipped while loading, while generating or while the input has text. The first
     * show records the time. A show on a later day turns the flag off, so the guide appears on at
     * most two separate days, and never twice on the same day.
     */
    internal fun tryShowGuide(): Boolean {
        if (AppPreferences.shouldSkipGuide()) return false
        // A null loading value counts as still loading.
        if (viewModel?.loading?.value != false) return false
        if (viewModel?.generating?.value == true) return false
        if (binding.flInputGroup.inputDesc.text.isNotEmpty()) return false

        val show = AppPreferences.isText2ImageGuideEnabled()
        if (!show) return false
        if (TimeUtils.isToday(AppPreferences.getText2ImageGuideTime())) return false

        if (AppPreferences.getText2ImageGuideTime() == 0L) {
            AppPreferences.setText2ImageGuideTime(System.currentTimeMillis())
        } else {
            AppPreferences.setText2ImageGuideEnabled(false)
        }

        // Returns true without a container, even though the preference updates above already
        // happened.
        val parent = getContainerView() ?: return true
        parent.visibility = View.VISIBLE

        binding.flCreate.tvCreateCredits.visibility = View.GONE

        // The input is made unfocusable, so the user cannot type while the guide runs.
        // guideAllowed stays false until the sample prompt finishes typing.
        binding.flInputGroup.inputDesc.isFocusable = false
        guideAllowed = false
        // Posting defers showing the guide to a later main-thread turn.
        binding.flInputGroup.inputDesc.post {
            showGuide(parent)
        }
        return true
    }

    /**
     * The guide view is reused if it exists. Its two tips point at the input group and the Create
     * button. Tip clicks go to dismissGuideIfNeeded and the close icon goes to onGuideClose. The
     * view is added at index 0 only when it is not already a child, then fades to full opacity
     * over 60ms.
     */
    private fun showGuide(parent: ViewGroup) {
        if (guideView == null) {
            guideView = AigcExpendGuideView(requireContext())
        }
        val entitys = ArrayList<AigcExpendGuideView.TipEntity>()
        val entity1 = AigcExpendGuideView.TipEntity.build(
            binding.flInputGroup,
            getString(R.string.m0),
            "",
            false,
            8f.dipToPxInt(),
            false,
            true,
            false,
            true,
            1,
            true,
            42f.dipToPxInt(),
            29f.dipToPxInt()
        )

        val entity2 = AigcExpendGuideView.TipEntity.build(
            binding.flCreate,
            getString(R.string.n0),
            "",
            true,
            8f.dipToPxInt(),
            true,
            false,
            false,
            true,
            2,
            true,
            0
        )

        guideView?.setTipEntities(entitys.apply {
            add(entity1)
            add(entity2)
        })

        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        guideView?.onGuideClickListener = (object : AigcExpendGuideView.OnGuideClickListener {
            override fun onGuideClick(tag: String?, isInflate: Boolean): Boolean {
                return dismissGuideIfNeeded()
            }
        })
        // 关闭引导
        guideView?.mBinding?.ivClosed?.setOnClickListener { onGuideClose(parent, it) }
        guideView?.also { addChild ->
            val curIdx = parent.indexOfChild(addChild)
            if (curIdx == -1) {
                parent.addView(addChild, 0, lp)
                addChild.animate().setDuration(60).alpha(1f).start()
            }
        }
        EventReporter.reportTextToImageToVideoShow("1")
    }

    /**
     * Undoes what tryShowGuide changed: the overlay is removed, the credits label comes back, the
     * input can take focus again and the container is hidden.
     */
    private fun onGuideClose(parent: ViewGroup, it: View?) {
        if (ClickUtils.isFastClick()) return
        getContainerView()!!.removeView(guideView!!)
        guideView = null
        binding.flCreate.tvCreateCredits.visibility = View.VISIBLE
        binding.flInputGroup.inputDesc.isFocusable = true
        binding.flInputGroup.inputDesc.isFocusableInTouchMode = true
        parent.visibility = View.GONE
        EventReporter.reportTextToImageToVideoClick("close")
    }

    /**
     * The coroutine runs on the IO dispatcher, and every view change is posted to the main thread.
     * The input is cleared, then after 450ms one character is appended every 40ms. The
     * 29-character prompt takes about 1.2s more. If guideAllowed turns true midway, the full text
     * is set at once. Afterwards the next tip is enabled and shown.
     */
    private fun startGuidePromptPrintTask() {
        EventReporter.reportTextToImageToVideoClick("1")
        guideView?.setNextEnable(false)
        typingJob = CoroutineScope(Dispatchers.IO).launch {
            binding.flInputGroup.inputDesc.post {
                binding.flInputGroup.inputDesc.setText("")
                guideView?.hideGesture()
            }
            kotlinx.coroutines.delay(150 * 3L)
            val str = "A panda in a clean background"
            // 逐字显示
            for (c in str) {
                if (guideAllowed) {
                    binding.flInputGroup.inputDesc.post { binding.flInputGroup.inputDesc.setText(str) }
                    break
                }
                // Each step appends to whatever the input holds when the post runs, so the text
                // builds up one character at a time.
                binding.flInputGroup.inputDesc.post { binding.flInputGroup.inputDesc.setText("${binding.flInputGroup.inputDesc.text}$c") }
                kotlinx.coroutines.delay(40)
            }
            guideAllowed = true
            typingJob?.cancel()
            typingJob = null

            binding.flInputGroup.inputDesc.post {
                guideView?.setNextEnable(true)
                guideView?.next()
                EventReporter.reportTextToImageToVideoShow("2")
            }
        }
    }
}
