package com.caldebex.face.view.text2image

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.biz_face_api.entity.AiVideoDetailThumb
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.face.R
import com.caldebex.face.api.entity.AIVideoGeneratorParam
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AiVideoDetailLocked
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.ActivityText2imageResultBinding
import com.caldebex.face.dialog.generator.params.GeneratorModelDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.dialog.generator.params.GeneratorParamsListener
import com.caldebex.face.dialog.generator.params.ModelSelectListener
import com.caldebex.face.utils.AiTaskLooperHelper
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.GeneratorParams
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.VideoGeneratorDefaults
import com.caldebex.face.view.history.AiInputHistoryFragment
import com.caldebex.face.view.history.HistoryCallback
import com.caldebex.face.widget.OnStyleSelectListener
import com.caldebex.face.widget.TemplateStyleListAdapter
import com.caldebex.evveza.AigcExpendGuideView
import com.caldebex.evveza.AigcExpendGuideView.TipEntity
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.utils.RateUsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import state.AppStateHolder
import app.tracking.EventReporter
import badge.BadgeStore
import decoration.SpacingItemDecoration
import event.ModelNewEvent
import launcher.PageLauncher
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import ui.view.scrollToMidLinear
import event.GalleryUpdateEvent2
import org.greenrobot.eventbus.ThreadMode
import ui.view.applyStatusBarTopMargin
import ui.view.dipToPxInt
import ui.view.setEnabledWithAlpha

/**
 * Result screen for text-to-image tasks, which also offers generating a video from the selected
 * image. Launch data is injected by ARouter under "launch_data". It doubles as a guided
 * walkthrough when the launch params set newGuide.
 */
@Route(path = "/aigc/text2image_result")
class Text2ImageResultActivity : BaseActivity<ActivityText2imageResultBinding, Text2ImageResultViewModel>(), GeneratorParamsListener, KeyboardHeightWatcher.KeyboardListener, HistoryCallback {

    @JvmField
    @Autowired(name = "launch_data")
    var launchParams: Text2ImageResultLaunchParams? = null

    /**
     * One-shot flag: the style id from the launch params is applied only the first time a
     * non-empty style list arrives. Later config refreshes keep whatever style the user picked.
     */
    private var styleSelectionApplied = false
    private var isResumed = false
    override fun createViewModel(): Text2ImageResultViewModel {
        return ViewModelProvider(this).get(Text2ImageResultViewModel::class.java)
    }

    private lateinit var adapter: Text2ImageResultAdapter
    private var keyboardHelper: KeyboardHeightWatcher? = null
    private var generatorParamsDialog: GeneratorParamsDialog? = null
    internal var historyFragment: AiInputHistoryFragment? = null
    private var guideView: AigcExpendGuideView? = null

    /**
     * Counts tasks added through addTasks, starting at 1. From 8 on, new tasks overwrite the last
     * list entry instead of being inserted.
     */
    private var taskCount = 1

    private var selectedPosition = 0//0代表第一个，1代表第二个

    /**
     * Null when the style row is hidden, which happens when the current model has no styles.
     */
    protected fun getSelectedStyleId(): String? {
        return if (mBinding.rvText2VideoStyles.visibility == View.VISIBLE)
            mBinding.rvText2VideoStyles.styleId
        else
            null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        initViews()
        // a batch that finished before this screen opened
        EventBus.getDefault().getStickyEvent(GalleryUpdateEvent2::class.java)?.let { onGalleryUpdate(it) }
        trackEvent("show", "")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Task updates are matched by taskId and copied into the existing list objects in place, so
     * selection and positions stay unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate(data: GalleryUpdateEvent2) {
        adapter.data.forEachIndexed { index, item ->
            val model = item as AiVideoDetailThumb
            data.tasks.forEach {
                if (model is TaskDetail && model.taskId == it.taskId) {
                    model.status = it.status
                    model.videoPath = it.videoPath
                    model.coverPath = it.coverPath
                    model.failReason = it.failReason
                    // Adapter positions count header views, so the data index is shifted by
                    // headerLayoutCount.
                    adapter.notifyItemChanged(adapter.headerLayoutCount + index)
                    updateItemButtons(index)
                }
            }
        }
    }

    /**
     * New-model events reload the config, which re-runs applyConfig through videoConfigObserver.
     */
    @Subscribe
    fun onUpdateModelNewEvent(event: ModelNewEvent) {
        mModel.fetchImage2VideoStyles()
    }

    private fun initViews() {
        // Items opened from gallery detail get no report button and no locked placeholder entry.
        mBinding.ivReport.visibility = if (isFromGalleryDetail()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // Everything starts disabled. The loading observer re-enables the inputs once loading
        // ends, and item selection re-enables remix and download.
        mBinding.viewDownload.setEnabledWithAlpha(false)
        mBinding.viewRemix.setEnabledWithAlpha(false)
        mBinding.flInputGroup.isEnabled = false
        mBinding.rvText2VideoStyles.isEnabled = false
        mBinding.generatorParamsLayout.isEnabled = false

        keyboardHelper = KeyboardHeightWatcher(this).apply {
            listener = this@Text2ImageResultActivity
        }

        mBinding.ivBack.applyStatusBarTopMargin()
        mBinding.ivBack.setOnClickListener {
            finish()

            trackClick("cancel")
        }

        mBinding.viewRemix.setOnClickListener {
            onGenerateClick()
        }

        mBinding.viewDownload.setOnClickListener {
            downloadCurrent()

            trackClick("download")
        }

        mBinding.ivReport.setOnClickListener {
            reportItem()
        }

        mBinding.rootView.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
        }

        mBinding.tvTryAgain.setOnClickListener {
            finish()

            trackClick("re_generate")
        }

        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(18f), SizeUtils.dp2px(12f)))

        // The dialog is bound through applyConfig right after show, so it opens with the current
        // config and selection. Create mirrors the remix button's enabled state.
        mBinding.generatorParamsLayout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (mBinding.generatorParamsLayout.isEnabled) {
                val dialog = GeneratorParamsDialog.newInstance()
                generatorParamsDialog = dialog
                dialog.listener = this
                generatorParamsDialog!!.show(supportFragmentManager, "GENERATOR_PARAMS_DIALOG")
                generatorParamsDialog!!.updateCreateButtonStatus(mBinding.viewRemix.isEnabled)
                applyConfig(mModel.generatorConfigLive.value)
            }
        }

        with(mBinding.rvText2VideoStyles) {
            bindAdapter(TemplateStyleListAdapter())
            setItemDecoration(SpacingItemDecoration(18f.dipToPxInt(), 12f.dipToPxInt()))
            setOnItemSelectListener(object : OnStyleSelectListener {
                override fun onItemSelected(position: Int) {
                    updateButtonStates()
                }
            })
        }

        mBinding.flInputGroup.setSamplePrompts(getSamplePrompts())

        mBinding.ivReport.isEnabled = false

        adapter = Text2ImageResultAdapter()

        mBinding.recyclerView.layoutManager = LinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerView.adapter = adapter

        adapter.setOnItemChildClickListener { baseAdapter, view, position ->

            when (view.id) {
                R.id.N2 -> openPreview(this, position)
                R.id.Z1 -> (adapter.data[position] as? TaskDetail)?.let { mModel.like(it) }
                R.id.E1 -> onDislikeItem(position)
                R.id.iv_delete -> onDeleteTask(position)
            }
        }

        // Taps on the locked placeholder spend credits on another image task. Taps on a finished
        // or pending task only change the selection.
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            if (position >= 0 && position < adapter.data.size) {
                // item type 4 is the locked placeholder
                if ((adapter.data[position] as AiVideoDetailThumb).getItemType() == 4) {
                    unlockLockedTask()

                    trackClick("unlock")
                } else if (adapter.data[position] is TaskDetail) {
                    setSelectedPosition(position)
                }
            }
        }

        adapter.bindToRecyclerView(mBinding.recyclerView)

        // The locked placeholder is appended last, except in the guide or when coming from gallery
        // detail. addTasks relies on the last entry being the placeholder when it inserts before
        // it.
        launchParams?.taskDetails?.let {
            val dataList = mutableListOf<AiVideoDetailThumb>().apply {
                addAll(it)
                if (!isFromGalleryDetail()) {
                    if (launchParams != null && launchParams!!.newGuide) {
                    } else {
                        add(AiVideoDetailLocked())
                    }
                }

                // In the guide nothing is preselected, and the guide is shown 300 ms later so the
                // list has been laid out.
                if (launchParams != null && launchParams!!.newGuide) {
                    mBinding.recyclerView.postDelayed({ showGuide() }, 300)
                    adapter.updateSelectedPosition(-1)
                }
            }
            adapter.setNewData(dataList)

            val count = adapter.data.size
            // Selection is applied only when the adapter already holds an in-range index, so -1
            // from the guide is skipped.
            if (adapter.getSelectedPosition() in 0 until count) setSelectedPosition(adapter.getSelectedPosition())

            mBinding.flInputGroup.inputDesc.setText(launchParams?.prompt ?: "")
        }

        mBinding.modelParamsLayout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (mBinding.modelParamsLayout.loadingLottie.visibility == View.VISIBLE) return@setOnClickListener
            showModelDialog()
        }
        mBinding.includeCreate.tvCreate.textSize = 16f
        mBinding.includeCreate.tvCreate.setTypeface(mBinding.includeCreate.tvCreate.typeface, Typeface.NORMAL)
        mBinding.includeCreate.tvCreate.text = getString(R.string.aigc_generate_video)

        mModel.applyCreditsConfigs()
        mModel.loadHistory()
        mModel.fetchImage2VideoStyles()

        // tighten the spacing on short screens
        mBinding.rootView.post {
            if (mBinding.recyclerView.measuredHeight < 2220) {
                mBinding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 8f.dipToPxInt() }
                mBinding.modelParamsLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 8f.dipToPxInt() }
                mBinding.flInputGroup.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 8f.dipToPxInt() }
                mBinding.rvText2VideoStyles.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 8f.dipToPxInt() }
                mBinding.tvModelLabel.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 6f.dipToPxInt() }
                mBinding.tvPrompt.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 6f.dipToPxInt() }
                mBinding.tvChooseStyle.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 6f.dipToPxInt() }
                mBinding.tvSetting.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 6f.dipToPxInt() }
                mBinding.viewDownload.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 12f.dipToPxInt() }
            }

            LogUtils.d("mBingding.Root = " + mBinding.recyclerView.measuredHeight)
        }
    }

    private fun getSamplePrompts(): List<String> {
        val list = ArrayList<String>()
        list.add(getString(R.string.aigc_video_sample_1))
        list.add(getString(R.string.aigc_video_sample_2))
        list.add(getString(R.string.aigc_video_sample_3))
        list.add(getString(R.string.aigc_video_sample_4))
        list.add(getString(R.string.aigc_video_sample_5))
        return list
    }

    private fun createPlaceholderStyles(): List<TemplateStyle> {
        val list = ArrayList<TemplateStyle>()
        list.add(TemplateStyle.placeholder())
        list.add(TemplateStyle.placeholder())
        list.add(TemplateStyle.placeholder())
        list.add(TemplateStyle.placeholder())
        list.add(TemplateStyle.placeholder())
        return list
    }

    private fun toGeneratorParams(options: SelectedVideoGeneratorOptions): List<AIVideoGeneratorParam> {
        return UIUtils.buildGeneratorParams(baseContext, options)
    }

    /**
     * Stores the current prompt text into the prompt history alongside the existing entries.
     */
    private fun saveInputState() {
        mModel.addHistory(
            mModel.historyDataLive?.value ?: emptyList(),
            mBinding.flInputGroup.inputDesc.text.toString()
        )
    }

    /**
     * Button events are not sent during the guide. The model id comes from the current selection
     * and may be null before config loads.
     */
    private fun trackEvent(event: String, content: String) {
        // 新手引导里面不发送btn事件
        if (launchParams != null && launchParams!!.newGuide) return

        val videoGeneratorOptions = mModel.selectedOptionsLive.value

        EventReporter.reportVideoGenerateResult(
            "text_to_image",
            event,
            "text_to_image",
            content,
            videoGeneratorOptions?.model?.id
        )
    }

    /**
     * Passing true drops the previous duration, resolution and ratio, so the new model starts on
     * the first entry of each of its lists.
     */
    fun onModelSelected(model: AigcModel?) {
        mModel.setModel(model)

        mModel.generatorConfigLive.value?.let { applyConfig(it, true) }
    }

    override fun onDialogClosed(dialog: GeneratorParamsDialog) {
    }

    override fun onResolutionSelected(model: CreditsCostConfig?) {
        mModel.setResolution(model)
        updateButtonStates()
    }

    override fun onDurationSelected(model: CreditsCostConfig?) {
        mModel.setDuration(model)
        updateButtonStates()
    }

    override fun onRatioSelected(ratioItem: AiGeneratorToolRatio?) {
        mModel.setRatio(ratioItem)
        updateButtonStates()
    }

    override fun onGeneratorNumSelected(numItem: AiGeneratorNumOption?) {
        mModel.setNumOption(numItem)
        updateButtonStates()
    }

    override fun onPause() {
        super.onPause()

        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    /**
     * Persists count, ratio, duration and resolution as defaults. The resolve* functions fall back
     * to these values when neither the selection nor the launch params provide one.
     */
    protected fun saveGeneratorParams(value: SelectedVideoGeneratorOptions) {
        VideoGeneratorDefaults.saveParams(
            GeneratorParams(
                value.generatorNum?.number,
                value.ratio?.ratio,
                value.duration?.type,
                value.resolution?.type
            )
        )
    }

    /**
     * Only a RESULT_OK from either of these two request codes closes this page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 9985 || requestCode == 9986) {
            finish()
        }
    }

    /**
     * The prompt is saved and the generate click tracked before validation, so both happen even
     * when a toast stops the submit. Checks run in order: model, resolution, duration, count,
     * credits, then prompt length of at most 1500 characters.
     */
    private fun submitGeneration() {
        saveInputState()

        val selectedStyleId = getSelectedStyleId()
        val text = mBinding.flInputGroup.inputDesc.text?.toString() ?: ""
        val value = mModel.selectedOptionsLive.value

        trackGenerate()

        if (value?.model == null) {
            ToastUtils.showShort(R.string.aigc_select_model_tip)
        } else if (value.resolution == null) {
            ToastUtils.showShort(R.string.aigc_select_resolution_tip)
        } else if (value.duration == null) {
            ToastUtils.showShort(R.string.aigc_select_duration_tip)
        } else if (value.generatorNum == null) {
            ToastUtils.showShort(R.string.aigc_select_num_tip)
        } else {
            // Short on credits: the failure is tracked, the purchase page opens, and the balance
            // is refreshed for the next attempt.
            if (AppStateHolder.getInstance().getCredits() < value.calculateCreditsCost()) {
                reportNoCredits(selectedStyleId, text)

                showNoCreditsTip("text_to_image_to_video")
                AppStateHolder.getInstance().refreshCredits()
                return
            } else {
                // Reads the selected item without a bounds check. The remix path checks the range
                // before calling in here.
                val cover = (adapter.data[adapter.getSelectedPosition()] as AiVideoDetailThumb).getShowCover()
                val styleName = mBinding.rvText2VideoStyles.styleName

                if (text.length > 1500) {
                    ToastUtils.showShort(R.string.aigc_prompt_too_long)
                } else {
                    // The template is looked up from the launch style id, while the style chosen
                    // on this screen is sent as the template's styleId.
                    val template = AiTaskUtils.buildTextToImageToVideoTemplate(baseContext, 1, launchParams?.styleId)
                        .copy(styleId = selectedStyleId)
                    mModel.submitImageGeneration(
                        template,
                        mBinding.flInputGroup.inputDesc.text.toString(),
                        cover ?: "",
                        null, null, false, null, null,
                        value.duration?.type?.toInt() ?: 0,
                        value.resolution?.type,
                        value.model?.id
                    )
                }
            }
        }
    }

    /**
     * Only real tasks open a preview. It stops when the cover view has no bound view, such as when
     * the item is scrolled off screen. The global rect is shifted vertically by BarUtils.getStatusBarHeight() on both
     * edges before it becomes the zoom origin.
     */
    private fun openPreview(activity: Text2ImageResultActivity, position: Int) {
        val thumb = activity.adapter.data[position] as AiVideoDetailThumb
        if (thumb !is TaskDetail) return

        val view = activity.adapter.getViewByPosition(position, R.id.o2) as? android.widget.ImageView ?: return
        with(UIUtils) { activity.showImagePreview(view, thumb.preViewUrl ?: return) }
    }

    private fun isFromGalleryDetail(): Boolean {
        return launchParams?.position == "gallery_detail"
    }

    /**
     * An item already marked reported (report == 1) is not reported again. The result dialog is
     * shown and the item removed.
     */
    private fun reportItem() {
        if (adapter.getSelectedPosition() < 0) return
        val detail = adapter.data[adapter.getSelectedPosition()] as? TaskDetail ?: return

        if (detail.report == 1) {
            UIUtils.showReportResultDialog(this, true) {
                removeCurrentItem()
            }
            return
        }

        UIUtils.showReportDialog(this, mBinding.root, { reason: Int ->
            mModel.reportItem(reason, detail)
        })
    }

    override fun onKeyboardHidden(height: Int) {
        mBinding.flInputGroup.onKeyboardHide(height)
        val containerTranslationY = mBinding.promptHistoryContainer.translationY
        val contentHeight = mBinding.clContent.height

        UIUtils.animateTranslationY(mBinding.clContent.translationY, 0f, mBinding.clContent)

        hideHistoryAt(mBinding.promptHistoryContainer)
    }

    /**
     * Moves the whole content up so the input group reaches the top. distance is the input's top
     * minus the current translation. For example, top 900 with translation 0 animates to -900.
     */
    override fun onKeyboardShown(height: Int) {
        mBinding.flInputGroup.onKeyboardShow(height)

        val inputMinTop = mBinding.flInputGroup.height
        val minSpace = 12f.dipToPxInt()
        showHistoryAt(mBinding.promptHistoryContainer)

        val distance = mBinding.flInputGroup.top - mBinding.clContent.translationY
        LogUtils.d("distance = $distance mBinding.flInputGroup.top = ${mBinding.flInputGroup.top}")

        UIUtils.animateTranslationY(0f, -distance, mBinding.clContent)
    }

    fun historyLiveData(): LiveData<List<PromptHistoryItem>>? {
        return mModel.historyDataLive
    }

    override fun onHistoryDelete(item: PromptHistoryItem) {
        mModel.removeHistoryItem(historyLiveData()?.value ?: ArrayList(), item.getPrompt())
    }

    override fun onHistoryCleared() {
        mModel.clearHistory()
    }

    override fun onHistorySelected(item: PromptHistoryItem) {
        mBinding.flInputGroup.setPrompt(item.getPrompt())
    }

    /**
     * Skipped after state is saved, because a plain commit would throw then. The visibility check
     * keeps a second history fragment from being added while one is shown.
     */
    fun showHistoryAt(fragmentContainer: View) {
        if (supportFragmentManager.isStateSaved) return
        if (fragmentContainer.visibility == View.VISIBLE) return

        fragmentContainer.visibility = View.VISIBLE
        historyFragment = AiInputHistoryFragment().apply { historyCallback = this@Text2ImageResultActivity }
        historyFragment?.let { fragment ->
            supportFragmentManager.beginTransaction().add(fragmentContainer.id, historyFragment!!).commit()
            historyLiveData()?.observe(this, Observer { fragment.historyList = it?.toMutableList() })
        }
    }

    /**
     * Waits until resumed, so a keyboard hide while paused is applied on return. Removing the
     * fragment also clears its callback and every history observer this activity registered.
     */
    fun hideHistoryAt(fragmentContainer: View) {
        lifecycleScope.launch {
            withResumed {
                fragmentContainer.visibility = View.GONE
                historyFragment?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                    historyFragment?.historyCallback = null
                    historyFragment = null
                }
                historyLiveData()?.removeObservers(this@Text2ImageResultActivity)
            }
        }
    }

    /**
     * Marks the badge action as done, closes the dialog, then runs the same submit path as remix.
     */
    override fun onCreateClick(params: GeneratorParamsDialog?) {
        BadgeStore.markFeatureUsed("Image2VideoFragment")
        params?.dismiss()
        submitGeneration()
    }

    private fun trackGenerate() {
        val text = mBinding.flInputGroup.inputDesc.text.toString()
        val value = mModel.selectedOptionsLive.value

        AigcEventTracker.trackGenerateClick(text, getSelectedStyleId(), value?.model?.id, value?.ratio?.ratio)
    }

    private fun reportNoCredits(selectedStyleId: String?, text: String) {
        val value = mModel.selectedOptionsLive.value

        AigcEventTracker.trackGenerateResult(
            selectedStyleId, false, "no_credits", text.isNotEmpty(), value?.ratio?.ratio, value?.model?.id
        )
    }

    private fun trackClick(content: String) {
        trackEvent("click", content)
    }

    /**
     * The preselected index falls back to 0 when the current model id is missing from the list.
     */
    private fun showModelDialog() {
        val config = mModel.generatorConfigLive.value

        val modelList = config?.creditsCostConfigV2?.find { it.isText2Image2VideoType() }

        val selectedIndex = indexOfModel(modelList?.modelList, resolveModelId())
        val prevDialog = supportFragmentManager.findFragmentByTag("childFragmentManager")
        if (prevDialog != null) return

        GeneratorModelDialog.newInstance(selectedIndex, modelList)
            .apply {
                listener = (object : ModelSelectListener {
                    override fun onModelSelected(model: AigcModel?) {
                        this@Text2ImageResultActivity.onModelSelected(model)
                    }
                })
            }
            .show(supportFragmentManager, "ModelListTag")
    }

    /**
     * Non-members go to the subscription page. Members go to the credits store with the same
     * source tag for both arguments.
     */
    private fun showNoCreditsTip(fromType: String) {
        if (!SubscribeManager.getInstance().isSubscribed()) {
            PageLauncher.openSubscribePage(this, fromType)
            return
        }
        PageLauncher.openCreditsPage(fromType)
    }

    override fun initDefaultObserver() {
        super.initDefaultObserver()
        mModel.downloadProgress.observe(this, Observer { applyFeedbackResult(it, true) })
        mModel.saveProgress.observe(this, Observer { applyFeedbackResult(it, false) })
        mModel.tipState.observe(this, Observer { handleReportTask(it) })
        mModel.imageTasksLive.observe(this, Observer {
            AiTaskUtils.dispatchTaskEvent(this@Text2ImageResultActivity, mModel.taskType, it)
        })
        mModel.generatorConfigLive.observe(this, videoConfigObserver)
        // Each selection change is persisted, redrawn as parameter chips, priced, and re-checked
        // for remix eligibility.
        mModel.selectedOptionsLive.observe(this, Observer {
            saveGeneratorParams(it)
            mBinding.generatorParamsLayout.setParams(this.toGeneratorParams(it))
            mBinding.includeCreate.tvCreateCredits.text = it.calculateCreditsCost().toString()
            updateButtonStates()
        })
        // Loading done re-enables the inputs disabled in initViews. Loading start swaps in
        // placeholder styles and spinners.
        mModel.loadingState.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                mBinding.flInputGroup.isEnabled = true
                mBinding.rvText2VideoStyles.isEnabled = true
                mBinding.generatorParamsLayout.isEnabled = true
                hideLoadingIndicators()
            }
        })
        mModel.downloadedTasksLive.observe(this, Observer { onTasksLoaded(it) })
    }

    private fun showGuide(): Boolean {
        mBinding.recyclerView.post { showGuideTips(this@Text2ImageResultActivity) }
        return true
    }

    private fun onTasksLoaded(it: Resource<List<TaskDetail>>) {
        val taskDetails = it.getContentIfNotHandled() ?: return
        this.addTasks(taskDetails)
    }

    /**
     * Every created task is polled and broadcast. Only the first one is added to the list and to
     * createdTasks, and an empty list returns right after the broadcast.
     */
    fun addTasks(taskDetails: List<TaskDetail>) {

        val jobIds: MutableList<String> = ArrayList()
        for (taskDetail in taskDetails) {
            jobIds.add(taskDetail.taskId)
        }

        AiTaskLooperHelper.addPendingTasks(jobIds)
        AiTaskLooperHelper.startLooping()
        val taskDetail = taskDetails.firstOrNull() ?: return

        mModel.taskDetails.add(taskDetail)

        // Below 8 the task goes just before the last entry. For example, with data [A,
        // placeholder], size 2 gives index 1 and results in [A, new, placeholder].
        if (taskCount < 8) {
            val index = adapter.data.size - 1
            adapter.data.add(index, taskDetail)
            adapter.notifyDataSetChanged()
        } else {
            val index = adapter.data.size - 1
            adapter.data[index] = taskDetail
            adapter.notifyDataSetChanged()
        }
        taskCount++

        updateItemButtons(adapter.data.indexOf(taskDetail))
    }

    private fun onDeleteTask(position: Int) {
        val detail = adapter.data[position] as? TaskDetail ?: return

        mModel.deleteTask(detail)
    }

    private fun downloadCurrent() {
        if (::adapter.isInitialized) {
            if (adapter.getSelectedPosition() >= 0) {
                val detail = adapter.data[adapter.getSelectedPosition()] as? TaskDetail ?: return
                lifecycleScope.launch(Dispatchers.IO) { mModel.downloadImages(mutableListOf(detail)) }
            }
        }
    }

    /**
     * Item buttons are refreshed even when the tap hits the current selection. Both the old and
     * new rows are redrawn when the selection moves.
     */
    private fun setSelectedPosition(position: Int) {
        val oldPosition = adapter.getSelectedPosition()

        updateItemButtons(position)
        if (oldPosition == position) return

        adapter.updateSelectedPosition(position)
        adapter.notifyItemChanged(position)
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition)
        }

        // While the guide is shown, a selection advances it and records which sample to use on
        // generate.
        if (guideView != null && mBinding.flGuideContainer.indexOfChild(guideView) != -1) {
            guideView?.next()
            selectedPosition = position
        }
    }

    /**
     * Remix needs a successful selected task, a selected style whenever the style row is shown,
     * and model, count, duration and resolution all set. The guide forces it on regardless. The
     * dialog's create button always follows it.
     */
    protected fun updateButtonStates() {
        val value = mModel.selectedOptionsLive.value

        val count = adapter.data.size
        val isItemSuccess = if (adapter.getSelectedPosition() in 0 until count && adapter.data[adapter.getSelectedPosition()] is TaskDetail) {
            (adapter.data[adapter.getSelectedPosition()] as TaskDetail).isSuccess()
        } else {
            false
        }
        val isStyleUnselected = mBinding.rvText2VideoStyles.visibility == View.VISIBLE &&
                mBinding.rvText2VideoStyles.templatesAdapter.selectedPosition < 0
        val isRemixEnabled = !isStyleUnselected && isItemSuccess && value != null && value.model != null &&
                value.generatorNum != null && value.duration != null && value.resolution != null

        if (isRemixEnabled != mBinding.viewRemix.isEnabled) {
            mBinding.viewRemix.setEnabledWithAlpha(isRemixEnabled)
        }

        if (launchParams != null && launchParams!!.newGuide) {
            mBinding.viewRemix.setEnabledWithAlpha(true)
        }

        generatorParamsDialog?.updateCreateButtonStatus(mBinding.viewRemix.isEnabled)
    }

    /**
     * In the guide no real task is submitted. A sample task built from the drawable picked by
     * selectedPosition opens gallery detail in guide mode, and this page closes.
     */
    private fun onGenerateClick() {
        if (guideView != null && mBinding.flGuideContainer.indexOfChild(guideView) != -1) {
            guideView?.next()

            val imgRes = if (selectedPosition == 0) R.drawable.text2image_guide_sample_1 else {
                R.drawable.text2image_guide_sample_2
            }

            val params = AiTaskUtils.buildTestTasks(this@Text2ImageResultActivity, "", "text2image2video")

            ARouter.getInstance().build("/aigc/gallery_detail").withSerializable(
                "launch_data",
                GalleryDetailLaunchParams(params.firstOrNull(), position = "", taskDetailList = params)
            )
                    .navigation(this)
            finish()

        } else {
            val count = adapter.data.size
            // Requires an in-range selection, because submitGeneration reads the selected item's
            // cover.
            if (adapter.getSelectedPosition() !in 0 until count) return
            submitGeneration()
        }
    }

    private val videoConfigObserver = object : Observer<VideoGeneratorConfig> {
        override fun onChanged(value: VideoGeneratorConfig) {
            applyConfig(value)
        }
    }

    /**
     * Picks the text-to-image-to-video model entry and selects the current model, falling back to
     * index 0. Duration, resolution and ratio are restored from earlier choices unless
     * fromModelChange is true. Generator count is always restored.
     */
    private fun applyConfig(config: VideoGeneratorConfig?, fromModelChange: Boolean = false) {
        val model = config?.creditsCostConfigV2?.find { it.isText2Image2VideoType() }
        val modelList = model?.modelList
        val modelIndex = indexOfModel(modelList, resolveModelId())
        var currentModel = if (modelIndex in 0 until (modelList?.size ?: 0)) {
            modelList?.get(modelIndex)
        } else {
            null
        }

        // The ratio list starts empty, so ratioIndex is 0 and getOrNull gives a null ratio.
        val currentRatioList = arrayListOf<AiGeneratorToolRatio>()
        val costConfig = config?.creditsCostConfig?.find { it.isGeneralImage2VideoType() }

        val durationList = currentModel?.durationList ?: emptyList()
        val generatorNumOptionList = config?.generatorNumOptionList ?: emptyList()
        val resolutionList = currentModel?.resolutionList ?: emptyList()
        val durationIndex = indexOfDuration(durationList, if (fromModelChange) null else resolveDuration())
        // Stored resolutions are normalized before matching, so "720" matches a "720p" entry.
        val resolutionIndex = indexOfResolution(resolutionList, if (fromModelChange) null else resolveResolution().normalizeResolution())
        val ratioIndex = indexOfRatio(currentRatioList, if (fromModelChange) null else resolveRatio())
        val selectedCount = indexOfNumOption(generatorNumOptionList, getGeneratorNum())

        mModel.setCreditsConfig(costConfig)
        // getOrNull leaves an option unset when the model has no entries of that kind. Index 0 on
        // an empty list gives null.
        mModel.setDuration(durationList.getOrNull(durationIndex))
        mModel.setResolution(resolutionList.getOrNull(resolutionIndex))
        mModel.setNumOption(generatorNumOptionList.getOrNull(selectedCount))
        mModel.setRatio(currentRatioList.getOrNull(ratioIndex))

        mModel.setModel(currentModel)

        generatorParamsDialog?.updateParamsConfig(costConfig,currentRatioList,
            generatorNumOptionList,
            durationIndex,
            resolutionIndex,
            ratioIndex,
            selectedCount,
            modelIndex,
            model)

        updateStyles(currentModel?.styleList ?: arrayListOf(),launchParams)
        updateButtonStates()
        mBinding.modelParamsLayout.bindModel(currentModel)
    }

    /**
     * Chooses the style index. The first time, the launch style id is used. Later, the previously
     * selected style is kept by id so it survives a reordered list. Index 0 is the fallback
     * whenever no id matches.
     */
    private fun updateStyles(styles: List<TemplateStyle>?, params: Text2ImageResultLaunchParams?) {
        val oldIndex = mBinding.rvText2VideoStyles.templatesAdapter.selectedPosition
        var index: Int
        if (!styleSelectionApplied && !styles.isNullOrEmpty() && params != null) {
            styleSelectionApplied = true
            index = if (!params.styleId.isNullOrEmpty()) {
                styles.indexOfFirst { it.id == params.styleId }
            } else {
                0
            }
            if (index == -1) index = 0
        } else {
            if (!styles.isNullOrEmpty()) {
                val adapterStyles = mBinding.rvText2VideoStyles.templatesAdapter.styles
                val selectedId = if (oldIndex >= 0 && oldIndex < adapterStyles.size) {
                    (adapterStyles[oldIndex] as TemplateStyle).id
                } else {
                    null
                }
                index = if (!selectedId.isNullOrEmpty()) {
                    styles.indexOfFirst { it.id == selectedId }
                } else {
                    0
                }
                if (index == -1) index = 0
            } else {
                index = 0
            }
        }

        // The style is selected before the new list is set. Selection happens only when the index
        // actually changes.
        if (oldIndex != index) {
            mBinding.rvText2VideoStyles.select(index)
        }
        mBinding.rvText2VideoStyles.setStyles(styles ?: emptyList())
        mBinding.tvChooseStyle.visibility = if (!styles.isNullOrEmpty()) View.VISIBLE else View.GONE
        mBinding.rvText2VideoStyles.visibility = if (!styles.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (!styles.isNullOrEmpty()) {
            scrollToMidLinear(mBinding.rvText2VideoStyles as RecyclerView, index, (mBinding.rvText2VideoStyles as RecyclerView).layoutManager as LinearLayoutManager)
        }
    }

    /**
     * Two tips: choosing a result, then remix. The overlay is added at child index 0 only if it is
     * not already present. Remix is enabled so the second tip can be tapped.
     */
    private fun showGuideTips(activity: Text2ImageResultActivity) {
        if (guideView == null) {
            guideView = AigcExpendGuideView(this)
        }

        val tipList = mutableListOf<TipEntity>()
        val tipEntity1 = TipEntity.build(
                mBinding.recyclerView, getString(R.string.text2image_guide_select_tip), ""
                , clickable = false, rectPadding = 8f.dipToPxInt()
                , endsGuide = false
        )

        val tipEntity2 = TipEntity.build(mBinding.viewGuideHolder, getString(R.string.text2image_guide_remix_tip), "", clickable = true
                , rectPadding = 8f.dipToPxInt(), endsGuide = true
        )

        tipList.add(tipEntity1)
        tipList.add(tipEntity2)

        guideView?.setTipEntities(tipList)

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        guideView?.onGuideClickListener = object : AigcExpendGuideView.OnGuideClickListener {
            override fun onGuideClick(tag: String?, isInflate: Boolean) = activity.hideGuideIfShown()
        }
        guideView?.let { view ->
            if (mBinding.flGuideContainer.indexOfChild(view) == -1) {
                mBinding.flGuideContainer.addView(view, 0, params)
                view.animate().setDuration(60).alpha(1f).start()
            }
        }

        mBinding.viewRemix.setEnabledWithAlpha(true)

        EventReporter.reportTextToImageToVideoShow("3")
    }

    // 等待动画
    private fun showLoading() {

        mBinding.rvText2VideoStyles.setStyles(createPlaceholderStyles())

        mBinding.generatorParamsLayout.loadingLottie.visibility = View.VISIBLE
        mBinding.modelParamsLayout.loadingLottie.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicators() {

        mBinding.generatorParamsLayout.loadingLottie.visibility = View.GONE
        mBinding.modelParamsLayout.loadingLottie.visibility = View.GONE
    }

    /**
     * Returns true whenever the guide is on screen. Only the last tip removes it and disables
     * remix again. Earlier tips just record the click and the next tip's show event.
     */
    internal fun hideGuideIfShown(): Boolean {
        if (guideView != null && mBinding.flGuideContainer.indexOfChild(guideView) != -1) {
            val tipEntity = guideView?.tipEntity
            if (tipEntity != null && tipEntity.endsGuide) {
                EventReporter.reportTextToImageToVideoClick("4")
                mBinding.flGuideContainer.removeView(guideView)
                guideView = null
                mBinding.viewRemix.setEnabledWithAlpha(false)
                return true
            }
            EventReporter.reportTextToImageToVideoClick("3")
            EventReporter.reportTextToImageToVideoShow("4")
            return true
        }
        return false
    }

    /**
     * After removal nothing is selected, so report and download turn off. The page closes once no
     * task remains before the locked placeholder, or when the list is empty.
     */
    private fun removeCurrentItem() {
        if (adapter.getSelectedPosition() < 0) return

        if (adapter.data[adapter.getSelectedPosition()] != null) {
            adapter.notifyItemRemoved(adapter.getSelectedPosition())
            adapter.data.removeAt(adapter.getSelectedPosition())
            adapter.updateSelectedPosition(-1)
            mBinding.ivReport.isEnabled = false
        }

        if (adapter.data.isEmpty() || adapter.data.firstOrNull() is AiVideoDetailLocked) {
            finish()
        }

        updateButtonStates()
        mBinding.viewDownload.setEnabledWithAlpha(false)
    }

    private fun handleReportTask(it: Resource<Boolean>) {
        val isSuccess = it.getContentIfNotHandled() ?: return

        UIUtils.showReportResultDialog(this, isSuccess) {
            removeCurrentItem()
        }
    }

    /**
     * Reuses the first launched task's submit parameters. The dimension falls back to "16:9", and
     * at least 1 credit is required before an image task is submitted.
     */
    private fun unlockLockedTask() {
        val detail = launchParams?.taskDetails?.firstOrNull() ?: return
        val submitParams = detail.submitParams ?: return
        val dimension = submitParams.dimension ?: "16:9"

        if (AppStateHolder.getInstance().getCredits() < 1) {
            val prompt = submitParams.prompt
            AigcEventTracker.trackGenerateResult(
                submitParams.styleId,
                false,
                "no_credits",
                !prompt.isNullOrEmpty(),
                dimension,
                submitParams.modelId
            )
            showNoCreditsTip("text_to_image")
            AppStateHolder.getInstance().refreshCredits()
            return
        }

        mModel.submitText2Video(
            submitParams.prompt ?: "",
            submitParams.styleId ?: "",
            dimension,
            submitParams.modelId ?: "",
            submitParams.modelTitle ?: ""
        )
    }

    /**
     * A failed task swaps remix and download for "try again". A placeholder leaves visibility as
     * it was but disables report, remix and download. Download also stays off during the guide.
     */
    private fun updateItemButtons(position: Int) {
        val taskDetail = adapter.data[position] as AiVideoDetailThumb
        val isTaskDetail = taskDetail is TaskDetail

        if (isTaskDetail) {
            if ((taskDetail as TaskDetail).isFailure()) {
                mBinding.tvTryAgain.visibility = View.VISIBLE
                mBinding.viewRemix.visibility = View.INVISIBLE
                mBinding.viewDownload.visibility = View.INVISIBLE
            } else {
                mBinding.tvTryAgain.visibility = View.INVISIBLE
                mBinding.viewRemix.visibility = View.VISIBLE
                mBinding.viewDownload.visibility = View.VISIBLE
            }
        }

        mBinding.ivReport.isEnabled = isTaskDetail && (taskDetail as TaskDetail).isSuccess()
        mBinding.viewRemix.setEnabledWithAlpha(isTaskDetail && (taskDetail as TaskDetail).isSuccess())

        var hasNewGuide = false
        if (launchParams != null && launchParams!!.newGuide) {
            hasNewGuide = true
        }
        mBinding.viewDownload.setEnabledWithAlpha(isTaskDetail && (taskDetail as TaskDetail).isSuccess() && !hasNewGuide)
    }

    private fun onDislikeItem(position: Int) {
        val taskDetail = adapter.data[position] as? TaskDetail ?: return

        mModel.unlike(taskDetail)
    }

    /**
     * Hides the like and dislike controls of the matching task with a transition. Afterwards a
     * like opens the feedback page and a dislike prompts for a rating.
     */
    private fun applyFeedbackResult(it: Resource<Pair<String, Int>>?, isLike: Boolean) {
        it ?: return
        val pair = it.getContentIfNotHandled() ?: return

        adapter.data.forEachIndexed { index, item ->
            val model = item as AiVideoDetailThumb
            if (model is TaskDetail && pair.first == model.taskId) {
                if (isLike) {
                    model.like = pair.second
                } else {
                    model.disLike = pair.second
                }
                adapter.getViewByPosition(index, R.id.fl_dislike)?.visibility = View.GONE
                adapter.getViewByPosition(index, R.id.fl_like)?.visibility = View.GONE
                adapter.getViewByPosition(index, R.id.cl_item_layout)?.run { TransitionManager.beginDelayedTransition(this as ViewGroup) }
            }
        }

        if (isLike) {
            ARouter.getInstance().build("/setting/feedBack")
                    .withString("extra_user_id", AppStateHolder.getInstance().uid)
                    .navigation()
        } else {
            RateUsUtils.promptRateUs(this)
        }
    }

    /**
     * Lookup order: current selection, then launch params, then saved defaults.
     */
    private fun resolveModelId(): String? {
        return mModel.selectedOptionsLive.value?.model?.id
            ?: launchParams?.modelId
            ?: VideoGeneratorDefaults.getParams().modelId
    }

    private fun resolveDuration(): String? {
        return mModel.selectedOptionsLive.value?.duration?.type
            ?: launchParams?.duration
            ?: VideoGeneratorDefaults.getParams().duration
    }

    private fun resolveResolution(): String? {
        return mModel.selectedOptionsLive.value?.resolution?.type
            ?: launchParams?.resolution
            ?: VideoGeneratorDefaults.getParams().resolution
    }

    private fun resolveRatio(): String? {
        return mModel.selectedOptionsLive.value?.ratio?.ratio
            ?: launchParams?.ratio
            ?: VideoGeneratorDefaults.getParams().ratio
    }

    private fun getGeneratorNum(): Int? {
        return mModel.selectedOptionsLive.value?.generatorNum?.number
            ?: launchParams?.num
            ?: VideoGeneratorDefaults.getParams().generatorNum
    }

    /**
     * Returns 0 when the id is null, the list is null or empty, or nothing matches, so the first
     * model is chosen.
     */
    private fun indexOfModel(modelItems: List<AigcModel>?, modelId: String?): Int {
        if (modelId == null || modelItems.isNullOrEmpty()) return 0
        modelItems.forEachIndexed { index, item ->
            if (item.id == modelId) return index.coerceAtLeast(0)
        }

        return 0
    }

    /**
     * Matching ignores case. (-1).coerceAtLeast(0) is 0, so an unmatched value also selects the
     * first entry.
     */
    private fun indexOfDuration(durationItems: List<CreditsCostConfig>, duration: String?): Int {
        if (duration.isNullOrEmpty()) return 0
        durationItems.forEachIndexed { index, item ->
            if (item.type.equals(duration, ignoreCase = true)) return index.coerceAtLeast(0)
        }
        return (-1).coerceAtLeast(0)
    }

    private fun indexOfResolution(resolutionItemId: List<CreditsCostConfig>, resolution: String?): Int {
        if (resolution.isNullOrEmpty()) return 0
        resolutionItemId.forEachIndexed { index, item ->
            if (item.type.equals(resolution, ignoreCase = true)) return index.coerceAtLeast(0)
        }
        return (-1).coerceAtLeast(0)
    }

    /**
     * Unlike duration and resolution, ratio matching is exact and case-sensitive.
     */
    private fun indexOfRatio(ratioItemId: List<AiGeneratorToolRatio>, ratio: String?): Int {
        if (ratio == null) return 0
        ratioItemId.forEachIndexed { index, item ->
            if (item.ratio == ratio) return index.coerceAtLeast(0)
        }
        return (-1).coerceAtLeast(0)
    }

    private fun indexOfNumOption(assignedNumItemId: List<AiGeneratorNumOption>, selectedCount: Int?): Int {
        if (selectedCount == null) return 0
        assignedNumItemId.forEachIndexed { index, item ->
            if (item.number == selectedCount) return index.coerceAtLeast(0)
        }

        return (-1).coerceAtLeast(0)
    }

    /**
     * Appends "p" when missing, then maps 512p to 360p. For example, "720" becomes "720p", "512"
     * becomes "360p", and null stays null.
     */
    private fun String?.normalizeResolution(): String? {
        if (this == null) return null
        val normalized = if (this.endsWith("p", ignoreCase = true)) this else "${this}p"
        return if (normalized.equals("512p", ignoreCase = true)) "360p" else normalized
    }

    companion object
}
