package com.caldebex.face.view.generator.video.music

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.annotation.OptIn
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.params.AiMusicToolsLaunchParams
import com.caldebex.common.CommonBaseActivity
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.FileUriHelper
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.databinding.FragmentAiMusicBinding
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.widget.RandomReplaceListener
import com.caldebex.evveza.WebLinkHelper
import com.caldebex.evveza.utils.PlayerManager
import com.caldebex.evveza.widget.BottomTipsDialog
import com.caldebex.evveza.widget.BottomTipsPopWindowDialogParam
import badge.BadgeStore
import decoration.SpacingItemDecoration
import com.alibaba.android.arouter.launcher.ARouter
import state.AppStateHolder
import app.tracking.EventReporter
import ui.view.dipToPxInt
import ui.view.setEnabledWithAlpha

class AiMusicFragment : BaseVideoGeneratorFragment<FragmentAiMusicBinding, AiMusicViewModel>(),
    KeyboardHeightWatcher.KeyboardListener {
    // Request code for the AI lyrics generator screen
    private val REQUEST_CODE = 1452
    private var keyboardHelper: KeyboardHeightWatcher? = null
    private var paramsDialog: GeneratorParamsDialog? = null

    private var animator: ObjectAnimator? = null
    private var keyboardHeight = 0
    private var launchParams: AiMusicToolsLaunchParams? = null

    internal lateinit var styleAdapter: AiMusicStylesAdapter
    internal var userEdited = false
    // True until the first task result has been handled
    private var allowCreate = true

    companion object {
        fun newInstance(args: Bundle): AiMusicFragment {
            val musicFragment = AiMusicFragment()
            musicFragment.arguments = args
            return musicFragment
        }
    }

    private val creditsCost: Int
        get() = CreditsCostConfigHelper.getText2AudioCredits()

    private var uploadViewHeight = -1
    var lyricsTitle = ""
    private val promptTextWatcherLazy = lazy {
        PromptTextWatcher(this)
    }
    private val stylePromptTextWatcherLazy = lazy {
        StylePromptTextWatcher(this)
    }

    private fun getPromptTextWatcher(): TextWatcher {
        return promptTextWatcherLazy.value
    }

    private fun getStylePromptTextWatcher(): TextWatcher {
        return stylePromptTextWatcherLazy.value
    }

    private val generatorConfigObserver = Observer<VideoGeneratorConfig> {
        applyCreditsConfig(it)
    }

    private fun observeMusicViewModel() {
        viewModel?.config?.observe(viewLifecycleOwner, generatorConfigObserver)
        viewModel?.taskResults?.observe(viewLifecycleOwner) {
            val activity = requireActivity()
            val taskType = viewModel!!.taskType
            // allowCreate is true only for the first task emission this fragment instance handles;
            // a value re-delivered when the view is recreated or observed again is dispatched with
            // false.
            AiTaskUtils.dispatchTaskEvent(activity, taskType, it, openDetail = allowCreate)
            allowCreate = false
            hideLoading()
        }
    }

    private fun onAutoTimeInfoClick(view: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        showAutoTimeDialog()
    }

    private fun onStyleFocusChanged(v: View?, hasFocus: Boolean) {
        mBinding.llStyleInputContainer.isSelected = hasFocus
        if (hasFocus && KeyboardUtils.isSoftInputVisible(requireActivity())) {
            moveRootForKeyboard(keyboardHeight)
        }
    }

    private fun onRootViewClick(v: View?) {
        mBinding.flLyricsInput.clearFocus()
        mBinding.flStyleInput.clearFocus()
        v?.let { KeyboardUtils.hideSoftInput(it) }
    }

    private fun onAiLyricsClick(v: View?) {
        activity?.let {
            ARouter.getInstance().build("/aigc/ai_lyrics_generator").navigation(
                it,
                REQUEST_CODE
            )
        }
    }

    private fun onStyleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        onStyleSelected(adapter as AiMusicStylesAdapter, position)
    }

    private fun onAutoTimeOverrideClick(view: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        userEdited = true
        updateCreateButtonState()
    }

    private fun onCreateClick(view: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        startGeneration(null)
    }

    private fun onNeedHelpClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val link = buildHelpUrl("text_to_audio")
        WebLinkHelper.openInWebView(requireActivity(), "", link)
    }

    private fun onAutoTimeToggleClick(v: View?) {
        mBinding.ivAutoTime.isSelected = !mBinding.ivAutoTime.isSelected
        updateAutoTimeViews()
    }

    private fun onExpandClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        showLyricsEditDialog()
    }

    private fun onLyricsFocusChanged(v: View?, hasFocus: Boolean) {
        scrollLyricsInput(hasFocus)
    }

    /**
     * Launch params are applied after the views are set up, and userEdited is assigned last
     * because the setText calls above fire the text watchers, which set it to true; launching from
     * "gallery_detail" leaves Create disabled until the user edits something.
     */
    private fun applyLaunchParams(params: AiMusicToolsLaunchParams?) {
        params ?: return
        if (!params.lyric.isNullOrEmpty()) {
            mBinding.flLyricsInput.inputDesc.setText(params.lyric)
        }
        if (!params.style.isNullOrEmpty()) {
            mBinding.flStyleInput.inputDesc.setText(params.style)
        }

        if (params.isCloseAutoTime == 1L) {
            mBinding.ivAutoTime.isSelected = false
            mBinding.sbPlayer.visibility = View.VISIBLE
            mBinding.tvAutoTime.visibility = View.VISIBLE
            params.customTime?.toLong()?.let {
                // Custom durations outside 30..300 are ignored and the seek bar keeps its current
                // progress.
                if (it in 30..300) {
                    mBinding.sbPlayer.progress = it.toInt()
                }
            }
        } else {
            mBinding.ivAutoTime.isSelected = true
            mBinding.sbPlayer.visibility = View.GONE
            mBinding.tvAutoTime.visibility = View.GONE
        }

        lyricsTitle = params.lryicTitle ?: ""
        userEdited = "gallery_detail" != params.position

        updateCreateButtonState()
    }


    @SuppressLint("SetTextI18n")
    private fun onStyleSelected(adapter: AiMusicStylesAdapter, position: Int) {
        val style = adapter.data[position] as AiMusicStyle
        val styleStr = style.styleContent

        if (mBinding.flStyleInput.inputDesc.text?.toString() != styleStr) {
            mBinding.flStyleInput.inputDesc.setText(styleStr)
        }

        // Tapping the style that is already playing pauses it instead of restarting it.
        if (style.playing) {
            PlayerManager.pause2()
        } else {
            playStyleAudio(style)
        }

        adapter.selectItem(position)
        adjustStyleInputHeight()
    }

    private fun playStyleAudio(musicStyle: AiMusicStyle) {
        context?.let {
            val url = FileUriHelper.getRawResUri(it, musicStyle.audioResId)
            val uri = Uri.parse(url)
            PlayerManager.play(uri, object : Player.Listener {

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                }

                // When the preview finishes, the item's playing icon and cover rotation are reset
                // and the player is stopped, so the next tap starts playback again.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        resetStyleItem(musicStyle)
                        PlayerManager.stop2()
                    }
                }
            })
        }
    }

    private fun pickLyricsTitle(position: Int) {
        viewModel?.lyricsTitles?.let {
            if (position in it.indices) {
                lyricsTitle = ""
                lyricsTitle = it[position]
            }
        }
    }

    private fun showAutoTimeDialog() {
        if (activity == null) {
            return
        }
        val autoTimeInfoFlag = "autoTimeInfo"
        childFragmentManager.findFragmentByTag(autoTimeInfoFlag) ?: run {
            val title = getString(R.string.dialog_ai_music_auto_time_title)
            val content = getString(R.string.dialog_ai_music_auto_time_desc)
            val buttonText = getString(R.string.dialog_ai_music_auto_time_ok)
            val params =
                BottomTipsPopWindowDialogParam(title, content, buttonText)
            BottomTipsDialog.newInstance(params).show(childFragmentManager, autoTimeInfoFlag)
        }
    }

    private fun showLyricsEditDialog() {
        mBinding.flLyricsInput.clearFocus()
        childFragmentManager.findFragmentByTag("expand_dialog") ?: run {
            val params = mBinding.flLyricsInput.inputDesc.text.toString()
            EditBottomPopWindowDialog.newInstance(params).apply {
                setCallback {
                    onLyricsEdited(it ?: "")
                }
            }.show(childFragmentManager, "expand_dialog")
        }
    }

    private fun onLyricsEdited(str: String) {
        mBinding.flLyricsInput.inputDesc.setText(str)
        adjustLyricsInputHeight()
    }

    /**
     * Height follows the line count: under 5 lines gives 144; 5 to 7 lines gives 52 + lines × 18
     * (6 lines: 52 + 108 = 160); 8 or more is capped at 196.
     */
    private fun adjustLyricsInputHeight() {
            TransitionManager.beginDelayedTransition(mBinding.flLyricsInput)
            val max = if (mBinding.flLyricsInput.inputDesc.lineCount < 5) {
                SizeUtils.dp2px(144f)
            } else {
                if (mBinding.flLyricsInput.inputDesc.lineCount < 8) {
                    SizeUtils.dp2px(52f + (mBinding.flLyricsInput.inputDesc.lineCount) * 18)
                } else {
                    SizeUtils.dp2px(196f)
                }
            }
            mBinding.flLyricsInput.inputDesc.layoutParams.apply {
                height = max
                mBinding.flLyricsInput.inputDesc.layoutParams = this
            }
        }

    private fun adjustStyleInputHeight() {
        // The style input has two heights: under 3 lines gives 88, otherwise 106. The text view
        // and its container are both set, so they stay the same size.
        val max = if (mBinding.flStyleInput.inputDesc.lineCount < 3) {
            SizeUtils.dp2px(88f)
        } else {
            SizeUtils.dp2px(106f)
        }
        mBinding.flStyleInput.inputDesc.layoutParams.apply {
            height = max
            mBinding.flStyleInput.inputDesc.layoutParams = this
        }
        mBinding.flStyleInput.layoutParams.apply {
            height = max
            mBinding.flStyleInput.layoutParams = this
        }
    }

    // Shift the root up so the style input stays above the keyboard
    private fun moveRootForKeyboard(keyboardHeight: Int) {
        val activity = requireActivity()
        activity as CommonBaseActivity
        val statusBarHeight = activity.getSystemInsets().top
        // This is the screen position of the style container's bottom once the keyboard is open,
        // less an 8dp margin. Example: bottom 1800 + keyboard 900 − margin 24 + status bar 80 =
        // 2756.
        val bottom = mBinding.llStyleInputContainer.bottom + keyboardHeight - 8f.dipToPxInt() + statusBarHeight
        val windowHeight = mBinding.rootView.height
        // If the container already fits, nothing moves. Otherwise diff is negative, and the root
        // slides up by exactly the overflow (window 2400 gives −356).
        if (bottom <= windowHeight) {
            return
        }
        val diff = windowHeight - bottom
        mBinding.rootView.animate().translationY(diff.toFloat())
            .setDuration(300).start()
    }

    private fun resetStyleItem(style: AiMusicStyle) {
        style.playing = false
        style.rotation = 0f
        val pos = styleAdapter.data.indexOf(style)
        // indexOf returns −1 when the style is no longer in the adapter's data.
        if (pos < 0 || pos >= styleAdapter.data.size) {
            return
        }
        // getViewByPosition returns null when the row has no bound view, for example when it is
        // scrolled off screen; the flags above are still reset so the row shows correctly when it
        // is rebound.
        styleAdapter.getViewByPosition(pos, R.id.iv_style_playing)?.run {
            visibility = View.GONE
        }
        styleAdapter.getViewByPosition(pos, R.id.iv_style_cover).let {
            if (it != null) {
                styleAdapter.stopRotation(it)
            }
        }
    }

    internal fun updateCreateButtonState() {
        // Until the user has edited something, Create stays disabled whatever the text is. After
        // that, it is enabled exactly when the lyrics are non-empty. The params dialog always
        // mirrors the button.
        if (!userEdited) {
            if (mBinding.flCreate.isEnabled) {
                mBinding.flCreate.setEnabledWithAlpha(false)
            }
            paramsDialog?.updateCreateButtonStatus(mBinding.flCreate.isEnabled)
            return
        }
        (mBinding.flLyricsInput.inputDesc.text.isNotEmpty()).let {
            if (it != mBinding.flCreate.isEnabled) {
                mBinding.flCreate.setEnabledWithAlpha(it)
            }
        }
        paramsDialog?.updateCreateButtonStatus(mBinding.flCreate.isEnabled)

    }

    private fun scrollLyricsInput(focus: Boolean) {
        if (focus) {
            mBinding.flLyricsInput.onKeyboardShow(0)
        } else {
            mBinding.flLyricsInput.onKeyboardHide(0)
        }
    }

    private fun updateAutoTimeViews() {
        mBinding.sbPlayer.visibility = if (mBinding.ivAutoTime.isSelected) View.GONE else View.VISIBLE
        mBinding.tvAutoTime.visibility = if (mBinding.ivAutoTime.isSelected) View.GONE else View.VISIBLE
    }

    private fun startGeneration(dialog: GeneratorParamsDialog?) {
        dialog?.dismiss()

        val lyricsStr = mBinding.flLyricsInput.inputDesc.text?.toString() ?: ""
        val styleStr = mBinding.flStyleInput.inputDesc.text?.toString() ?: ""

        // The click is reported before validation, so rejected attempts are recorded as well.
        EventReporter.reportAiMusicGenerateClick(lyricsStr, styleStr, mBinding.ivAutoTime.isSelected)

        // The lyrics must not be blank and may be at most 1500 characters. The style may be empty,
        // and at most 150 characters.
        if (lyricsStr.isBlank()) {
            ToastUtils.showShort(R.string.ai_music_lyrics_empty)
            return
        } else if (lyricsStr.length > 1500) {
            ToastUtils.showShort(R.string.ai_music_lyrics_too_long)
            return
        }

        // A whitespace-only style is sent as an empty string.
        val contentStr = if (styleStr.isBlank()) {
            ""
        } else {
            styleStr
        }

        if (contentStr.length > 150) {
            ToastUtils.showShort(R.string.ai_music_style_too_long)
            return
        }

        // A duration of 0 means auto time; otherwise it is the seek bar value in seconds.
        val autoTime = if (mBinding.ivAutoTime.isSelected) {
            0
        } else {
            mBinding.sbPlayer.progress
        }
        BadgeStore.markFeatureUsed("aiMusic")
        // With too few credits, nothing is submitted. The failure is reported and the store opens
        // instead.
        if (AppStateHolder.getInstance().getCredits() < creditsCost) {
            EventReporter.reportAiMusicGenerateCallback(lyricsStr, contentStr, autoTime == 0, false, "no_credits")
            showCreditsActivity("ai_music")
            AppStateHolder.getInstance().refreshCredits()
            return
        }

        viewModel?.submitAiMusic(lyricsTitle, lyricsStr, contentStr, autoTime)
    }

    private fun applyCreditsConfig(config: VideoGeneratorConfig?) {
        // Only the first text-to-audio entry in the config is used; null if there is none.
        val creditsConfig = config?.creditsCostConfig?.firstOrNull {
            it.isText2Audio()
        }
        viewModel?.updateSelectedConfig(creditsConfig)
        viewModel?.updateSelectedNumOption(AiGeneratorNumOption())
    }

    @OptIn(UnstableApi::class)
    override fun initView() {
        mBinding.flCreate.setEnabledWithAlpha(false)

        keyboardHelper = KeyboardHeightWatcher(requireActivity())
        keyboardHelper?.listener = this

        mBinding.flLyricsInput.inputDesc.addTextChangedListener(getPromptTextWatcher())
        mBinding.flStyleInput.inputDesc.addTextChangedListener(getStylePromptTextWatcher())

        mBinding.ivAutoTimeInfo.setOnClickListener {
            onAutoTimeInfoClick(it)
        }

        mBinding.ivAutoTime.setOnClickListener {
            onAutoTimeOverrideClick(it)
        }

        mBinding.flCreate.setOnClickListener {
            onCreateClick(it)
        }
        val needHelpString = getString(R.string.ai_music_need_help)
        val needHelpSb = SpannableStringBuilder(needHelpString).apply {
            setSpan(UnderlineSpan(), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBinding.needHelpTip.text = needHelpSb
        mBinding.needHelpTip.setOnClickListener {
            onNeedHelpClick(it)
        }

        mBinding.sbPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mBinding.tvAutoTime.text = "${progress}s"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // The seek bar listener only fires on changes, so the initial label is set by hand.
        mBinding.tvAutoTime.text = "${mBinding.sbPlayer.progress}s"
        // This listener replaces the one above, so it also counts the toggle as an edit.
        mBinding.ivAutoTime.setOnClickListener {
            onAutoTimeOverrideClick(it)
            onAutoTimeToggleClick(it)
        }
        // Auto time is on by default; applyLaunchParams can switch it off afterwards.
        mBinding.ivAutoTime.isSelected = true
        updateAutoTimeViews()

        mBinding.ivExpand.setOnClickListener {
            onExpandClick(it)
        }

        // The lyric samples replace any existing entries rather than adding to them.
        viewModel?.lyricSamples?.let {
            mBinding.flLyricsInput.sampleList.clear()
            mBinding.flLyricsInput.sampleList.addAll(it)
        }
        mBinding.flLyricsInput.setOnRandomReplaceListener(object : RandomReplaceListener {
            override fun onRandomReplace(index: Int) {
                pickLyricsTitle(index)
            }
        })

        mBinding.flLyricsInput.inputDesc.setOnFocusChangeListener { v, b ->
            onLyricsFocusChanged(v, b)
        }

        mBinding.flStyleInput.inputDesc.setOnFocusChangeListener { v, hasFocus ->
            onStyleFocusChanged(v, hasFocus)
        }

        mBinding.rootView.setOnClickListener {
            onRootViewClick(it)
        }

        mBinding.llAiLyrics.setOnClickListener {
            onAiLyricsClick(it)
        }

        mBinding.flCreate.tvCreate.setText(R.string.ai_music_create)

        mBinding.flStyleInput.setBackgroundResource(0)
        styleAdapter = AiMusicStylesAdapter().apply {
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                    onStyleItemClick(adapter!!, view, i)
                }
            }
        }
        mBinding.rvStyles.adapter = styleAdapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvStyles.layoutManager = layoutManager
        mBinding.rvStyles.addItemDecoration(SpacingItemDecoration(0, 12f.dipToPxInt()))
        styleAdapter.setNewData(viewModel?.styles)
        viewModel?.startObservingCredits()

        // getViewByPosition in resetStyleItem looks up row views through the RecyclerView bound
        // here.
        styleAdapter.bindToRecyclerView(mBinding.rvStyles)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are applied; a cancelled lyrics screen keeps the current text
        // and title.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE) {
            // The title is set before the text. If the returned prompt is null or empty,
            // PromptTextWatcher clears the title again.
            lyricsTitle = data?.getStringExtra("lyricsTitle") ?: ""
            mBinding.flLyricsInput.inputDesc.setText(data?.getStringExtra("prompt"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Launch params are read here so they are ready when onViewCreated applies them.
        launchParams = arguments?.getSerializable("image_2_video_launch_params_key") as AiMusicToolsLaunchParams?
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator?.end()
        // The lazy watchers return the same instances that initViews added, so removal matches
        // them.
        mBinding.flLyricsInput.inputDesc.removeTextChangedListener(getPromptTextWatcher())
        mBinding.flStyleInput.inputDesc.removeTextChangedListener(getStylePromptTextWatcher())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden, playback stops and the selected style's playing indicator and rotation are
        // reset.
        if (hidden) {
            PlayerManager.stop2()
            val stylesCount = styleAdapter.data.size
            val playingStylePosition = styleAdapter.selectPosition
            if (playingStylePosition in 0 until stylesCount) {
                val playingStyle = styleAdapter.data[styleAdapter.selectPosition] as AiMusicStyle
                resetStyleItem(playingStyle)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only if it is actually playing. The selected item is then re-selected
        // so it reflects the paused state.
        if (PlayerManager.getPlayer().isPlaying) {
            PlayerManager.pause2()
            val stylesCount = styleAdapter.data.size
            val playingStylePosition = styleAdapter.selectPosition
            if (playingStylePosition in 0 until stylesCount) {
                styleAdapter.selectItem(styleAdapter.selectPosition)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Keyboard callbacks are attached only while this page is visible, so a hidden page never
        // shifts its root or resizes its inputs.
        if (isVisibleToUser) {
            keyboardHelper?.listener = this
        } else {
            keyboardHelper?.listener = null
        }
    }

    override fun onKeyboardHidden(keyboardHeight: Int) {
        adjustLyricsInputHeight()
        adjustStyleInputHeight()
        // Once the keyboard closes, the input heights are recalculated and the root slides back to
        // its resting position.
        mBinding.rootView.animate().translationY(0f).setDuration(300).start()
        getListener()?.onBack()
    }

    override fun onKeyboardShown(keyboardHeight: Int) {
        // The height is kept so onStyleFocusChanged can shift the root when focus moves to the
        // style input while the keyboard is already open.
        this.keyboardHeight = keyboardHeight
        // The root moves only for the style input; the lyrics input scrolls on its own through
        // onFocusGained.
        if (mBinding.flStyleInput.inputDesc.isFocused) {
            moveRootForKeyboard(keyboardHeight)
        }
        getListener()?.onMenuItemSelected(keyboardHeight)
    }

    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without saved state, uploadViewHeight falls back to −1.
        uploadViewHeight = savedInstanceState?.getInt("uploadViewHeight") ?: -1
        super.onViewCreated(view, savedInstanceState)
        observeMusicViewModel()
        applyLaunchParams(launchParams)
    }

    override fun createViewModel(): AiMusicViewModel {
        return ViewModelProvider(this)[AiMusicViewModel::class.java]
    }
}
