package com.caldebex.face.home

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.aisettings.AiPreferences
import analytics.AnalyticsEvents
import app.api.ErrorCodes
import com.caldebex.evveza.BaseTitleBarFragment
import app.subscribe.SubscribeNavigator

import decoration.SpacingItemDecoration

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.event.TextCreateSchemaEvent
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.databinding.FragmentMainCreateBinding
import com.caldebex.face.databinding.HeaderHomeCreateRecommedStyleBinding
import com.caldebex.face.databinding.PopwindowHomeAiRatioBinding
import com.caldebex.face.utils.AiGeneratorHelper
import com.caldebex.face.utils.ReportPopupHelper
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.widget.BackTipsDialog
import com.evveza.domain_module.databinding.HomeCommonFooterViewBinding
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper


import user.service.UserServiceLocator

import com.caldebex.evveza.paid.subscribe.SubscribeManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import state.AppStateHolder

/**
 * Create screen: a header with the prompt box, two style rows (one per mode), a ratio popup and a
 * count stepper, above a two-column grid of recommended templates. The current mode is read from
 * tvText2Video's selected state, not from isVideoTab.
 */
class MainCreateFragment : BaseTitleBarFragment<FragmentMainCreateBinding, MainCreateViewModel>(), KeyboardHeightWatcher.KeyboardListener, SubscribeStateChangeListener {
    private lateinit var headerBinding: HeaderHomeCreateRecommedStyleBinding

    private lateinit var text2VideoStyleAdapter: HomeAigcStyleAdapter
    private lateinit var text2Image2VideoStyleAdapter: HomeAigcStyleAdapter
    private var errorBinding: LayoutCommonErrorErrorBinding? = null
    private var inputTextWatcher: TextWatcher? = null

    private var text2VideoRatio: AiGeneratorToolRatio? = null
    private var text2Image2VideoRatio: AiGeneratorToolRatio? = null

    private var isVideoTab = false

    private var ratioPopupBinding: PopwindowHomeAiRatioBinding? = null
    private var ratioPopup: PopupWindow? = null
    private var ratioAdapter: HomeAiGeneratorRatioAdapter? = null

    /**
     * Falls back to 10 credits per video, and imageCreditsCost falls back to 1, when the cost
     * config has no value.
     */
    private val videoCreditsCost: Int
        get() = CreditsCostConfigHelper.getText2VideoCredits() ?: 10
    private val imageCreditsCost: Int
        get() = CreditsCostConfigHelper.getText2ImageCredits() ?: 1

    private var videoPrompt: String = ""
    private var imagePrompt: String = ""

    /**
     * Per-item cost × the count stored for the mode, for example 10 × 3 = 30 video credits when no
     * config is loaded. It is recomputed on every read, so callers must call updateCreditsText
     * after the count or mode changes.
     */
    private val creditsCost: Int
        get() = if (isText2VideoMode) {
            videoCreditsCost * AiPreferences.getText2VideoCount()
        } else {
            imageCreditsCost * AiPreferences.getText2ImageCount()
        }

    private var pageStateHelper: KeyboardHeightWatcher? = null
    private var inputFocused: Boolean = false

    private val modeKey: String
        get() = if (isText2VideoMode) "text2video" else "text2image"

    private lateinit var homeAdapter: HomeCreateResAdapter
    /**
     * Template waiting to be applied. It can be set before the view exists and is picked up by
     * initView. applyPendingTemplateTab always clears it.
     */
    private var pendingTemplate: Template? = null

    /**
     * The popup lists only the unselected ratios, because the selected one already shows in the
     * header. Null options give an empty list.
     */
    private fun updateRatioAdapter() {
        val ratios: MutableList<AiGeneratorToolRatio?> = ArrayList<AiGeneratorToolRatio?>()
        val options = viewModel?.ratioOptions?.value
        if (options != null) {
            for (ratio in options) {
                if (!ratio.isSelected) {
                    ratios.add(ratio)
                }
            }
        }
        ratioAdapter?.setNewData(ratios)
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(headerBinding.inputDesc)
        headerBinding.inputDesc.clearFocus()
    }

    /**
     * Matches by ratio string, so a ratio object not taken from the list, such as one built from
     * an event, still selects the equal option. If nothing matches, every option ends up
     * unselected.
     */
    private fun selectRatio(select: AiGeneratorToolRatio) {
        val options = viewModel?.ratioOptions?.value
        if (options != null) {
            for (ratio in options) {
                ratio.isSelected = ratio.ratio == select.ratio
            }
        }
        updateRatioAdapter()
    }

    private fun onLoadingHidden() {
    }

    /**
     * Sizes the icon from "width:height" using integer math. For "16:9" the width is SizeUtils.dp2px(14f)
     * and the height is SizeUtils.dp2px(14f) * 9 / 16. For "9:16" the axes are swapped. Equal sides use 12
     * instead of 14. Text without ":" leaves the size unchanged, and non-numeric parts make toInt
     * throw. The ratio is stored only for the current mode.
     */
    private fun applyRatio(ratio: AiGeneratorToolRatio) {
        headerBinding.tvAiGeneratorRatio.text = ratio.ratio
        val ratioText = ratio.ratio
        if (ratioText != null) {
            val split = ratioText.split(":")
            if (split.size > 1) {
                // Size the ratio icon to the aspect of "width:height"
                val layoutParams = headerBinding.ivAiGeneratorRatio.layoutParams
                if (split[0].toInt() == split[1].toInt()) {
                    layoutParams.width = SizeUtils.dp2px(12f)
                    layoutParams.height = SizeUtils.dp2px(12f)
                } else if (split[0].toInt() > split[1].toInt()) {
                    layoutParams.width = SizeUtils.dp2px(14f)
                    layoutParams.height = SizeUtils.dp2px(14f) * split[1].toInt() / split[0].toInt()
                } else {
                    layoutParams.width = SizeUtils.dp2px(14f) * split[0].toInt() / split[1].toInt()
                    layoutParams.height = SizeUtils.dp2px(14f)
                }
            }
        }
        if (isText2VideoMode) {
            text2VideoRatio = ratio
        } else {
            text2Image2VideoRatio = ratio
        }
    }

    /**
     * A pending template chooses the tab from isText2Video. Without one, the image tab is the
     * default.
     */
    private fun applyPendingTemplateTab() {
        val pending = pendingTemplate
        if (pending != null) {
            if (pending.isText2Video) {
                switchToText2VideoTab()
            } else {
                switchToImage2VideoTab()
            }
        } else {
            switchToImage2VideoTab()
        }
        pendingTemplate = null
    }

    /**
     * A null LiveData value clears the row with an empty list.
     */
    private fun refreshStyleList(model: MainCreateViewModel) {
        text2VideoStyleAdapter.setNewData(model.text2VideoStyles.value ?: ArrayList<Style?>())
        text2Image2VideoStyleAdapter.setNewData(model.text2image2VideoStyles.value ?: ArrayList<Style?>())
        val pending = pendingTemplate
        if (pending != null) {
            scrollToTemplateStyle(pending)
        }
    }

    /**
     * Searches only the row for the current mode. A -1 result leaves the current selection as it
     * is.
     */
    private fun scrollToTemplateStyle(template: Template) {
        if (isText2VideoMode) {
            val index = findTemplateStylePosition(template, text2VideoStyleAdapter)
            if (index >= 0) {
                onStyleItemSelected(text2VideoStyleAdapter, index, headerBinding.rvText2VideoStyles)
            }
        } else {
            val index = findTemplateStylePosition(template, text2Image2VideoStyleAdapter)
            if (index >= 0) {
                onStyleItemSelected(text2Image2VideoStyleAdapter, index, headerBinding.rvText2Image2VideoStyles)
            }
        }
    }

    /**
     * Inflated on its own and attached as the grid adapter's header in initView, so this must run
     * before setHeaderView.
     */
    private fun initHeader() {
        binding.includeHeader.ivPro.visibility = if (SubscribeManager.getInstance().isSubscribed()) View.GONE else View.VISIBLE
        headerBinding = HeaderHomeCreateRecommedStyleBinding.inflate(LayoutInflater.from(context))
        headerBinding.root.setOnClickListener { v: View? ->
            KeyboardUtils.hideSoftInput(v!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.llInputBottom.setOnClickListener { v: View? ->
            KeyboardUtils.hideSoftInput(v!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.ivRandom.setOnClickListener { v: View? ->
            confirmInputReplace()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.tvRandow.setOnClickListener { v: View? ->
            confirmInputReplace()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.llScrollContent.setOnClickListener { v: View? ->
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.llGeneratorParameter.setOnClickListener { v: View? ->
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.rvText2VideoStyles.setOnClickListener { v: View? ->
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.rvText2Image2VideoStyles.setOnClickListener { v: View? ->
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Clearing also empties the stored prompt for the current mode, so a tab switch does not
        // bring it back.
        headerBinding.inputClearBtn.setOnClickListener { v: View? ->
            headerBinding.inputDesc.setText(null as String?)
            updateInputCount(headerBinding.tvCurrentInputNumber, 0)
            if (isText2VideoMode) {
                videoPrompt = ""
            } else {
                imagePrompt = ""
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.inputDesc.setHorizontallyScrolling(false)
        headerBinding.inputDesc.setMaxLines(Int.Companion.MAX_VALUE)
        // The clear and create buttons are enabled only while the box has text.
        inputTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val input = s.toString()
                updateInputCount(headerBinding.tvCurrentInputNumber, input.length)
                headerBinding.inputClearBtn.setEnabled(!(headerBinding.inputDesc.getText() == null || headerBinding.inputDesc.getText().length == 0))
                setCreateEnabled(!(headerBinding.inputDesc.getText() == null || headerBinding.inputDesc.getText().length == 0))
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        // Starts disabled because the watcher fires only on later edits.
        setCreateEnabled(false)
        headerBinding.inputDesc.addTextChangedListener(inputTextWatcher)
        // Matches the 1500 limit checked in generate and updateInputCount.
        headerBinding.tvMaxInputNumber.text = "/1500"
        headerBinding.includeCreate.flCreate.setOnClickListener { v: View? ->
            generate()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.llAiGeneratorRatio.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            hideKeyboard()
            showRatioPopup(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.flAddNumber.setOnClickListener { v: View? ->
            viewModel?.nextStep()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.flSubNumber.setOnClickListener { v: View? ->
            viewModel?.previousStep()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        headerBinding.ivAiGeneratorRatio.isSelected = true
    }

    private fun initStyleAdapters() {
        text2VideoStyleAdapter = HomeAigcStyleAdapter()
        setupStyleRecycler(headerBinding.rvText2VideoStyles, text2VideoStyleAdapter)
        text2Image2VideoStyleAdapter = HomeAigcStyleAdapter()
        setupStyleRecycler(headerBinding.rvText2Image2VideoStyles, text2Image2VideoStyleAdapter)
    }

    private fun setupStyleRecycler(recyclerView: RecyclerView, adapter: HomeAigcStyleAdapter?) {
        recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                SizeUtils.dp2px(18f),
                SizeUtils.dp2px(12f)
            )
        )
        recyclerView.setAdapter(adapter)
        // Passes the recycler along so the selected item can be scrolled into view.
        adapter!!.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            onStyleItemSelected(
                baseQuickAdapter, position, recyclerView
            )
        }
    }

    /**
     * The tab flags must be set before updateCreditsText, because creditsCost reads the mode from
     * tvText2Video. The box text (the image tab's) is saved into imagePrompt and videoPrompt is loaded.
     * switchToImage2VideoTab does the reverse.
     */
    private fun switchToText2VideoTab() {
        headerBinding.includeCreate.tvCreate.text = getString(R.string.ai_create_video_button)
        binding.tvText2Video.isSelected = true
        binding.tvText2Image2Video.isSelected = false
        updateCreditsText()
        headerBinding.rvText2VideoStyles.visibility = View.VISIBLE
        headerBinding.rvText2Image2VideoStyles.visibility = View.GONE
        binding.rvRecommendStyles.scrollToPosition(0)

        imagePrompt = headerBinding.inputDesc.getText().toString()
        headerBinding.inputDesc.setText(videoPrompt)
        headerBinding.inputDesc.setSelection(videoPrompt.length)

        // The ratio set is switched last. The ratioOptions observer then reapplies this mode's
        // ratio through applyRatioList.
        viewModel?.switchRatioSet(true)
    }

    private fun switchToImage2VideoTab() {
        headerBinding.includeCreate.tvCreate.text = getString(R.string.ai_create_image_button)
        binding.tvText2Video.isSelected = false
        binding.tvText2Image2Video.isSelected = true
        updateCreditsText()
        headerBinding.rvText2VideoStyles.visibility = View.GONE
        headerBinding.rvText2Image2VideoStyles.visibility = View.VISIBLE
        binding.rvRecommendStyles.scrollToPosition(0)

        videoPrompt = headerBinding.inputDesc.getText().toString()
        headerBinding.inputDesc.setText(imagePrompt)
        headerBinding.inputDesc.setSelection(imagePrompt.length)

        viewModel?.switchRatioSet(false)
    }

    /**
     * Returns the last index whose id equals template.styleId, or -1 when there is none.
     */
    private fun findTemplateStylePosition(
        template: Template,
        adapter: HomeAigcStyleAdapter
    ): Int {
        var result = -1
        for ((index, item) in adapter.data.withIndex()) {
            if (item.id == template.styleId) {
                result = index
            }
        }
        return result
    }

    private val isText2VideoMode: Boolean
        get() = binding.tvText2Video.isSelected

    /**
     * The create event is tracked before the length and credit checks, so attempts that stop at
     * those checks are still counted. A prompt over 1500 characters only shows a toast. A low
     * balance opens a purchase page and refreshes user info instead of submitting. With no ratio
     * stored for the mode, "16:9" is sent.
     */
    private fun generate() {
        val inputDesc = headerBinding.inputDesc

        val isText2Video = isText2VideoMode
        var style: Style?
        if (isText2Video) {
            style =
                text2VideoStyleAdapter.getData()[text2VideoStyleAdapter.selectedPosition] as Style?
        } else {
            style =
                text2Image2VideoStyleAdapter.getData()[text2Image2VideoStyleAdapter.selectedPosition] as Style?
        }
        val reportType = if (isText2Video) "text_to_video" else "text_to_image"
        AnalyticsEvents.trackAiCreate(style!!.id, reportType)
        val prompt =
            if (inputDesc.getText() == null) "" else inputDesc.getText().toString()
        if (prompt.length > 1500) {
            ToastUtils.showLong(R.string.ai_tools_text_too_long)
            return
        }
        // This is the total for the mode, for example 1 credit per image × count 4 = 4 when no
        // cost config is loaded.
        val requiredPoints = creditsCost
        if (AppStateHolder.getInstance().getCredits() < requiredPoints) {
            trackCreateEvent(if (isText2Video) "text_to_video" else "text_to_image")
            AppStateHolder.getInstance().refreshCredits()
            return
        }
        val ratio =
            (if (isText2Video) text2VideoRatio else text2Image2VideoRatio)?.ratio ?: "16:9"
        viewModel?.submitText2Video(prompt, style.id, ratio, isText2VideoMode)
    }

    /**
     * An empty box is filled directly. When hasReplaceTime is true the time is recorded first,
     * then the user is asked before the text is overwritten. The "back_tips" tag lookup stops a
     * second dialog from stacking. Cancel keeps the text.
     */
    private fun confirmInputReplace() {
        val inputDesc = headerBinding.inputDesc
        if (inputDesc.getText().length > 0) {
            // Ask before overwriting existing input with a sample prompt
            if (AiPreferences.hasReplaceTime()) {
                AiPreferences.setAiSampleReplaceTime(System.currentTimeMillis())
                if (requireActivity().getSupportFragmentManager()
                        .findFragmentByTag("back_tips") != null
                ) return
                val backTipsDialog =
                    BackTipsDialog.newInstance(
                        "",
                        getString(R.string.ai_tools_text_input_replace),
                        getString(R.string.ai_tools_text_replace_confirm),
                        getString(R.string.string_cancel)
                    )
                backTipsDialog.setBackTipsListener(object : BackTipsDialog.BackTipsListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        val inputDesc = headerBinding.inputDesc
                        inputDesc.setText(viewModel?.randomSampleText())
                    }
                })
                backTipsDialog.show(requireActivity().getSupportFragmentManager(), "back_tips")
                return
            }
        }
        inputDesc.setText(viewModel?.randomSampleText())
    }

    /**
     * Order: update the selection flags, close the popup, resize the header icon, then save per
     * mode. A null ratio text is applied but not saved.
     */
    private fun applyRatioSelection(ratio: AiGeneratorToolRatio) {
        selectRatio(ratio)
        ratioPopup?.dismiss()
        applyRatio(ratio)
        val ratioText = ratio.ratio
        if (ratioText == null) {
            return
        }
        if (isText2VideoMode) {
            AiPreferences.setText2VideoRatio(ratioText)
        } else {
            AiPreferences.setText2ImageRatio(ratioText)
        }
    }

    /**
     * The error view is inflated once and added to flContentContainer. Later calls only toggle its
     * visibility. Retry repeats the same three loads as initView.
     */
    private fun setErrorViewVisible(visible: Boolean) {
        var errorViewBinding = errorBinding
        if (visible) {
            if (errorViewBinding == null) {
                errorViewBinding =
                    LayoutCommonErrorErrorBinding.inflate(getLayoutInflater())
                errorBinding = errorViewBinding
                binding.flContentContainer.addView(errorViewBinding!!.root)
                errorViewBinding.viewErrorBtn.setOnClickListener { v: View? ->
                    viewModel?.fetchFloorList()
                    CreditsCostConfigHelper.fetchAiCostConfig()
                    AppStateHolder.getInstance().refreshCredits()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                errorViewBinding.root.visibility = View.VISIBLE
            }
        } else if (errorViewBinding != null) {
            errorViewBinding.root.visibility = View.GONE
        }
    }

    /**
     * Non-VIP users get the subscription page. VIP users get the credits purchase page.
     */
    private fun trackCreateEvent(inputType: String) {
        if (!SubscribeManager.getInstance().isSubscribed()) {
            SubscribeNavigator.openSubscribe(inputType)
        } else {
            SubscribeNavigator.openCreditsSubscribe(inputType)
        }
    }

    /**
     * A tap while the popup is showing dismisses it. The binding and adapter are reused, but each
     * open wraps binding.root in a new PopupWindow.
     */
    private fun showRatioPopup(view: View?) {
        if (ratioPopup != null && ratioPopup!!.isShowing) {
            ratioPopup?.dismiss()
            headerBinding.ivAiGeneratorRatioExpend.isSelected = false
            return
        }

        if (ratioPopupBinding == null) {
            ratioPopupBinding = PopwindowHomeAiRatioBinding.inflate(layoutInflater, null, false)
        }

        if (ratioAdapter == null) {
            ratioAdapter = HomeAiGeneratorRatioAdapter().apply {
                setOnItemClickListener { adapter, view, position ->
                    if (ClickUtils.isFastClick()) {
                        return@setOnItemClickListener
                    }
                    val ratio = ratioAdapter!!.data[position] as AiGeneratorToolRatio
                    applyRatioSelection(ratio)
                }
            }
        }

        ratioPopupBinding?.let { binding ->
            ratioPopup = PopupWindow(binding.root)
            binding.rvAiGeneratorRatio.layoutManager = LinearLayoutManager(context)
            binding.rvAiGeneratorRatio.adapter = ratioAdapter
        }

        updateRatioAdapter()
        headerBinding.ivAiGeneratorRatioExpend.isSelected = true

        ratioPopup?.let { popup ->
            if (!popup.isShowing) {
                popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popup.setBackgroundDrawable(null)
                popup.setOnDismissListener {
                    headerBinding.ivAiGeneratorRatioExpend.isSelected = false
                }
                popup.isOutsideTouchable = true
                // Focusable plus outside-touchable lets touches outside the popup dismiss it. The
                // dismiss listener resets the expand arrow.
                popup.isFocusable = true
                popup.isTouchable = true
                popup.showAsDropDown(view, 0, SizeUtils.dp2px(18f))
            }
        }
    }

    /**
     * Selecting the current item does nothing. Only the old and new positions are rebound.
     */
    private fun onStyleItemSelected(
        adapter: BaseQuickAdapter<*, *>?,
        position: Int,
        recyclerView: RecyclerView
    ) {
        val styleAdapter = adapter as HomeAigcStyleAdapter
        if (styleAdapter.selectedPosition == position) {
            return
        }
        adapter.notifyItemChanged(styleAdapter.selectedPosition)
        styleAdapter.selectedPosition = position
        adapter.notifyItemChanged(position)
        recyclerView.scrollToPosition(position)
    }

    /**
     * While refreshing, each style row shows five default placeholders and the grid shows the
     * default floor's templates.
     */
    private fun resetStyleLists() {
        text2VideoStyleAdapter.setNewData(createPlaceholderStyles() as MutableList<Style?>?)
        text2Image2VideoStyleAdapter.setNewData(createPlaceholderStyles() as MutableList<Style?>?)
        homeAdapter.setNewData(recommendTemplates.toMutableList())
        errorBinding?.root?.visibility = View.GONE
    }

    private fun updateCreditsText() {
        val credits = creditsCost
        headerBinding.includeCreate.tvCreateCredits.text =
            getString(R.string.format_ai_create_credits_cost).format(credits)
    }

    /**
     * Only the first floor's templates are used, and an empty floor list gives an empty grid. The
     * 800 ms delay lets the grid lay out before visible items are bound. This is skipped if the
     * fragment is no longer resumed.
     */
    private fun loadTemplates(model: MainCreateViewModel) {
        if (isText2VideoMode) {
            val floors = model.text2VideoFloors.value ?: emptyList()
            val templates = if (floors.isEmpty()) emptyList() else floors[0].templates ?: emptyList()
            homeAdapter.setNewData(templates.toMutableList())
        } else {
            val floors = model.image2VideoFloors.value ?: emptyList()
            val templates = if (floors.isEmpty()) emptyList() else floors[0].templates ?: emptyList()
            homeAdapter.setNewData(templates.toMutableList())
        }

        binding.rvRecommendStyles.postDelayed(Runnable {
            if (isResumed()) {
                ReportPopupHelper.bindVisibleItemsWithHeader(binding.rvRecommendStyles, homeAdapter)
            }
        }, 800)
    }

    private fun createPlaceholderStyles(): MutableList<Style?> {
        val styles: MutableList<Style?> = ArrayList()
        styles.add(Style.createDefault())
        styles.add(Style.createDefault())
        styles.add(Style.createDefault())
        styles.add(Style.createDefault())
        styles.add(Style.createDefault())
        return styles
    }

    /**
     * A ratio already chosen for the mode wins. Otherwise one is built from the saved preference
     * for that mode.
     */
    private fun applyRatioList(list: List<AiGeneratorToolRatio?>) {
        var ratio =
            if (isText2VideoMode) text2VideoRatio else text2Image2VideoRatio
        if (ratio == null) {
            ratio = AiGeneratorToolRatio(
                ratio = if (isText2VideoMode) AiPreferences.getText2VideoRatio() else AiPreferences.getText2ImageRatio()
            )
        }
        applyRatio(ratio!!)
        updateRatioAdapter()
    }

    /**
     * The count switches to the over-limit color above 1500. Exactly 1500 still uses the normal
     * color.
     */
    fun updateInputCount(textView: TextView, inputSize: Int) {
        textView.text = inputSize.toString()
        if (inputSize > 1500) {
            textView.setTextColor(resources.getColor(R.color.input_count_over_limit, null))
        } else {
            textView.setTextColor(resources.getColor(R.color.input_count_normal, null))
        }
    }

    private val recommendTemplates: List<Template?>
        get() {
            val templates: MutableList<Template?> = ArrayList<Template?>()
            return HomeFloor.createSample().templates ?: templates
        }

    /**
     * Tab index 1 is treated as the video tab.
     */
    fun onTabChanged(tabIndex: Int) {
        isVideoTab = tabIndex == 1
        scheduleRecommendUpdate(tabIndex == 1)
    }

    /**
     * Ignored before initView creates homeAdapter. After 300 ms, playback runs only while resumed,
     * on the video tab, visible and not scrolling.
     */
    fun scheduleRecommendUpdate(visible: Boolean) {
        if (!this::homeAdapter.isInitialized) {
            return
        }
        binding.rvRecommendStyles.postDelayed({
            val isIdle = binding.rvRecommendStyles.scrollState == RecyclerView.SCROLL_STATE_IDLE
            if (!isResumed || !isVideoTab) return@postDelayed
            homeAdapter.updatePlayback(visible && isResumed && isVideoTab && isIdle)
        }, 300)
    }

    /**
     * For codes matched by isTokenExpired, the message is shown in a toast and base handling is
     * skipped.
     */
    override fun onApiError(apiException: ApiException) {
        if (ErrorCodes.isSensitivePromptError(apiException.code)) {
            ToastUtils.showShort(
                getString(R.string.format_prompt_has_sensitive_toast)
                    .format(apiException.message)
            )
            return
        }
        super.onApiError(apiException)
    }

    /**
     * Guards calls that arrive before headerBinding is set. Clearing inputFocused lets the grid
     * scroll again.
     */
    override fun onKeyboardHidden(keyboardHeight: Int) {
        if (!this::headerBinding.isInitialized) {
            return
        }
        headerBinding.flInputGroup.isSelected = false
        inputFocused = false
    }

    /**
     * Stored first so that, if the fragment is not attached, initView applies it later.
     */
    fun applyTemplate(template: Template) {
        pendingTemplate = template
        if (!isAdded() || isDetached()) {
            return
        }
        applyPendingTemplateTab()
        headerBinding.inputDesc.setText(template.prompt)
        scrollToTemplateStyle(template)
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        if (!this::headerBinding.isInitialized) {
            return
        }
        headerBinding.flInputGroup.isSelected = true
        inputFocused = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ReportPopupHelper.handleResult(requireActivity(), requestCode, resultCode)
    }

    /**
     * Undoes every registration made in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        SubscribeManager.getInstance().removeSubscribeStateChangeListener(this)
        headerBinding.inputDesc.removeTextChangedListener(inputTextWatcher)
        if (pageStateHelper != null) {
            pageStateHelper!!.listener = null
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSubscribeStateChanged() {
        binding.includeHeader.ivPro.visibility = if (SubscribeManager.getInstance().isSubscribed()) View.GONE else View.VISIBLE
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val model = viewModel ?: return
        // A null value means loading failed. Otherwise the first floor's templates are appended,
        // not replacing the list.
        model.image2VideoFloors.observe(viewLifecycleOwner) { floors ->
            if (floors == null) {
                homeAdapter.loadMoreFail()
                return@observe
            }
            val templates = if (floors.isEmpty()) emptyList() else (floors[0].templates ?: emptyList())
            homeAdapter.addData(templates.toMutableList())
        }
        // When the value is true, the error view is shown and template and style loading is
        // skipped.
        model.loading.observe(viewLifecycleOwner) { error: Boolean? ->
            binding.flContentContainer.visibility =
                if (error == true) View.VISIBLE else View.GONE
            setErrorViewVisible(error == true)
            if (error == true) return@observe
            loadTemplates(model)
            refreshStyleList(model)
        }
        if (model.taskDetailsData != null) {
            model.taskDetailsData.observe(viewLifecycleOwner) { result ->
                AiGeneratorHelper.navigateToResults(requireActivity(), modeKey, result)
            }
        }
        CreditsCostConfigHelper.config.observe(viewLifecycleOwner) { updateCreditsText() }
        if (model.timestampLiveData != null) {
            model.timestampLiveData.observe(viewLifecycleOwner) { credits: Long? ->
                binding.includeHeader.tvCredits.text = credits.toString()
            }
        }

        if (model.refreshing != null) {
            model.refreshing.observe(this) { isLoading: Boolean? ->
                if (isLoading == true) {
                    resetStyleLists()
                } else onLoadingHidden()
            }
        }
        if (model.ratioOptions != null) {
            model.ratioOptions.observe(viewLifecycleOwner) { list ->
                applyRatioList(
                    list
                )
            }
        }
        if (model.getStepData() != null) {
            // The step is saved for the current mode, then the credits text is recomputed from it.
            // A null step makes step!! throw.
            model.getStepData().observe(viewLifecycleOwner) { step: Int? ->
                headerBinding.tvGenerateNum.text = step.toString()
                updateGenerateNumButtons()
                if (isText2VideoMode) {
                    AiPreferences.setText2VideoCount(step!!)
                } else {
                    AiPreferences.setText2ImageCount(step!!)
                }
                updateCreditsText()
            }
        }
    }

    override fun initView() {
        attachRecyclerScroll(binding.rvRecommendStyles, binding.includeHeader.titleView)
        binding.includeHeader.ivSetting.visibility = View.GONE
        initHeader()
        binding.includeHeader.ivPro.setOnClickListener { v: View? ->
            SubscribeNavigator.openSubscribe("create")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.includeHeader.tvCredits.setOnClickListener { v: View? ->
            SubscribeNavigator.openCreditsSubscribe("create")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.rootView.setOnClickListener { v: View? ->
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // initHeader must have run above, since the header view comes from headerBinding.
        homeAdapter = HomeCreateResAdapter()
        homeAdapter.setHeaderView(headerBinding.root)


        val footerBinding = HomeCommonFooterViewBinding.inflate(getLayoutInflater())
        homeAdapter.setFooterView(footerBinding.getRoot())
        binding.rvRecommendStyles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                    KeyboardUtils.hideSoftInput(headerBinding.inputDesc)
                }
            }
        })
        // Vertical grid scrolling is blocked while the input has focus.
        binding.rvRecommendStyles.layoutManager =
            object : GridLayoutManager(context, 2) {
                override fun canScrollVertically(): Boolean {
                    if (inputFocused) {
                        return false
                    }
                    return super.canScrollVertically()
                }
            }
        binding.rvRecommendStyles.adapter = homeAdapter
        homeAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val template = (adapter as HomeCreateResAdapter).getData()[position] as Template
            ReportPopupHelper.navigateToStyle(requireActivity(), template)
            AnalyticsEvents.trackTemplateClick(template.floorId, template.templateId)
        }
        binding.rvRecommendStyles.addItemDecoration(
            SpacingItemDecoration(
                SizeUtils.dp2px(18f),
                SizeUtils.dp2px(13f)
            )
        )
        // Playback resumes whenever grid scrolling stops.
        binding.rvRecommendStyles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    homeAdapter.updatePlayback(true)
                }
            }
        })
        initStyleAdapters()

        binding.includeHeader.ivSetting.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/setting/setting").navigation(context)
            AnalyticsEvents.trackHeaderClick("settings")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.tvText2Video.setOnClickListener { v: View? ->
            hideKeyboard()
            switchToText2VideoTab()
            viewModel?.let { loadTemplates(it) }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.tvText2Image2Video.setOnClickListener { v: View? ->
            hideKeyboard()
            switchToImage2VideoTab()
            viewModel?.let { loadTemplates(it) }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The prompt is set before the tab switch, because the switch reads the box text.
        pendingTemplate?.also { headerBinding.inputDesc.setText(it.prompt) }
        applyPendingTemplateTab()
        binding.flContentContainer.setOnClickListener { v: View? ->
            hideKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Initial loads. The error view's retry button repeats them.
        viewModel?.fetchFloorList()
        CreditsCostConfigHelper.fetchAiCostConfig()
        AppStateHolder.getInstance().refreshCredits()
        EventBus.getDefault().register(this)
        // Its listener is cleared in onDestroyView.
        pageStateHelper = KeyboardHeightWatcher(requireActivity())
        pageStateHelper!!.listener = this
        SubscribeManager.getInstance().addSubscribeStateChangeListener(this)
    }

    override fun createViewModel(): MainCreateViewModel {
        return ViewModelProvider(this)[MainCreateViewModel::class.java]
    }

    companion object

    /**
     * A "video" schema maps to the text2video tag, and any other value maps to text2image2video.
     * Missing ids become "". The ratio is marked in the popup list only once that list has data.
     * num, when present, sets the step.
     */
    @Subscribe
    fun onText2ImageReCreate(event: TextCreateSchemaEvent) {
        val templateType = if ("video" == event.schemaType) "text2video" else "text2image2video"
        val template = Template(
            templateId = event.templateId ?: "",
            floorId = event.floorId ?: "",
            styleId = event.styleId,
            type = templateType,
            prompt = event.prompt
        )
        pendingTemplate = template
        if (!isAdded() || isDetached()) {
            return
        }
        applyTemplate(template)
        if (event.dimension.length > 0) {
            val ratio = if ("video" == event.schemaType) {
                AiGeneratorToolRatio(ratio = event.dimension)
                    .also { text2VideoRatio = it }
            } else {
                AiGeneratorToolRatio(ratio = event.dimension)
                    .also { text2Image2VideoRatio = it }
            }
            val ratioList = ratioAdapter?.getData()
            if (ratioList != null && !ratioList.isEmpty()) {
                selectRatio(ratio)
            }
        }
        event.num?.let { viewModel?.setStep(it) }
    }

    /**
     * The icons and their tap frames are enabled together from the same step bounds.
     */
    private fun updateGenerateNumButtons() {
        headerBinding.ivGenerateNumAdd.isEnabled = viewModel?.hasNextStep() == true
        headerBinding.ivGenerateNumSub.isEnabled = viewModel?.hasPreviousStep() == true
        headerBinding.flAddNumber.isEnabled = viewModel?.hasNextStep() == true
        headerBinding.flSubNumber.isEnabled = viewModel?.hasPreviousStep() == true
    }

    /**
     * The disabled state is shown at 30% alpha.
     */
    private fun setCreateEnabled(enabled: Boolean) {
        headerBinding.includeCreate.flCreate.setEnabled(enabled)
        headerBinding.includeCreate.tvCreate.alpha = if (enabled) 1.0f else 0.3f
        headerBinding.includeCreate.tvCreateCredits.alpha = if (enabled) 1.0f else 0.3f
    }
}
