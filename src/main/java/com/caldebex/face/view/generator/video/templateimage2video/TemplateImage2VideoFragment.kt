/*
 * Keeps the selected template and an ordered list of photo paths in the fragment, while the view
 * model fetches templates and submits. Photos come from the launch params or the picker: pick
 * stores the slot, and onPhotoPicked face-checks the image off the main thread, then replaces or
 * appends at that slot. The launch template is selected directly, or first fetched by id when it
 * has no title; selectTemplate adds it to the card list and shows its credit cost. Submit checks
 * photos and credits, then chooses the live-portrait or the template request.
 */
package com.caldebex.face.view.generator.video.templateimage2video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.album_api.CheckFaceUtils
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.ClickUtils
import com.caldebex.evveza.utils.PhotoPicker
import com.caldebex.evveza.utils.VideoUriResolver
import com.caldebex.face.R
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.databinding.FragmentTemplateImage2videoBinding
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorFragment
import com.caldebex.face.view.imge2video.Image2VideoStyleViewModel
import com.caldebex.face.widget.MultiPhotoParams
import com.caldebex.face.widget.MultiPhotoUploadView
import com.caldebex.face.widget.PhotoItemParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.AppStateHolder

/**
 * The template image-to-video tool: one or two face photos (each face-checked) put into the
 * template the launch params carry; a live-portrait template animates the first photo.
 */
class TemplateImage2VideoFragment :
    BaseVideoGeneratorFragment<FragmentTemplateImage2videoBinding, Image2VideoStyleViewModel>() {

    /**
     * Read in onCreateView, so it is set before initView runs.
     */
    private var launchParams: Text2ImageStyleLaunchParams? = null
    /**
     * The currently selected template; without one, loadTemplate and submit do nothing.
     */
    private var template: Template? = null
    /**
     * Paths in slot order; photos[0] is the main photo of every submit and photos[1], when
     * present, the second.
     */
    private val photos = mutableListOf<String>()
    /**
     * The slot the next picked photo goes to, kept across the picker round trip.
     */
    private var pickSlot = 0
    /**
     * Created in onAttach; each non-null pick goes to onPhotoPicked.
     */
    private lateinit var picker: PhotoPicker
    private val templatesAdapter by lazy { AiToolsTemplateAdapter() }

    override fun createViewModel(): Image2VideoStyleViewModel =
        ViewModelProvider(this)[Image2VideoStyleViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument leaves both launchParams and template null.
        launchParams = arguments?.getSerializable("image_2_video_launch_params_key") as Text2ImageStyleLaunchParams?
        template = launchParams?.template
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        picker = PhotoPicker(this) { it?.let { pick -> onPhotoPicked(pick.uri) } }
    }

    override fun initView() {
        mBinding.multiUploadView.bindMultiPhotoParams(MultiPhotoParams(1, 2))
        mBinding.multiUploadView.multiPhotoUploadListener = object : MultiPhotoUploadView.MultiPhotoUploadListener {
            // Add targets the slot just past the last photo, so the picked one is appended.
            override fun onAddRequested() = pick(photos.size)
            override fun onPhotoClick(position: Int) = pick(position)
            override fun onPhotoLongClick(position: Int) = pick(position)
            override fun onPhotoCaptured(path: String?) {
                // Removes the photo with that path, if any, then redraws.
                photos.remove(path)
                showPhotos()
            }
            override fun onPhotoDeleted(position: Int) {
                // A position past the list is ignored so the redraw still happens.
                if (position < photos.size) photos.removeAt(position)
                showPhotos()
            }
        }
        mBinding.rvTemplates.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvTemplates.adapter = templatesAdapter
        // Tapping a card makes it the selected template.
        templatesAdapter.setOnItemClickListener { _, _, position -> selectTemplate(templatesAdapter.data[position]) }
        mBinding.tvTemplates.setText(R.string.tool_template_image2video)
        mBinding.tvMoreTemplates.setOnClickListener { if (!ClickUtils.isFastClick()) showMoreTemplates() }
        mBinding.tvSubmit.setOnClickListener { if (!ClickUtils.isFastClick()) submit() }
        // Retry repeats the template load after a failed fetch.
        mBinding.includeError.viewErrorBtn.setOnClickListener { loadTemplate() }
        // Launch photos fill the list in order; empty paths are skipped.
        launchParams?.picturePath?.takeIf { it.isNotEmpty() }?.let { photos.add(it) }
        launchParams?.picturePath2?.takeIf { it.isNotEmpty() }?.let { photos.add(it) }
        showPhotos()

        // A fetched template becomes the selected one.
        viewModel?.template?.observe(viewLifecycleOwner) { selectTemplate(it) }
        // false: the template could not be fetched
        viewModel?.loading?.observe(viewLifecycleOwner) {
            mBinding.flError.visibility = if (it == false) View.VISIBLE else View.GONE
        }
        viewModel?.taskDetailsLiveData?.observe(viewLifecycleOwner) {
            // The first task's subChannel is used as the type, or an empty string when there is
            // none.
            AiTaskUtils.dispatchTaskEvent(requireActivity(), it.data?.firstOrNull()?.subChannel ?: "", it)
        }
        loadTemplate()
    }

    /** A template known only by its id (deep link) is fetched first. */
    private fun loadTemplate() {
        val template = template ?: return
        // No title means only the id is known, so the template is fetched and selected when the
        // view model posts it.
        if (template.templateTitle == null) {
            viewModel?.queryTemplate(template.templateId)
        } else {
            selectTemplate(template)
        }
    }

    private fun selectTemplate(template: Template) {
        this.template = template
        // Adds the template as a card when no card has its id, so a template from the fetch or the
        // more dialog stays visible.
        if (templatesAdapter.data.none { it.templateId == template.templateId }) {
            templatesAdapter.setNewData(templatesAdapter.data + template)
        }
        // Selection is by id, and the full refresh clears the mark on whichever card held it
        // before.
        templatesAdapter.setSelectedTemplateId(template.templateId)
        templatesAdapter.notifyDataSetChanged()
        // The submit button shows this template's credit cost.
        mBinding.tvSubmit.tvCreateCredits.text = template.templateCredit.toString()
    }

    private fun showMoreTemplates() {
        // The more dialog gets one floor built from the current cards, with the current template
        // marked.
        val floor = HomeFloor(templatesAdapter.data, template?.floorId.orEmpty(), getString(R.string.tool_template_image2video))
        MoreTemplatesBottomPopWindowDialog.newInstance(arrayListOf(floor), floor.floorId, template?.templateId.orEmpty()).apply {
            setTemplateClickListener(object : MoreTemplatesBottomPopWindowDialog.TemplateClickListener {
                override fun onTemplateClick(template: Template) = selectTemplate(template)
                override fun onTemplateFavoriteClick(template: Template) {}
            })
        }.show(childFragmentManager, "more_templates")
    }

    private fun pick(slot: Int) {
        pickSlot = slot
        picker.pick()
    }

    /** A picked photo joins the template only when a single face is found in it. */
    fun onPhotoPicked(uri: Uri) {
        // The slot is captured now because pickSlot may change before the face check returns.
        val slot = pickSlot
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Decoding, scaling to at most 1024 and the face check all run on IO.
                val bitmap = BitmapUtils.scaleBitmapToMax(BitmapUtils2.decodeBitmap(context, uri), 1024)
                CheckFaceUtils.checkTemplate2VideoFace(context, uri, bitmap, 128)
            }
            if (!result.isSuccess) {
                // Result code 1 shows the no-face message; any other failure shows the unsuitable
                // one.
                ToastUtils.showShort(if (result.resultCode == 1) R.string.template_photo_no_face else R.string.template_photo_unsuitable)
                return@launch
            }
            val path = VideoUriResolver.getPath(context, uri)
            // A slot inside the list replaces that photo; a slot at or past the end appends, e.g.
            // with one photo, add (slot 1) adds a second.
            if (slot < photos.size) photos[slot] = path else photos.add(path)
            showPhotos()
        }
    }

    private fun showPhotos() {
        // Photos can be changed unless the launch params say otherwise.
        mBinding.multiUploadView.setPhotoItems(photos.map { PhotoItemParams(it, launchParams?.canChangePicture ?: true) })
        // Submit stays disabled until there is at least one photo.
        mBinding.tvSubmit.isEnabled = photos.isNotEmpty()
    }

    private fun submit() {
        val template = template ?: return
        if (photos.isEmpty()) {
            ToastUtils.showShort("At least choose one picture")
            return
        }
        // With too few credits the credits screen opens and the balance refreshes instead of
        // submitting.
        if (AppStateHolder.getInstance().getCredits() < template.templateCredit) {
            showCreditsActivity("template_image2video")
            AppStateHolder.getInstance().refreshCredits()
            return
        }
        // A live-portrait template uses only the first photo.
        if (template.isLivePortrait) {
            viewModel?.submitLivePortraitGenerate(template.styleId.orEmpty(), template.templateId, photos[0], template.templateTitle)
        } else {
            // The other templates take the first photo and the second when present, plus the
            // template's prompt, style and the launch resolution.
            viewModel?.submitTemplateImage2Video(
                template.prompt.orEmpty(), template, template.templateId, photos[0], photos.getOrNull(1),
                template.styleId, null, false, launchParams?.resolution
            )
        }
    }

    override fun showLoading() {
        // The overlay and the intercept view are shown and hidden together.
        mBinding.loadingGroup.visibility = View.VISIBLE
        mBinding.loadingIntercept.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mBinding.loadingGroup.visibility = View.GONE
        mBinding.loadingIntercept.visibility = View.GONE
    }

    /**
     * This tool offers no prompt history.
     */
    override fun getHistoryData(): LiveData<List<PromptHistoryItem>?>? = null

    companion object {
        /**
         * The launch params are read from these arguments in onCreateView.
         */
        fun newInstance(args: Bundle): TemplateImage2VideoFragment {
            return TemplateImage2VideoFragment().apply { arguments = args }
        }
    }
}
