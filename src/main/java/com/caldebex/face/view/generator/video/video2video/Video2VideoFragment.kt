/*
 * Runs the video-to-video generation screen: the user picks a video, chooses a template from a
 * horizontal list and submits, and the result opens in gallery detail. Templates arrive as floors
 * from the view model and are flattened into the adapter. A picked video arrives through the view
 * model's localVideo (or an album result) and is stored in selectedAlbums. Submitting checks
 * credits and then calls submitVideo2Video; taskDetails then broadcasts a GalleryAddEvent and
 * navigates to gallery detail. uploadReady, selectedAlbums and the adapter's selected position
 * decide whether the submit button is enabled, and resumed, hidden and moreDialogShown decide
 * whether the template preview plays.
 */
package com.caldebex.face.view.generator.video.video2video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Size
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.databinding.FragmentVideo2videoBinding
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.view.generator.video.templateimage2video.AiToolsTemplateAdapter
import com.caldebex.face.view.generator.video.templateimage2video.MoreTemplatesBottomPopWindowDialog
import com.caldebex.face.view.generator.video.templateimage2video.TemplateVideoListener
import com.caldebex.face.widget.VideoUploadView
import com.caldebex.evveza.WebLinkHelper
import com.caldebex.evveza.utils.PhotoPicker
import com.caldebex.evveza.utils.VideoInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.tracking.EventReporter
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import launcher.PageLauncher
import state.AppStateHolder
import badge.BadgeStore
import event.GalleryAddEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import decoration.SpacingItemDecoration
import ui.view.scrollToMidLinearOnLayout
import ui.view.setEnabledWithAlpha
import event.TemplateFavoriteEvent
import event.TemplateUpdateEvent

class Video2VideoFragment : BaseVideoGeneratorFragment<FragmentVideo2videoBinding, Video2VideoViewModel>() {

    /**
     * Assigned in onAttach, so it exists before any listener set up in initView can call
     * launchPicker.
     */
    private lateinit var photoPicker: PhotoPicker
    /**
     * Holds the template list and the selected index; -1 means no template is selected, as the
     * checks in onHomeFloorsChanged and updateSubmitButton assume.
     */
    private val homeAdapter by lazy { AiToolsTemplateAdapter() }
    /**
     * The first entry's originPath is the video that gets submitted, and its width and height
     * become the submitted Size; while this is null or empty the submit button stays disabled.
     */
    private var selectedAlbums: ArrayList<AlbumLaunchReturnParams>? = null
    /**
     * Read from the arguments in onCreate; its template sets the initial selection and is the
     * fallback for resolvedTemplate.
     */
    private var launchParams: Text2ImageStyleLaunchParams? = null
    private var needsInitialScroll = false
    /**
     * resumed, hidden and moreDialogShown are read together in resumePreviewIfVisible; preview
     * restarts only when all three allow it.
     */
    private var resumed = false
    private var hidden = false
    private var moreDialogShown = false
    /**
     * First gate in updateSubmitButton: while false the button is disabled whatever else is set.
     */
    private var uploadReady = false
    private var shouldOpenPicker = true

    /**
     * Returning null gives the base class no prompt history for this screen.
     */
    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? = null

    companion object Launcher {
        /**
         * Stores params under "launch_data", the key onCreate reads them back from.
         */
        fun createInstance(params: Text2ImageStyleLaunchParams?): Video2VideoFragment {
            val args = Bundle().apply {
                putSerializable("launch_data", params)
            }
            return Video2VideoFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Wires the listeners, applies the launch params, clears the work dir and fetches templates,
     * then registers for EventBus. The first updateSubmitButton call disables the button because
     * uploadReady starts false.
     */
    override fun initView() {
        updateSubmitButton()
        binding.multiUploadView.setPhotoUploadListener(object : VideoUploadView.PhotoUploadListener {
            override fun onPickerRequested() {
                launchPicker()
            }

            // Only marks readiness; the button still stays off until selectedAlbums has an entry
            // and a template is selected.
            override fun onUploadReady() {
                uploadReady = true
                updateSubmitButton()
            }

            override fun onCleared() = Unit

            override fun onRetryRequested() {
                launchPicker()
            }
        })
        binding.rvTemplates.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvTemplates.adapter = homeAdapter
        homeAdapter.bindToRecyclerView(binding.rvTemplates)
        // A tap selects the row, shows its credit cost, clears its new badge only when it has a
        // non-empty id, and then re-evaluates the button.
        homeAdapter.setOnItemClickListener { adapter, _, position ->
            selectTemplate(position)
            val template = (adapter as AiToolsTemplateAdapter).data[position]
            updateCreditsText(template)
            if (template.isNewBadge && template.templateId.isNotEmpty()) {
                AiTaskUtils.markTemplateSeen(template)
            }
            uploadReady = true
            updateSubmitButton()
        }
        // Both the view model and the report get the negated current favorite flag; the row is
        // redrawn later by onTemplateFavoriteChangedEvent.
        homeAdapter.setOnItemChildClickListener { _, view, position ->
            when (view?.id) {
                R.id.favorite -> {
                    val template = homeAdapter.data[position]
                    viewModel?.favoriteTemplate(template, !template.favorite)
                    EventReporter.reportTemplateFavorite(template.templateId, !template.favorite)
                }
            }
        }
        // dp2px converts the spacing to pixels so it scales with screen density.
        binding.rvTemplates.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(18f), SizeUtils.dp2px(12f)))
        binding.tvMoreTemplates.setOnClickListener {
            // isFastClick drops rapid repeat taps, but the tracking call below still runs on every
            // click.
            if (!ClickUtils.isFastClick()) {
                showMoreTemplatesDialog()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvSubmitFull.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                submitGeneration()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.includeError.tvRetry.setOnClickListener {
            viewModel?.fetchTemplateList()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val helpText = SpannableStringBuilder(getString(R.string.need_help))
        // Underlines the whole help text, from 0 to its length.
        helpText.setSpan(UnderlineSpan(), 0, helpText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.needHelpTip.text = helpText
        binding.needHelpTip.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                val url = buildHelpUrl("video_to_video")
                WebLinkHelper.openInWebView(requireActivity(), "", url)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvSubmitFull.tvCreate.text = getString(R.string.create)
        // No template is loaded yet, so the cost comes from the launch template or the fallback
        // config; "--" appears only when both are null.
        binding.tvSubmitFull.tvCreateCredits.text = resolveCreditCost()?.toString() ?: "--"
        // May set uploadReady depending on where the screen was launched from.
        applyLaunchParams(launchParams)

        viewModel?.clearWorkDir()
        viewModel?.fetchTemplateList()
        // Paired with unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Playback stops while paused; onResume restarts it only through resumePreviewIfVisible.
        stopCurrentPreview()
        binding.multiUploadView.pause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        resumePreviewIfVisible()
    }

    /**
     * Hiding always stops playback; showing again resumes it only if the other flags allow.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        hidden = isHidden
        if (isHidden) {
            stopCurrentPreview()
            binding.multiUploadView.pause()
        } else {
            resumePreviewIfVisible()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter outlives the view, so its preview is released on fragment destruction, while
        // the upload view is released in onDestroyView.
        releasePreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.multiUploadView.release()
        EventBus.getDefault().unregister(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // updateLoading treats null like true, so only an explicit false hides the loading group.
        viewModel?.loading?.observe(this) { loading ->
            updateLoading(loading)
        }
        viewModel?.failed?.observe(this) { failed ->
            binding.includeError.root.visibility = if (failed == true) View.VISIBLE else View.GONE
        }
        viewModel?.floors?.observe(this) { floors ->
            onHomeFloorsChanged(floors)
        }
        viewModel?.taskDetails?.observe(this) { resource ->
            onTaskDetailsLoaded(resource)
        }
        viewModel?.localVideo?.observe(this) { videoPath ->
            applySelectedVideo(videoPath)
        }
    }

    /**
     * Users without a subscription go to the subscribe page with launchFrom; subscribers go to the
     * credits page with position.
     */
    override fun showCreditsActivity(position: String, launchFrom: String) {
        if (!SubscribeManager.getInstance().isSubscribed()) {
            PageLauncher.openSubscribePage(requireActivity(), launchFrom)
        } else {
            PageLauncher.openCreditsPage(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 2526 is handled; every other result is ignored.
        when (resultCode) {
            android.app.Activity.RESULT_OK -> {
                when (requestCode) {
                    2526 -> {
                        // Replaces the selection with the returned list and shows its first path.
                        // uploadReady is set even if the list is null or empty, but then
                        // updateSubmitButton still disables the button because selectedAlbums is
                        // empty.
                        selectedAlbums = data?.getSerializableExtra("album_return_list") as ArrayList<AlbumLaunchReturnParams>?
                        selectedAlbums?.map { item -> item?.originPath }?.firstOrNull()?.let { videoPath ->
                            binding.multiUploadView.setVideoPath(videoPath)
                        }
                        uploadReady = true
                        updateSubmitButton()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A selection is forwarded to the view model only when info is non-null and isConfirmed is
        // true; otherwise the callback only logs.
        photoPicker = PhotoPicker(this) { info ->
            if (info?.isConfirmed == true) {
                LogUtils.d("PhotoPicker", "选中: ${info.path}")
                viewModel?.handleVideoUri(info.uri)
            } else {
                LogUtils.d("PhotoPicker", "未选择文件")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields null when the fragment was created without the "launch_data" argument.
        launchParams = arguments?.getSerializable("launch_data") as Text2ImageStyleLaunchParams?
    }

    /**
     * Rebuilds selectedAlbums as a single entry whose four path fields are all the picked path. A
     * missing width or height defaults to 1, so with no VideoInfo the submit later sends Size(1,
     * 1).
     */
    private fun applySelectedVideo(videoPath: Pair<String?, VideoInfo?>) {
        videoPath.first?.let { path ->
            selectedAlbums = ArrayList()
            selectedAlbums?.add(
                AlbumLaunchReturnParams(
                    path, path, path, path,
                    videoPath.second?.width ?: 1, videoPath.second?.height ?: 1
                )
            )
            binding.multiUploadView.setVideoPath(path)
            uploadReady = true
            updateSubmitButton()
        }
    }

    /**
     * Redraws the old row only if its index is in range, then redraws the new one. The scroll is
     * posted so it runs after the changes have been laid out.
     */
    private fun selectTemplate(position: Int) {
        if (homeAdapter.selectedPosition() in homeAdapter.data.indices) {
            homeAdapter.notifyItemChanged(homeAdapter.selectedPosition())
        }
        homeAdapter.setSelectedPosition(position)
        homeAdapter.notifyItemChanged(position)
        binding.rvTemplates.post {
            binding.rvTemplates.scrollToMidLinearOnLayout(binding.rvTemplates, position)
        }
    }

    /**
     * Steps in order: check the selection is valid, mark the feature used, track the click, check
     * credits, then take the video. For example, with 5 credits and a cost of 10 it records
     * "no_credits", opens the credits or subscribe page and stops. A null cost counts as 0, so the
     * check always passes.
     */
    private fun submitGeneration() {
        homeAdapter.data.indices.takeIf { homeAdapter.selectedPosition() in it } ?: return
        val template = homeAdapter.data[homeAdapter.selectedPosition()]
        BadgeStore.markFeatureUsed("Video2VideoFragment")
        AigcEventTracker.trackGenerateClick("", template.templateId, null, null)

        val currentCredits = AppStateHolder.getInstance().getCredits()
        val requiredCredits = resolveCreditCost() ?: 0
        if (currentCredits < requiredCredits) {
            AigcEventTracker.trackSubmitResult(false, "no_credits", template.templateId)
            showCreditsActivity("video_to_video", "video_to_video_${template.templateId}")
            return
        }

        // With no picked video it returns quietly, after the click has already been tracked.
        val videoPathParam = selectedAlbums?.firstOrNull()?.originPath ?: return
        // The line above returned when the list was null or empty, so first() has an element here.
        val firstAlbum = selectedAlbums!!.first()
        val selectedFileSize = Size(firstAlbum.width, firstAlbum.height)
        viewModel?.submitVideo2Video(videoPathParam, template.templateId,
            template.templateTitle.orEmpty(), selectedFileSize)
    }

    private fun launchPicker() {
        val oldList = arrayListOf<String>()
        selectedAlbums?.forEach {
            it?.originPath?.let { data -> oldList.add(data) }
        }
        // Asks the picker for any video MIME type; the result comes back through the callback set
        // in onAttach.
        photoPicker.pick("video/*")
        shouldOpenPicker = false
    }

    /**
     * Flattens all floors into one list, keeping the first template seen for each id; for example,
     * floors [A, B] and [B, C] become [A, B, C].
     */
    private fun onHomeFloorsChanged(floors: List<HomeFloor>?) {
        val templates = mutableListOf<Template>()
        floors?.forEach { floor ->
            floor.templates?.forEach { template ->
                if (!containsTemplate(templates, template)) {
                    templates.add(template)
                }
            }
        }

        // Because ids are unique after de-duplication, at most one row matches. On a match the
        // launch template is replaced with the list's instance, so the fallback in
        // resolvedTemplate carries the loaded data.
        templates.forEachIndexed { index, template ->
            if (template.templateId == launchParams?.template?.templateId) {
                homeAdapter.setSelectedPosition(index)
                launchParams?.template = template
                updateSubmitButton()
            }
        }

        // Falls back to the first row only when nothing is selected yet; an existing selection is
        // kept.
        if (homeAdapter.selectedPosition() == -1 && templates.isNotEmpty()) {
            homeAdapter.setSelectedPosition(0)
            updateSubmitButton()
        }

        // The selection is set before the data so the rows bind with it already in place.
        homeAdapter.setNewData(templates)
        // The "more templates" link appears only with 6 or more templates.
        binding.tvMoreTemplates.visibility = if (templates.size >= 6) View.VISIBLE else View.GONE

        binding.rvTemplates.scrollToMidLinearOnLayout(binding.rvTemplates, homeAdapter.selectedPosition())
        if (needsInitialScroll) {
            needsInitialScroll = false
            binding.rvTemplates.postDelayed({ launchPicker() }, 100)
        }
        // resolvedTemplate now reads the new adapter data, so the label shows the selected row's
        // cost.
        updateCreditsText(resolvedTemplate)
    }

    private fun showMoreTemplatesDialog() {
        // Returns if there are no floors yet or the dialog is already attached under its tag.
        val floors = viewModel?.floors?.value ?: return
        if (childFragmentManager.findFragmentByTag("more_template_dialog") != null) return

        val selectedTemplateId = homeAdapter.data[homeAdapter.selectedPosition()].templateId
        // Copies the floors so that prepending the favorites floor at index 0 leaves the view
        // model's list unchanged.
        val dialogFloors = ArrayList(floors)
        viewModel?.templates4?.value?.let { myTemplates ->
            dialogFloors.add(0, HomeFloor(myTemplates, "", getString(R.string.favorite_template_title)))
        }
        val fragment = MoreTemplatesBottomPopWindowDialog.newInstance(
            dialogFloors, "", selectedTemplateId
        )
        fragment.setLifecycleListener(object : TemplateVideoListener {
            // onSuccess stops the inline preview; onError clears moreDialogShown and lets the
            // preview resume.
            override fun onSuccess() {
                stopCurrentPreview()
            }

            override fun onError() {
                moreDialogShown = false
                resumePreviewIfVisible()
            }
        })
        fragment.setTemplateClickListener(object : MoreTemplatesBottomPopWindowDialog.TemplateClickListener {
            override fun onTemplateClick(type: Template) {
                // Looks the template up by id in this fragment's list and ignores ids that are not
                // there.
                val targetPosition = homeAdapter.data.indexOfLast { it.templateId == type.templateId }
                if (targetPosition != -1) {
                    selectTemplate(targetPosition)
                }
            }

            override fun onTemplateFavoriteClick(template: Template) {
                viewModel?.favoriteTemplate(template, !template.favorite)
                EventReporter.reportTemplateFavorite(template.templateId, !template.favorite)
            }
        })
        // Showing a DialogFragment after the state has been saved throws, so the dialog is skipped
        // then and moreDialogShown stays false.
        if (!childFragmentManager.isStateSaved) {
            fragment.show(childFragmentManager, "more_template_dialog")
            moreDialogShown = true
        }
    }

    /**
     * startCurrentPreview, stopCurrentPreview and releasePreview each act only when the selected
     * index is inside the adapter data.
     */
    private fun startCurrentPreview() {
        homeAdapter.data.indices.takeIf { homeAdapter.selectedPosition() in it }?.let {
            homeAdapter.startPreview()
        }
    }

    private fun stopCurrentPreview() {
        homeAdapter.data.indices.takeIf { homeAdapter.selectedPosition() in it }?.let {
            homeAdapter.stopPreview()
        }
    }

    private fun releasePreview() {
        homeAdapter.data.indices.takeIf { homeAdapter.selectedPosition() in it }?.let {
            homeAdapter.releasePreview()
        }
    }

    /**
     * Redraws every row whose id matches the changed template.
     */
    @Subscribe
    fun onTemplateFavoriteChangedEvent(event: TemplateFavoriteEvent) {
        homeAdapter.data.forEachIndexed { index, template ->
            if (template.templateId == event.template.templateId) {
                homeAdapter.notifyItemChanged(index)
            }
        }
    }

    @Subscribe
    fun onUpdateTemplateNewEvent(event: TemplateUpdateEvent) {
        // Refreshes tasks through the view model, then clears the new badge on matching rows and
        // redraws them.
        viewModel?.refreshTasksFromFloors()
        homeAdapter.data.forEachIndexed { index, template ->
            LogUtils.d("it.templateId == ${template.templateId} event.templateId == ${event.templateId}")
            if (template.templateId == event.templateId) {
                template.clearNewBadge()
                homeAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    fun getPickerContext(): Context = requireContext()

    override fun createViewModel(): Video2VideoViewModel =
        ViewModelProvider(this).get(Video2VideoViewModel::class.java)

    private fun applyLaunchParams(params: Text2ImageStyleLaunchParams?) {
        params ?: return
        // A launch from gallery detail sets uploadReady to false; any other position sets it to
        // true.
        if ("gallery_detail" == params.position) {
            uploadReady = false
        } else {
            uploadReady = true
        }
        updateSubmitButton()
    }

    private fun resolveCreditCost(): Int? {
        val template = resolvedTemplate
        // Uses the template's own credit; when the template or its credit is null, uses the
        // configured fallback.
        return template?.templateCredit ?: CreditsCostConfigHelper.getFallbackCredits()
    }

    /**
     * Uses the adapter's selected row when its index is in range, otherwise the launch template;
     * for example, before the list loads the index is -1, so the launch template is used.
     */
    val resolvedTemplate: Template?
        get() {
            return homeAdapter.data.takeIf { homeAdapter.selectedPosition() in it.indices }
                ?.get(homeAdapter.selectedPosition()) ?: launchParams?.template
        }

    /**
     * 用 7 个占位模板填充列表
     */
    private fun buildPlaceholderTemplates(): List<Template> {
        // Creates seven independent default templates for the loading state.
        return List(7) { Template.createDefault() }
    }

    private fun updateLoading(loading: Boolean?) {
        // null counts as loading. While loading, the list shows placeholders and the error view is
        // hidden.
        binding.loadingGroup.visibility = if (loading == false) View.GONE else View.VISIBLE
        if (binding.loadingGroup.visibility == View.VISIBLE) {
            val placeholder = buildPlaceholderTemplates()
            homeAdapter.setNewData(placeholder)
            //重置异常视图
            binding.includeError.root.visibility = View.GONE
        }
    }

    /**
     * Two templates count as the same when their templateId values are equal.
     */
    private fun containsTemplate(list: List<Template>, template: Template): Boolean {
        return list.any { it.templateId == template.templateId }
    }

    /**
     * When not ready, the button is disabled at once. Otherwise it is enabled only when a video
     * entry exists and a template index is set. The change is posted to the root view and applied
     * only if it differs from the current state.
     */
    private fun updateSubmitButton() {
        if (!uploadReady) {
            if (binding.tvSubmitFull.isEnabled) {
                binding.tvSubmitFull.setEnabledWithAlpha(false)
            }
            return
        }
        viewModel?.selectedOptions?.value
        val shouldEnable = !selectedAlbums.isNullOrEmpty() && homeAdapter.selectedPosition() >= 0
        if (shouldEnable != binding.tvSubmitFull.isEnabled) {
            binding.root.post {
                binding.tvSubmitFull.setEnabledWithAlpha(shouldEnable)
            }
        }
    }

    private fun updateCreditsText(template: Template?) {
        // Unlike resolveCreditCost there is no fallback: a template with a null credit shows "--"
        // even when a fallback cost exists.
        binding.tvSubmitFull.tvCreateCredits.text = template?.templateCredit?.toString() ?: "--"
    }

    private fun onTaskDetailsLoaded(resource: Resource<List<TaskDetail>>) {
        // Null data is ignored. Otherwise the tasks are broadcast first, then gallery detail opens
        // with the same list.
        val data = resource.data ?: return
        EventBus.getDefault().post(GalleryAddEvent(data))
        ARouter.getInstance().build("/aigc/gallery_detail")
            .withSerializable(
                "launch_data",
                GalleryDetailLaunchParams(taskDetailList = data)
            )
            .navigation()
    }

    private fun resumePreviewIfVisible() {
        // Preview restarts only when the fragment is visible, resumed and the more-templates
        // dialog is not marked as shown.
        if (hidden || !resumed || moreDialogShown) return
        startCurrentPreview()
    }
}
