/*
 * Loads the template by id, shows its title and runs a two-step generate flow. The first press,
 * with no cast yet, opens the album for a photo, and the view model checks the photo's path.
 * Accepted paths join the cast and the sheet opens at once. The sheet's callback submits after a
 * credits check; the created tasks are then announced to the gallery, the waiting page opens and
 * this screen finishes. Results from the view model arrive as one-shot contents, so a value
 * delivered again is not handled twice.
 */
package com.caldebex.face.view.story

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.album_api.AlbumLaunchParams
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.biz_face_api.entity.Actor
import com.caldebex.biz_face_api.params.AiStoryWaitingPageLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.face.R
import com.caldebex.face.databinding.ActivityAiStoryStyleDetailsV2Binding
import com.caldebex.face.widget.AiStoryGeneratorTypeView
import app.subscribe.SubscribeNavigator
import event.GalleryAddEvent
import org.greenrobot.eventbus.EventBus
import state.AppStateHolder
import java.io.File

/**
 * The story template: its cast photos are picked through the face-checked album, then the sheet
 * takes the nickname and submits the full story, which the waiting page follows.
 */
@Route(path = "/aigc/ai_story_template")
class AiStoryStyleDetailsActivity :
    BaseActivity<ActivityAiStoryStyleDetailsV2Binding, AiStoryStyleViewModel>() {

    companion object {
        /**
         * Request code for the album, matched in onActivityResult.
         */
        const val REQUEST_CAST_PHOTO = 9892
    }

    @JvmField
    @Autowired(name = "launch_data")
    var launchParams: Text2ImageStyleLaunchParams? = null

    private val castAdapter = StoryCastAdapter()

    override fun createViewModel(): AiStoryStyleViewModel {
        return ViewModelProvider(this)[AiStoryStyleViewModel::class.java]
    }

    override fun isEventBusEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills launchParams from the intent's "launch_data" extra; this must run before
        // queryTemplate reads the template id.
        ARouter.getInstance().inject(this)
        mBinding.aiStoryView.visibility = View.GONE
        mBinding.includeError.root.visibility = View.GONE
        mBinding.rvVideos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvVideos.adapter = castAdapter
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.viewGenerator.setOnClickListener { onGenerateClick() }
        mBinding.aiStoryView.onAiStoryClickListener = object : AiStoryGeneratorTypeView.OnAiStoryClickListener {
            override fun onDismissed() {}
            override fun onFullSceneChanged(isPortrait: Boolean) = submit()
            override fun onKeyboardShown(height: Int) {}
            override fun onKeyboardHidden() {}
        }
        mModel.templateLive.observe(this) { mBinding.titleView.text = it?.templateTitle }
        mModel.loading.observe(this) {
            // null means loading, false a failed load and true a finished load, so each state
            // shows at most one of the two views.
            mBinding.loadingView.visibility = if (it == null) View.VISIBLE else View.GONE
            mBinding.includeError.root.visibility = if (it == false) View.VISIBLE else View.GONE
        }
        mModel.uploadResultLive.observe(this) { onCastChecked(it.getContentIfNotHandled() ?: return@observe) }
        mModel.taskDetails.observe(this) { resource ->
            resource.getContentIfNotHandled()?.let {
                EventBus.getDefault().post(GalleryAddEvent(it))
                ARouter.getInstance().build("/aigc/ai_story_waiting")
                    .withSerializable("launch_data", AiStoryWaitingPageLaunchParams(it)).navigation()
                finish()
            }
        }
        // A null template id is passed on as it is.
        mModel.queryTemplate(launchParams?.templateId)
    }

    /** Without a cast the album is opened first; with one the sheet is shown. */
    private fun onGenerateClick() {
        // Nothing happens until the template has loaded.
        val template = mModel.templateLive.value ?: return
        if (castAdapter.data.isEmpty()) {
            // The album is opened for a result under REQUEST_CAST_PHOTO, so the photo comes back
            // through onActivityResult.
            ARouter.getInstance().build("/album/aiAlbum")
                .withSerializable("launch_data", AlbumLaunchParams(null, true, "ai_story"))
                .navigation(this, REQUEST_CAST_PHOTO)
            return
        }
        // The sheet confirms the picked image ("image_confirm"), so it shows the first cast photo.
        val thumbnail = Uri.fromFile(File(castAdapter.data[0].imageUrl!!)).toString()
        mBinding.aiStoryView.visibility = View.VISIBLE
        // The sheet is also told whether the user is subscribed.
        mBinding.aiStoryView.bindTemplate(template, false, thumbnail, SubscribeManager.getInstance().isSubscribed())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAST_PHOTO || resultCode != Activity.RESULT_OK) return
        val picked = data?.getSerializableExtra("launch_data") as AlbumLaunchReturnParams? ?: return
        // The path is preferred, with originPath as the fallback.
        val path = picked.path ?: picked.originPath ?: return
        // The path goes to the view model's check, whose answer arrives through uploadResultLive.
        mModel.updateUploadImageUris(listOf(Uri.fromFile(File(path))), true)
    }

    /** A photo failing the check is left out with a toast; code 3 is a photo without a face. */
    private fun onCastChecked(result: com.caldebex.face.view.generator.video.templateimage2video.Template2VideoImageCheckResult) {
        // A non-zero code shows a toast, but any paths in the result are still added.
        if (result.code != 0) {
            ToastUtils.showShort(if (result.code == 3) R.string.template_photo_no_face else R.string.template_photo_unsuitable)
        }
        if (result.imagePathList.isEmpty()) return
        castAdapter.addData(result.imagePathList.map { Actor(imageUrl = it) })
        // Runs the flow again, which now finds a cast and shows the sheet.
        onGenerateClick()
    }

    private fun submit() {
        val template = mModel.templateLive.value ?: return
        // A template with no credit cost counts as 0. A shortfall refreshes the balance and opens
        // the credits page instead of submitting.
        if (AppStateHolder.getInstance().getCredits() < (template.scriptTotalCredit ?: 0)) {
            AppStateHolder.getInstance().refreshCredits()
            SubscribeNavigator.openCreditsSubscribe("ai_story")
            return
        }
        val cast = castAdapter.data.mapNotNull { it.imageUrl }
        // The same cast paths fill both list arguments, and the nickname is read from the sheet.
        mModel.submitAiStory(template.templateId, false, cast, cast, template.templateTitle, mBinding.aiStoryView.getNickName())
    }
}
