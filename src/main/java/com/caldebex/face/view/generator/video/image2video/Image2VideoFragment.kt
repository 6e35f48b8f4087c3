package com.caldebex.face.view.generator.video.image2video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.OptIn
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.common.CommonBaseActivity
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.FragmentImage2VideoBinding
import com.caldebex.face.dialog.generator.params.GeneratorModelDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener
import com.caldebex.face.dialog.generator.params.ModelSelectListener
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.GeneratorParams
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.VideoGeneratorDefaults
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.MultiPhotoParams
import com.caldebex.face.widget.MultiPhotoUploadView
import com.caldebex.face.widget.OnStyleSelectListener
import com.caldebex.face.widget.PhotoItemParams
import com.caldebex.face.widget.TemplateListView
import com.caldebex.face.widget.TemplateStyleListAdapter
import com.caldebex.evveza.WebLinkHelper
import com.caldebex.evveza.utils.PhotoPicker
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding
import state.AppStateHolder
import badge.BadgeStore
import decoration.SpacingItemDecoration
import event.ModelNewEvent
import ui.view.dipToPxFloat
import ui.view.dipToPxInt
import ui.view.setEnabledWithAlpha
import watcher.SimpleTextWatcher
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

open class Image2VideoFragment :
    BaseVideoGeneratorFragment<FragmentImage2VideoBinding, Image2VideoViewModel>(),
    KeyboardHeightWatcher.KeyboardListener, GeneratorParamsListener {

    private val mViewModel get() = viewModel
    private lateinit var picker: PhotoPicker
    protected var launchParams: Text2ImageStyleLaunchParams? = null
    private var styleInitialized = false
    private var paramsDialog: GeneratorParamsDialog? = null
    private var promptHistoryHelper: KeyboardHeightWatcher? = null
    private var errorBinding: LayoutCommonErrorErrorBinding? = null
    /**
     * -1 means no saved height. Otherwise it holds the upload view height from a previous instance
     * state, and setupUploadViewHeight applies it once and resets it to -1.
     */
    private var pendingUploadHeight = -1
    /**
     * Stays true only until the first task event. Its value is passed as isReady to
     * dispatchTaskEvent and then cleared, so later events are dispatched with isReady false.
     */
    private var ready = true
    /**
     * Gate for refreshCreateButton. While false, the create button is forced disabled. Any user
     * edit (prompt, style, option, picture) sets it true, and applyLaunchParams may set it back to
     * false.
     */
    private var needsRefresh = false
    /**
     * Keeps the daily generation report to at most once per fragment instance, however many task
     * events arrive.
     */
    var finishCreateActivity = false

    private val promptTextWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                needsRefresh = true
                refreshCreateButton()
            }
        }
    }

    private val uploadListener = object : MultiPhotoUploadView.MultiPhotoUploadListener {
        override fun onPhotoCaptured(uri: String?) {
            needsRefresh = true
            mViewModel?.removeUploadImage(uri)
        }

        override fun onPhotoClick(index: Int) {
            openPicker()
        }

        override fun onPhotoDeleted(index: Int) {
        }

        override fun onPhotoLongClick(index: Int) {
            openPicker()
        }

        override fun onAddRequested() {
            openPicker()
        }
    }

    private val configObserver = Observer<VideoGeneratorConfig> {
        afterCreditsCostUpdate(it, false)
    }

    protected open fun readLaunchParams() {
        launchParams = arguments?.getSerializable("image_2_video_launch_params_key")
            as Text2ImageStyleLaunchParams?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Launch params must be read before the view exists, because onViewCreated applies them
        // and several fallbacks read them.
        readLaunchParams()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createViewModel(): Image2VideoViewModel {
        return ViewModelProvider(this)[Image2VideoViewModel::class.java]
    }

    /**
     * Paired with the e(this) call in onViewCreated. The text watcher is removed so the lazily
     * created watcher does not outlive this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.rvText2VideoStyles.release()
        mBinding.flInputGroup.inputDesc.removeTextChangedListener(promptTextWatcher)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        mBinding.rvText2VideoStyles.pause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.rvText2VideoStyles.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the measured height lets a recreated view restore it directly instead of
        // recomputing the shrink on first layout.
        outState.putInt(
            "uploadViewHeight",
            mBinding.multiUploadView.measuredHeight
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the current uploads untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == albumRequestCode) {
            val results = @Suppress("UNCHECKED_CAST")
            (data?.getSerializableExtra("album_return_list") as ArrayList<AlbumLaunchReturnParams?>?)
            // Paths keep the order of the album results.
            val paths = mutableListOf<String?>()
            results?.forEach { params ->
                paths.add(params?.originPath)
            }
            needsRefresh = true
            refreshCreateButton()
            mViewModel?.setUploadImages(paths.filterNotNull())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        picker = PhotoPicker(this) {
            // Single pick: a video is only logged. An image replaces the upload list with a
            // one-element list.
            val type = it?.let { pick -> context.contentResolver.getType(pick.uri) }
            if (type?.startsWith("video/") == true) {
                LogUtils.d("PhotoPicker", "选中: ${it.uri}")
            } else if (it != null) {
                LogUtils.d("PhotoPicker", "选中: ${it.uri}")
                // Set here, as the album result does: the list observer also gets the launch
                // picture, which must leave the button as applyLaunchParams set it.
                needsRefresh = true
                mViewModel?.updateUploadImageUris(listOf(it.uri))
            } else {
                LogUtils.d("PhotoPicker", "未选择文件")
            }
        }
    }

    @OptIn(UnstableApi::class)
    override fun initView() {
        // Inputs start disabled. They are enabled only when the loading observer receives false.
        mBinding.flCreate.setEnabledWithAlpha(false)
        mBinding.flInputGroup.setEnabled(false)
        mBinding.rvText2VideoStyles.setEnabled(false)
        mBinding.generatorParamsLayout.setEnabled(false)
        mBinding.multiUploadView.setEnabled(false)
        mBinding.multiUploadView.bindMultiPhotoParams(
            MultiPhotoParams(1, 1)
        )
        mBinding.multiUploadView.multiPhotoUploadListener = uploadListener
        promptHistoryHelper = KeyboardHeightWatcher(requireActivity()).also {
            it.listener = this
        }
        mBinding.flInputGroup.inputDesc.addTextChangedListener(promptTextWatcher)
        mBinding.generatorParamsLayout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener

            if (mBinding.generatorParamsLayout.isEnabled) {
                paramsDialog = GeneratorParamsDialog.newInstance().also { dialog ->
                    dialog.listener = this
                    dialog.show(childFragmentManager, "GENERATOR_PARAMS_DIALOG")
                    dialog.updateCreateButtonStatus(mBinding.flCreate.isEnabled)
                }
                // Run after show so the newly assigned paramsDialog receives the current config.
                // forceReset false keeps the existing selections. This requires the view model to
                // be non-null.
                afterCreditsCostUpdate(mViewModel!!.config.value, false)
            }
        }
        mBinding.flCreate.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener

            onCreateClick(null)
        }
        mBinding.modelParamsLayout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener

            // The model dialog is not offered while the model loading animation is visible.
            if (mBinding.modelParamsLayout.loadingLottie.visibility != View.VISIBLE) {
                showModelDialog()
            }
        }
        mBinding.flInputGroup.setSamplePrompts(buildSamplePrompts())

        mBinding.needHelpTip.text = SpannableStringBuilder(getString(R.string.need_help)).apply {
            setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBinding.needHelpTip.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            openHelpPage()
        }
        mBinding.rvText2VideoStyles.apply {
            bindAdapter(TemplateStyleListAdapter())
            setItemDecoration(
                SpacingItemDecoration(
                    18f.dipToPxInt(),
                    12f.dipToPxInt()
                )
            )
            setOnItemSelectListener(object : OnStyleSelectListener {
                override fun onItemSelected(position: Int) {
                    needsRefresh = true
                    refreshCreateButton()
                }
            })
        }
        setupUploadViewHeight()
        mViewModel?.fetchImage2VideoStyles()
        mViewModel?.loadHistories()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        (if (isVisibleToUser) this else null).also { promptHistoryHelper?.listener = it }
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        mBinding.flInputGroup.onKeyboardShow(keyboardHeight)
        // History sits 12dp below the input group and fills the rest above the keyboard. For
        // example, with root 2000px, input 300px, 12dp = 36px and keyboard 800px, topMargin is 336
        // and height is 864.
        val topMargin = mBinding.flInputGroup.height + 12f.dipToPxInt()
        mBinding.promptHistoryContainer.layoutParams = (mBinding.promptHistoryContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = topMargin
            height = mBinding.root.height - this.topMargin - keyboardHeight
        }
        showHistoryAt(mBinding.promptHistoryContainer)

        // Lifts the scroll view so the input group reaches the top of the root.
        UIUtils.animateTranslationY(0f, -(mBinding.flInputGroup.top - mBinding.scrollview.translationY), mBinding.scrollview)
        UIUtils.animateTranslationY(
            (mBinding.root.height - topMargin - keyboardHeight).toFloat(),
            0f,
            mBinding.promptHistoryContainer
        )
        getListener()?.onMenuItemSelected(keyboardHeight)
    }

    override fun onKeyboardHidden(keyboard: Int) {
        mBinding.flInputGroup.onKeyboardHide(keyboard)
        val historyStart = mBinding.promptHistoryContainer.translationY
        // The end offset pushes history to just below the input group's height from the bottom. It
        // is hidden only once that animation ends.
        val historyEnd = (mBinding.root.height - mBinding.flInputGroup.height).toFloat()
        UIUtils.animateTranslationY(
            mBinding.scrollview.translationY,
            0f,
            mBinding.scrollview
        )
        UIUtils.animateTranslationYWithEnd(
            historyStart,
            historyEnd,
            mBinding.promptHistoryContainer
        ) {
            hideHistoryAt(mBinding.promptHistoryContainer)
        }
        getListener()?.onBack()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? {
        return mViewModel?.history as LiveData<List<PromptHistoryItem>?>?
    }

    override fun onHistoryDelete(history: PromptHistoryItem) {
        // Uses an empty list when history has not loaded.
        mViewModel?.removeHistory(getHistoryData()?.value ?: arrayListOf(), history.text)
    }

    override fun onHistorySelected(history: PromptHistoryItem) {
        mBinding.flInputGroup.setPrompt(history.text)
    }

    override fun onHistoryCleared() {
        mViewModel?.clearHistory()
    }

    fun getPickerContext(): Context {
        return requireContext()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onUpdateModelNewEvent(event: ModelNewEvent) {
        mViewModel?.fetchImage2VideoStyles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // -1 when there is no saved state or no stored height.
        pendingUploadHeight = savedInstanceState?.getInt("uploadViewHeight") ?: -1
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        applyLaunchParams(launchParams)
        // Paired with the f(this) call in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    private fun setupUploadViewHeight() {
        if (pendingUploadHeight != -1) {
            mBinding.multiUploadView.layoutParams = mBinding.multiUploadView.layoutParams.apply {
                height = pendingUploadHeight
            }
            pendingUploadHeight = -1
        } else {
            mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the measurement runs on the first layout pass only.
                    mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // shrink the upload view when the create button and help tip do not fit below the params
                    val scrollviewBottom = mBinding.generatorParamsLayout.bottom
                    // The surplus is the part of the create button, the 12dp gap and the help tip
                    // that does not fit below the params layout. For example: 150 + 36 + 50 = 236
                    // is needed, and 2200 − 100 inset − 1950 bottom = 150 is available, so the
                    // upload view shrinks by 86px. The host activity must be a CommonBaseActivity.
                    val surplus =
                        mBinding.flCreate.height + 12.dipToPxFloat() + mBinding.needHelpTip.height -
                                (mBinding.root.height - (requireActivity() as CommonBaseActivity).getSystemInsets().top - scrollviewBottom)
                    if (surplus > 0) {
                        mBinding.multiUploadView.layoutParams =
                            mBinding.multiUploadView.layoutParams.apply {
                                height =
                                    (mBinding.multiUploadView.height - surplus).toInt()
                            }
                    }
                }
            })
        }
    }

    private fun openPicker() {
        picker.pick()
    }

    protected open fun applyPicturePath(launchParams: Text2ImageStyleLaunchParams?) {
        launchParams?.picturePath?.let {
            mViewModel?.setUploadImages(listOf(it))
        }
    }

    override fun onCreateClick(dialog: GeneratorParamsDialog?) {
        // Tracking runs before validation, so a click counts even when submitGeneration rejects
        // it.
        BadgeStore.markFeatureUsed("Image2VideoFragment")
        dialog?.dismiss()
        reportCreateClick()
        submitGeneration()
    }

    override fun onDialogClosed(dialog: GeneratorParamsDialog) {
    }

    override fun onGeneratorNumSelected(option: AiGeneratorNumOption?) {
        mViewModel?.updateSelectedNumOption(option)
        needsRefresh = true
        refreshCreateButton()
    }

    override fun onResolutionSelected(config: CreditsCostConfig?) {
        mViewModel?.updateSelectedResolution(config)
        needsRefresh = true
        refreshCreateButton()
    }

    override fun onRatioSelected(ratio: AiGeneratorToolRatio?) {
        mViewModel?.updateSelectedRatio(ratio)
        needsRefresh = true
        refreshCreateButton()
    }

    override fun onDurationSelected(config: CreditsCostConfig?) {
        mViewModel?.updateSelectedDuration(config)
        needsRefresh = true
        refreshCreateButton()
    }

    fun initObservers() {
        mViewModel?.config?.observe(
            viewLifecycleOwner,
            configObserver
        )
        // Every option change is persisted as the new defaults through reportSelectedOptions, and
        // the credits label is updated.
        mViewModel?.selectedOptions?.observe(viewLifecycleOwner) {
            reportSelectedOptions(it)
            mBinding.generatorParamsLayout.setParams(
                buildGeneratorParams(it)
            )
            mBinding.flCreate.tvCreateCredits.text =
                it.calculateCreditsCost().toString()
            refreshCreateButton()
        }
        mViewModel?.taskResults?.observe(viewLifecycleOwner) { eventWrapper ->
            AiTaskUtils.dispatchTaskEvent(
                requireActivity(),
                mViewModel!!.getGeneratorType(),
                eventWrapper,
                openDetail = ready
            )
            ready = false
            // The daily generation report is sent only when the launch params ask for it, and only
            // once.
            if (launchParams?.needFinishCreateActivity == true && !finishCreateActivity) {
                finishCreateActivity = true
                SensorsDataAPI.sharedInstance().track(getDailyGenerationEvent(), JSONObject())
            }
        }
        mViewModel?.loading?.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                // The false value also covers the first load, which is where the inputs disabled
                // in initView get enabled.
                mBinding.flInputGroup.setEnabled(true)
                mBinding.rvText2VideoStyles.setEnabled(true)
                mBinding.generatorParamsLayout.setEnabled(true)
                mBinding.multiUploadView.setEnabled(true)
                hideLoading()
            }
        }
        mViewModel?.submitting?.observe(viewLifecycleOwner) { value ->
            mBinding.contentLayer.visibility =
                if (value) View.VISIBLE else View.GONE
            // The error layout is inflated once and reused on later submitting states.
            if (value && errorBinding == null) {
                errorBinding = LayoutCommonErrorErrorBinding.inflate(
                    layoutInflater,
                    mBinding.contentLayer,
                    true
                ).also {
                    it.viewErrorBtn.setOnClickListener {
                        if (ClickUtils.isFastClick()) return@setOnClickListener

                        // Retry reloads the config, hides the overlay and refetches cost config
                        // and credits.
                        mViewModel?.fetchImage2VideoStyles()
                        mBinding.contentLayer.visibility = View.GONE
                        CreditsCostConfigHelper.fetchAiCostConfig()
                        AppStateHolder.getInstance().refreshCredits()
                    }
                    // Consumes taps so views under the overlay are not reached.
                    it.root.setOnClickListener {
                        // consume
                    }
                }
            }
        }
        mViewModel?.uploadImages?.observe(viewLifecycleOwner) { list ->
            mBinding.multiUploadView.setPhotoItems(
                list.map { uri ->
                    PhotoItemParams(
                        uri!!,
                        launchParams?.canChangePicture ?: true
                    )
                }
            )
            refreshCreateButton()
        }
    }

    private fun createDefaultStyles(): MutableList<TemplateStyle> {
        // Five placeholder cards fill the style list while loading.
        return mutableListOf(
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder(),
            TemplateStyle.placeholder()
        )
    }

    private fun buildSamplePrompts(): List<String> {
        return mutableListOf(
            getString(R.string.aigc_video_sample_1),
            getString(R.string.aigc_video_sample_2),
            getString(R.string.aigc_video_sample_3),
            getString(R.string.aigc_video_sample_4),
            getString(R.string.aigc_video_sample_5)
        )
    }

    protected open fun openHelpPage() {
        val url = buildHelpUrl("normalImage_to_video")
        WebLinkHelper.openInWebView(requireActivity(), "", url)
    }

    private fun syncInputsToViewModel() {
        // Stores the current prompt into history before submission. This requires the view model
        // to be non-null.
        mViewModel?.addHistory(
            mViewModel!!.history.value ?: listOf(),
            mBinding.flInputGroup.inputDesc.text.toString()
        )
    }

    private fun applyLaunchParams(launchParams: Text2ImageStyleLaunchParams?) {
        launchParams ?: return
        applyPicturePath(launchParams)
        if (launchParams.prompt?.isNotEmpty() == true) {
            mBinding.flInputGroup.inputDesc.setText(launchParams.prompt)
        }
        // Launches from gallery_detail or the meme_image_to_video template keep the create button
        // disabled until the user changes something.
        needsRefresh = launchParams.position != "gallery_detail" && launchParams.templateId != "meme_image_to_video"
        refreshCreateButton()
    }

    protected open fun reportSelectedOptions(it: SelectedVideoGeneratorOptions) {
        val duration = it.duration?.type
        val resolution = it.resolution?.type
        val ratio = it.ratio?.ratio
        val num = it.generatorNum?.number
        // These saved values are the last fallback of resolutionType, durationType,
        // generatorNumber and ratioValue.
        VideoGeneratorDefaults.saveParams(
            GeneratorParams(
                num,
                ratio,
                duration,
                resolution
            )
        )
    }

    protected open fun reportCreateClick() {
        AigcEventTracker.trackGenerateClick(
            mBinding.flInputGroup.inputDesc.text.toString(),
            selectedStyleId,
            mViewModel?.selectedOptions?.value?.model?.id,
            null
        )
    }

    protected open fun reportNoCredits(styleId: String?, prompt: String) {
        val options = mViewModel?.selectedOptions?.value
        AigcEventTracker.trackGenerateResult(
            styleId,
            false,
            "no_credits",
            prompt.isNotEmpty(),
            null,
            options?.model?.id
        )
    }

    protected open fun openRechargeDialog() {
        showCreditsActivity("general_image_to_video")
    }

    private fun showModelDialog() {
        val cost = mViewModel?.config?.value
        // Only the first config that matches the image-to-video type is used.
        val creditsCostConfig = cost?.creditsCostConfigV2?.firstOrNull { isImage2VideoConfigV2(it) }
        val findModelIndex = findModelIndex(creditsCostConfig?.modelList, resolveModelId())
        if (childFragmentManager.findFragmentByTag("childFragmentManager") != null) {
            return
        }
        val dialog = GeneratorModelDialog.newInstance(
            findModelIndex,
            creditsCostConfig
        )
        dialog.listener = (object : ModelSelectListener {
            override fun onModelSelected(model: AigcModel?) {
                this@Image2VideoFragment.onModelSelected(model)
            }
        })
        dialog.show(childFragmentManager, "ModelListTag")
    }

    open fun onModelSelected(model: AigcModel?) {
        mViewModel?.updateSelectedModel(model)
        // forceReset makes resolution, duration and ratio fall back to the first entry of the
        // newly selected model.
        mViewModel?.config?.value?.let {
            afterCreditsCostUpdate(it, true)
        }
    }

    /**
     * Re-derives every selection from the config: model, then indexes, then view model values,
     * then dialog and styles. Unmatched or empty lists give index 0, and getOrNull turns an empty
     * list into a null selection.
     */
    private fun afterCreditsCostUpdate(config: VideoGeneratorConfig?, forceReset: Boolean = false) {
        val creditsCostConfigV2 = config?.creditsCostConfigV2?.firstOrNull {
            isImage2VideoConfigV2(it)
        }
        val modelIndex = findModelIndex(creditsCostConfigV2?.modelList, resolveModelId())
        val rawModel = creditsCostConfigV2?.modelList?.getOrNull(modelIndex)
        val ratioList = arrayListOf<AiGeneratorToolRatio>()
        val creditsCostConfig = config?.creditsCostConfig?.firstOrNull {
            isImage2VideoConfig(it)
        }
        val resolution = rawModel?.resolutionList ?: listOf()
        val duration = rawModel?.durationList ?: listOf()
        val generateNum = config?.generatorNumOptionList ?: listOf()
        val resolutionIndex = findResolutionIndex(
            resolution, if (forceReset) null else normalizeResolution(resolutionType())
        )
        val durationIndex = findDurationIndex(
            duration, if (forceReset) null else durationType()
        )
        // ratioList stays empty in this method, so ratioIndex is 0 and setRatio receives null.
        val ratioIndex = findRatioIndex(ratioList, if (forceReset) null else ratioValue())
        // The generator number keeps the previous choice even on forceReset.
        val numIndex = findNumIndex(generateNum, generatorNumber())
        mViewModel?.updateSelectedModel(rawModel)
        mViewModel?.updateSelectedConfig(creditsCostConfig)
        mViewModel?.updateSelectedDuration(duration.getOrNull(durationIndex))
        mViewModel?.updateSelectedResolution(resolution.getOrNull(resolutionIndex))
        mViewModel?.updateSelectedNumOption(generateNum.getOrNull(numIndex))
        mViewModel?.updateSelectedRatio(ratioList.getOrNull(ratioIndex))
        paramsDialog?.updateParamsConfig(
            creditsCostConfig,
            ratioList,
            generateNum,
            durationIndex,
            resolutionIndex,
            ratioIndex,
            numIndex,
            modelIndex,
            creditsCostConfigV2
        )
        updateStyleSelection(rawModel?.styleList ?: arrayListOf(), launchParams)
        refreshCreateButton()
        mBinding.modelParamsLayout.bindModel(rawModel)
    }

    protected open fun isImage2VideoConfig(value: CreditsCostConfig): Boolean {
        return (value.isGeneralImage2VideoType())
    }

    protected open fun isImage2VideoConfigV2(value: CreditsCostConfigV2): Boolean {
        return (value.isGeneralImage2VideoType())
    }

    /**
     * Precedence is the current selection, then launch params, then the last saved model.
     */
    private fun resolveModelId(): String? {
        return mViewModel?.selectedOptions?.value?.model?.id
            ?: launchParams?.modelId
            ?: VideoGeneratorDefaults.getParams().modelId
    }

    protected open fun getDailyGenerationEvent(): String {
        return "clipfly_app_image_to_video_daily_generation"
    }

    override fun showLoading() {
        mBinding.rvText2VideoStyles.setStyles(
            createDefaultStyles()
        )
        mBinding.generatorParamsLayout.loadingLottie.visibility = View.VISIBLE
        mBinding.modelParamsLayout.loadingLottie.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mBinding.generatorParamsLayout.loadingLottie.visibility = View.GONE
        mBinding.modelParamsLayout.loadingLottie.visibility = View.GONE
    }

    private fun updateStyleSelection(
        styles: List<TemplateStyle>?,
        launchParams: Text2ImageStyleLaunchParams?
    ) {
        val styleListView: TemplateListView = mBinding.rvText2VideoStyles
        val originSelectPosition: Int =
            styleListView.templatesAdapter.selectedPosition
        var selectedPosition: Int
        // The first non-empty style list with launch params selects the launch styleId, or 0 if it
        // is absent or unmatched. Later lists keep the previously selected style by id, falling
        // back to 0.
        if (!styleInitialized && !styles.isNullOrEmpty() && launchParams != null) {
            styleInitialized = true
            selectedPosition = if (launchParams.styleId?.isNotEmpty() == true) {
                val position: Int = styles.indexOfFirst { it.id == launchParams.styleId }
                if (position >= 0) {
                    position
                } else {
                    0
                }
            } else {
                0
            }
        } else {
            selectedPosition = if (styles.isNullOrEmpty()) {
                0
            } else {
                val originId: String? =
                    if (originSelectPosition >= 0 && originSelectPosition < styleListView.templatesAdapter.styles.size) {
                        styleListView.templatesAdapter.styles[originSelectPosition].id
                    } else {
                        null
                    }
                if (originId?.isNotEmpty() == true) {
                    val position: Int = styles.indexOfFirst { it.id == originId }
                    if (position >= 0) {
                        position
                    } else {
                        0
                    }
                } else {
                    0
                }
            }
        }
        // The adapter is updated only when the position actually changes.
        if (originSelectPosition != selectedPosition) {
            styleListView.templatesAdapter.selectedPosition = selectedPosition
        }
        val list = styles ?: listOf()
        styleListView.setStyles(list)
        mBinding.tvChooseStyle.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        styleListView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        if (list.isNotEmpty()) {
            styleListView.scrollToPosition(selectedPosition)
        }
    }

    private fun findModelIndex(models: List<AigcModel>?, modelId: String?): Int {
        if (modelId == null || models.isNullOrEmpty()) {
            return 0
        }
        // An unknown id falls back to the first model.
        return maxOf(models.indexOfFirst { it.id == modelId }, 0)
    }

    private fun findResolutionIndex(
        resolutions: List<CreditsCostConfig>?,
        resolution: String?
    ): Int {
        // Resolution and duration match on type, ignoring case. A null list or no match gives 0.
        if (resolution.isNullOrEmpty()) {
            return 0
        }
        return maxOf(resolutions?.indexOfFirst {
            it.type.equals(
                resolution,
                ignoreCase = true
            )
        } ?: -1, 0)
    }

    private fun findDurationIndex(
        durations: List<CreditsCostConfig>?,
        duration: String?
    ): Int {
        if (duration.isNullOrEmpty()) {
            return 0
        }
        return maxOf(durations?.indexOfFirst {
            it.type.equals(
                duration,
                ignoreCase = true
            )
        } ?: -1, 0)
    }

    private fun findRatioIndex(
        ratios: List<AiGeneratorToolRatio>,
        ratio: String?
    ): Int {
        if (ratio == null) {
            return 0
        }
        return maxOf(ratios.indexOfFirst { it.ratio == ratio }, 0)
    }

    private fun findNumIndex(nums: List<AiGeneratorNumOption>, num: Int?): Int {
        if (num == null) {
            return 0
        }
        return maxOf(nums.indexOfFirst { it.number == num }, 0)
    }

    protected open fun resolutionType(): String? {
        return mViewModel?.selectedOptions?.value?.resolution?.type
            ?: launchParams?.resolution
            ?: VideoGeneratorDefaults.getParams().resolution
    }

    protected open fun durationType(): String? {
        return mViewModel?.selectedOptions?.value?.duration?.type
            ?: launchParams?.duration
            ?: VideoGeneratorDefaults.getParams().duration
    }

    protected open fun generatorNumber(): Int? {
        return mViewModel?.selectedOptions?.value?.generatorNum?.number
            ?: launchParams?.num
            ?: VideoGeneratorDefaults.getParams().generatorNum
    }

    protected open fun ratioValue(): String? {
        return mViewModel?.selectedOptions?.value?.ratio?.ratio
            ?: launchParams?.ratio
            ?: VideoGeneratorDefaults.getParams().ratio
    }

    private fun submitGeneration() {
        syncInputsToViewModel()
        val selectedStyleId = selectedStyleId
        val selectedOptions = mViewModel?.selectedOptions?.value
        val model = selectedOptions?.model
        if (selectedOptions == null || model == null) {
            ToastUtils.showShort(R.string.please_select_model)
            return
        }
        if (selectedOptions.resolution == null) {
            ToastUtils.showShort(R.string.please_select_resolution)
            return
        }
        if (selectedOptions.duration == null) {
            ToastUtils.showShort(R.string.please_select_duration)
            return
        }
        if (selectedOptions.generatorNum == null) {
            ToastUtils.showShort(R.string.please_select_generator_num)
            return
        }
        val prompt = (mBinding.flInputGroup.inputDesc.text ?: "").toString()
        val imageUrls = mViewModel?.uploadImages?.value
        // Only the first image is submitted, and it must be non-empty.
        if (imageUrls.isNullOrEmpty() || imageUrls[0].isNullOrEmpty()) {
            ToastUtils.showShort("At least choose one picture")
            return
        }
        val creditsCost = AppStateHolder.getInstance().getCredits()
        // On a credit shortfall the failure is tracked, recharge is shown and credits are
        // refreshed. The prompt length check below is then never reached.
        if (creditsCost < selectedOptions.calculateCreditsCost()) {
            reportNoCredits(selectedStyleId, prompt)
            openRechargeDialog()
            AppStateHolder.getInstance().refreshCredits()
            return
        }
        val imageUrl = imageUrls[0]
        val styleName = mBinding.rvText2VideoStyles.styleName
        // Prompts over 1500 characters are rejected after all other checks pass.
        if (prompt.length > 1500) {
            ToastUtils.showShort(R.string.prompt_too_long)
        } else {
            mViewModel?.submitGen(
                launchParams?.template,
                mBinding.flInputGroup.inputDesc.text.toString(),
                imageUrl ?: "",
                selectedStyleId,
                styleName,
                false,
                selectedOptions.resolution?.type,
                selectedOptions.duration?.type?.toInt(),
                selectedOptions.generatorNum?.number ?: 1,
                model.id,
                model.title
            )
        }
    }

    protected open fun refreshCreateButton() {
        // While needsRefresh is false, the button is forced disabled. The dialog's button is
        // always kept in sync.
        if (!needsRefresh) {
            if (mBinding.flCreate.isEnabled) {
                mBinding.flCreate.setEnabledWithAlpha(false)
            }
            paramsDialog?.updateCreateButtonStatus(mBinding.flCreate.isEnabled)
            return
        }
        val options = mViewModel?.selectedOptions?.value
        val uploadList = mViewModel?.uploadImages?.value?.filter { !it.isNullOrEmpty() }
        // A hidden style list does not require a style selection.
        val hasStyle = mBinding.rvText2VideoStyles.visibility != View.VISIBLE ||
                (mBinding.rvText2VideoStyles.visibility == View.VISIBLE &&
                        mBinding.rvText2VideoStyles.templatesAdapter.selectedPosition >= 0)
        val canClick = hasStyle && !uploadList.isNullOrEmpty() && options?.run {
            model != null && generatorNum != null && duration != null && resolution != null
        } == true
        if (canClick != mBinding.flCreate.isEnabled) {
            mBinding.flCreate.setEnabledWithAlpha(canClick)
        }
        paramsDialog?.updateCreateButtonStatus(mBinding.flCreate.isEnabled)
    }

    /**
     * Null when the style list is hidden, so tracking and generation get no style id.
     */
    protected val selectedStyleId: String?
        get() = if (mBinding.rvText2VideoStyles.visibility == View.VISIBLE) {
            mBinding.rvText2VideoStyles.styleId
        } else null

    /**
     * Must match the request code the album is launched with, because onActivityResult ignores
     * others.
     */
    protected open val albumRequestCode: Int = 3100

    companion object {

        fun newInstance(args: Bundle): Image2VideoFragment {
            return Image2VideoFragment().apply {
                arguments = args
            }
        }
    }
}
