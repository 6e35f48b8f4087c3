/*
 * A fragment that reuses the image-to-video generator screen for the text-to-image-to-video flow.
 * It reads its launch parameters from the arguments bundle and plugs in its own view model,
 * credit-config filters and event reports. Each generation option (duration, resolution, ratio,
 * count) comes first from the view model's current selection, then from the launch parameters,
 * then from saved defaults, and reportSelectedOptions writes the user's choice back to those
 * defaults. When the launch parameters ask for the new guide, an overlay is added to the container
 * view; while it is attached, create clicks open a sample task's gallery detail instead of
 * generating.
 */
package app.generator.text2video

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import android.graphics.BitmapFactory
import com.caldebex.face.R
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.dialog.generator.params.GeneratorParamsDialog
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.GeneratorParams
import com.caldebex.face.utils.VideoGeneratorDefaults
import com.caldebex.face.view.generator.video.image2video.Image2VideoFragment
import com.caldebex.face.view.generator.video.image2video.Image2VideoViewModel
import com.caldebex.evveza.AigcExpendGuideView
import com.caldebex.evveza.WebLinkHelper
import app.tracking.EventReporter
import badge.BadgeStore
import ui.view.dipToPxInt
import ui.view.setEnabledWithAlpha
import java.lang.reflect.ParameterizedType

class Text2ImageVideoFragment : Image2VideoFragment() {
    companion object {
        /**
         * The launch parameters are later read from this bundle by readLaunchParams under its
         * fixed key.
         */
        fun newInstance(args: Bundle): Text2ImageVideoFragment {
            return Text2ImageVideoFragment().apply {
                arguments = args
            }
        }
    }

    override val albumRequestCode: Int
        get() = 3134

    override fun getParameterizedType(): ParameterizedType {
        // Takes the generic supertype of Image2VideoFragment, since this class adds no type
        // arguments of its own; the !! throws if there is no superclass, and the cast throws if
        // that supertype is not parameterized.
        return Text2ImageVideoFragment::class.java.superclass!!.genericSuperclass as ParameterizedType
    }

    override fun readLaunchParams() {
        // A missing bundle or key leaves launchParams null; a stored value of another type makes
        // the cast throw.
        launchParams = arguments?.getSerializable("text_2_image_2_video_launch_params_key") as Text2ImageStyleLaunchParams?
    }

    /**
     * When this is non-null and is a child of the container view, the guide counts as active,
     * which changes onCreateClick and refreshCreateButton.
     */
    private var guideView: AigcExpendGuideView? = null

    override fun isImage2VideoConfig(value: CreditsCostConfig): Boolean = value.isText2Image2VideoType()

    override fun isImage2VideoConfigV2(value: CreditsCostConfigV2): Boolean = value.isText2Image2VideoType()

    override fun getDailyGenerationEvent(): String {
        return "clipfly_app_image_to_video_daily_generation"
    }

    override fun createViewModel(): Image2VideoViewModel {
        return ViewModelProvider(this)[Text2ImageVideoViewModel::class.java]
    }

    override fun durationType(): String? {
        // Three-level fallback: with no selection yet and launch params carrying a duration, that
        // duration is returned; if both are null, the saved default is used. The next three
        // methods follow the same order.
        return viewModel?.selectedOptions?.value?.duration?.type ?: launchParams?.duration ?: VideoGeneratorDefaults.getParams().duration
    }

    override fun resolutionType(): String? {
        return viewModel?.selectedOptions?.value?.resolution?.type ?: launchParams?.resolution ?: VideoGeneratorDefaults.getParams().resolution
    }

    override fun ratioValue(): String? {
        return viewModel?.selectedOptions?.value?.ratio?.ratio ?: launchParams?.ratio ?: VideoGeneratorDefaults.getParams().ratio
    }

    override fun generatorNumber(): Int? {
        return viewModel?.selectedOptions?.value?.generatorNum?.number ?: launchParams?.num ?: VideoGeneratorDefaults.getParams().generatorNum
    }

    override fun applyPicturePath(launchParams: Text2ImageStyleLaunchParams?) {
        // Reads the guide image resource from this fragment's own launchParams, not the parameter;
        // 0 means none and falls back to the parent behaviour.
        val videoGuide = this.launchParams?.videoGuide ?: 0
        if (videoGuide != 0) {
            binding.multiUploadView.setBimap(BitmapFactory.decodeResource(resources, videoGuide))
        } else {
            super.applyPicturePath(launchParams)
        }
    }

    override fun reportSelectedOptions(selectedVideoGeneratorOptions: SelectedVideoGeneratorOptions) {
        val generatorParams = GeneratorParams(
            selectedVideoGeneratorOptions.generatorNum?.number,
            selectedVideoGeneratorOptions.ratio?.ratio,
            selectedVideoGeneratorOptions.duration?.type,
            selectedVideoGeneratorOptions.resolution?.type
        )
        // Saving here means later launches with no selection or launch values start from these
        // choices.
        VideoGeneratorDefaults.saveParams(generatorParams)
    }

    override fun openRechargeDialog() {
        showCreditsActivity("text_to_image_to_video", "text_to_image_to_video")
    }

    override fun onCreateClick(dialog: GeneratorParamsDialog?) {
        // While the guide is shown, open the sample task's gallery detail and leave this screen
        if (guideView != null && (getContainerView()?.indexOfChild(guideView!!) ?: -1) != -1) {
            dialog?.dismiss()
            guideView?.next()
            val launchParams = launchParams
            // Builds a sample task from the guide image resource (0 if none), opens its gallery
            // detail, then finishes the activity, so this screen closes.
            val buildTestTask = AiTaskUtils.buildTestTask(requireContext(), "text2image2video", launchParams?.videoGuide ?: 0)
            ARouter.getInstance().build("/aigc/gallery_detail").withSerializable("launch_data", GalleryDetailLaunchParams(buildTestTask)).navigation(requireActivity())
            requireActivity().finish()
        } else {
            super.onCreateClick(dialog)
            // Feature use is recorded only on the normal create path, not on the guide path.
            BadgeStore.markFeatureUsed("Text2Image2VideoFragment")
        }
    }

    override fun refreshCreateButton() {
        // While the guide is attached the parent refresh is skipped, so the state set by
        // updateCreateButton is not overwritten.
        if (guideView == null || (getContainerView()?.indexOfChild(guideView!!) ?: -1) == -1) {
            super.refreshCreateButton()
        }
    }

    private fun showGuide(): Boolean {
        // With no container view nothing is shown, yet true is still returned, as on the normal
        // path.
        val rootView = getContainerView() ?: return true
        rootView.visibility = View.VISIBLE
        binding.flCreate.tvCreateCredits.visibility = View.GONE
        // Posting defers building and adding the overlay to a later turn of the main thread's
        // message queue, after this method has returned.
        binding.flCreate.post {
            if (guideView == null) {
                guideView = AigcExpendGuideView(requireActivity())
            }
            // A single tip that points at the create button
            val tipEntities = ArrayList<AigcExpendGuideView.TipEntity>()
            tipEntities.add(
                AigcExpendGuideView.TipEntity.build(
                    binding.flCreate,
                    getString(R.string.create_video_guide_tip),
                    "",
                    true,
                    8f.dipToPxInt(),
                    true
                )
            )
            guideView?.setTipEntities(tipEntities)
            val params = FrameLayout.LayoutParams(-1, -1)
            guideView?.onGuideClickListener = GuideClickHandler(this)
            // Adds the overlay only if it is not already a child, so repeated calls do not add it
            // twice; it goes in at index 0 with match-parent size (-1) and fades in.
            if (guideView?.let { rootView.indexOfChild(it) } == -1) {
                rootView.addView(
                    guideView,
                    0,
                    params
                )
                guideView?.animate()?.setDuration(60)?.alpha(1f)?.start()
            }
            EventReporter.reportTextToImageToVideoShow("5")
            // Enabling the button hides the credits label; updateCreateButton(false) shows it
            // again.
            updateCreateButton(true)
        }
        return true
    }

    private fun updateCreateButton(enabled: Boolean) {
        binding.flCreate.setEnabledWithAlpha(enabled)
        binding.flCreate.tvCreateCredits.run {
            visibility = if (enabled) View.GONE else View.VISIBLE
        }
    }

    private fun dismissGuide(): Boolean {
        // Returns true when the container is missing or the overlay is attached, and false when
        // the overlay is null or detached. The overlay is removed, its reference cleared and the
        // container hidden only when the current tip has endsGuide set.
        val rootView = getContainerView() ?: return true
        guideView?.let {
            if (rootView.indexOfChild(it) != -1) {
                if (guideView?.tipEntity?.endsGuide == true) {
                    rootView.removeView(it)
                    updateCreateButton(false)
                    guideView = null
                    rootView.visibility = View.GONE
                    return true
                }
                return true
            }
            return false
        }
        return false
    }

    override fun reportCreateClick() {
        // Reports the prompt text, the selected style and the model id; the last argument is
        // always null here.
        val desc = binding.flInputGroup.inputDesc.text.toString()
        val value = viewModel?.selectedOptions?.value
        AigcEventTracker.trackGenerateClick(
            desc,
            selectedStyleId,
            value?.model?.id,
            null
        )
    }

    override fun reportNoCredits(templateId: String?, quickInputPrompt: String) {
        val value = viewModel?.selectedOptions?.value
        // An empty quick prompt is reported as no input prompt.
        val isInputPrompt = quickInputPrompt.isNotEmpty()
        AigcEventTracker.trackGenerateResult(
            templateId,
            false,
            "no_credits",
            isInputPrompt,
            value?.ratio?.ratio,
            value?.model?.id
        )
    }

    /**
     * Holds a reference to the fragment; each guide click is reported, then dismissGuide's result
     * is returned to the overlay.
     */
    private class GuideClickHandler(val outerClass: Text2ImageVideoFragment) : AigcExpendGuideView.OnGuideClickListener {
        override fun onGuideClick(position: String?, isEndAction: Boolean): Boolean {
            EventReporter.reportTextToImageToVideoClick("5")
            return outerClass.dismissGuide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guide appears only when the launch params set newGuide to true, and only after the
        // parent's view setup has run.
        if (launchParams?.newGuide == true) {
            showGuide()
        }
    }

    override fun openHelpPage() {
        // Opens the help URL built for this flow's key in an in-app web view.
        WebLinkHelper.openInWebView(requireActivity(), "", buildHelpUrl("text_to_image_to_video"))
    }
}
