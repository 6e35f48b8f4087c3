package com.caldebex.face.utils

import android.app.Activity
import com.caldebex.biz_face_api.entity.TaskDetail
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.util.Locale
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.chad.library.adapter.base.BaseQuickAdapter
import app.tracking.EventReporter

/** Display helpers shared by the generator screens and widgets. */
object UIUtils {

    /** Slides [view] vertically from [from] to [to] (translationY). */
    @JvmStatic
    fun animateTranslationY(from: Float, to: Float, view: android.view.View) {
        view.translationY = from
        view.animate().translationY(to).setDuration(200).start()
    }

    /** The same slide, running [end] once it has finished. */
    @JvmStatic
    fun animateTranslationYWithEnd(from: Float, to: Float, view: android.view.View, end: () -> Unit) {
        view.translationY = from
        view.animate().translationY(to).setDuration(200).withEndAction { end() }.start()
    }

    /**
     * The chips summing up a generator's chosen parameters: model, ratio, resolution, duration and
     * count, each only when chosen.
     */
    @JvmStatic
    fun getVideoGeneratorParams(
        context: Context,
        options: com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
    ): List<com.caldebex.face.api.entity.AIVideoGeneratorParam> {
        val icon = com.caldebex.face.R.drawable.ic_generator_param
        return listOfNotNull(
            options.model?.title,
            options.ratio?.ratio,
            options.resolution?.let { it.showName ?: it.type },
            options.duration?.let { it.showName ?: "${it.type}s" },
            options.generatorNum?.let { "x${it.number}" },
        ).map { com.caldebex.face.api.entity.AIVideoGeneratorParam(icon, it) }
    }

    @JvmStatic
    fun buildGeneratorParams(
        context: Context,
        options: com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
    ) = getVideoGeneratorParams(context, options)

    /** The credit count as shown beside the credits icon, e.g. 1200 -> "1,200". */
    @JvmStatic
    fun formatCredits(context: Context, credits: Int): String {
        return String.format(Locale.getDefault(), "%,d", credits)
    }

    /**
     * A play position as "mm:ss", or "h:mm:ss" when [showHours] is set and the time reaches an
     * hour. Negative times show as 00:00.
     */
    @JvmStatic
    fun formatDuration(millis: Long, showHours: Boolean): String {
        val totalSeconds = (millis.coerceAtLeast(0L) + 500L) / 1000L
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (showHours && hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, seconds)
        }
    }

    /**
     * Shows [url] full screen over this activity, starting from what [source] already shows; a
     * tap closes it.
     */
    fun Activity.showImagePreview(source: ImageView, url: String) {
        if (isFinishing || isDestroyed) return
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val image = ImageView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
            setImageDrawable(source.drawable)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(image)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        Glide.with(this).load(url).into(image)
        dialog.show()
    }

    /** The link a banner or resource card opens; null when it has none. */
    fun buildSchema(scheme: String?, id: String?): String? = scheme?.takeIf { it.isNotBlank() }

    /** Opens the detail ("remix") screen of a home template. */
    fun openTemplate(activity: Activity, template: Template) {
        ARouter.getInstance().build("/aigc/image2video_v2_style")
            .withSerializable("launch_data", Text2ImageStyleLaunchParams(template = template, position = "home", templateId = template.templateId))
            .navigation(activity)
    }

    /** Reports the floors of the home list that are on screen. */
    fun reportFloorExposure(recyclerView: RecyclerView, adapter: BaseQuickAdapter<HomeFloor, *>) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first < 0) return
        for (position in first..last) {
            adapter.getItem(position - adapter.headerLayoutCount)?.let { EventReporter.reportFloorTabShow(it.floorId, "home") }
        }
    }

    /** Scroll distance of the home list, summed for the title bar and the task bubble. */
    var homeScrollY = 0
        private set

    fun onHomeScrolled(dy: Int) {
        homeScrollY += dy
    }

    /** Shows the running-task bar while tasks run, with how many; hides it otherwise. */
    fun updateBottomPushView(view: View, tvState: TextView, offset: Float) {
        val running = AiServiceHub.service.runningTasks.size
        view.visibility = if (running > 0) View.VISIBLE else View.GONE
        tvState.text = running.toString()
        view.translationY = offset
    }

    fun resetBottomPushView(view: View, offset: Float) {
        view.animate().cancel()
        view.translationY = offset
    }

    /** Fades [view]'s alpha from [from] to [to] over [duration] ms, then runs [onEnd]. */
    fun animateAlpha(view: View, from: Float, to: Float, duration: Long, onEnd: () -> Unit) {
        view.alpha = from
        view.animate().alpha(to).setDuration(duration).withEndAction { onEnd() }.start()
    }
    /** Opens the store page of [packageName]: the market app if one is there, else the Play web page. */
    fun openInstallPage(activity: Activity, packageName: String) {
        val market = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$packageName"))
        val intent = if (market.resolveActivity(activity.packageManager) != null) market
        else android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        try {
            activity.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** Once a floor's grid stops scrolling: the cards on screen start their previews, the others pause. */
    fun onScrollIdle(recyclerView: RecyclerView, adapter: com.caldebex.face.home.HomeFloorResAdapter) {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val holder = recyclerView.getChildViewHolder(child) as? com.chad.library.adapter.base.BaseViewHolder ?: continue
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) continue
            if (child.bottom > 0 && child.top < recyclerView.height) adapter.onItemVisible(holder, position)
            else adapter.onItemInvisible(holder, position)
        }
    }

    /** Lays out one floor's templates as a two-column grid of portrait cards. */
    fun setupFloorList(recyclerView: RecyclerView, adapter: com.caldebex.face.home.HomeFloorResAdapter, floor: HomeFloor?) {
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(recyclerView.context, 2)
        adapter.setVerticalMode(true)
    }
    /** The prompt shown on a template's detail page. */
    fun promptOf(template: Template?): String? = template?.prompt

    /** A template's title, or the app's name when it has none. */
    fun titleOf(context: Context, template: Template?): String =
        template?.templateTitle?.takeIf { it.isNotBlank() } ?: context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * Shows [text] in [textView] cut to [maxLines] lines; when cut, a [moreText] link (with the
     * [moreIconRes] icon) runs [onMore].
     */
    fun checkShowMore(textView: com.caldebex.evveza.widget.ListMoreTextView, text: String, onMore: () -> Unit, maxLines: Int, moreText: String, moreIconRes: Int) {
        textView.setMaxLine(maxLines)
        textView.setMoreText(moreText)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        textView.setOnMoreClickListener { onMore() }
        textView.text = text
        if (textView.isTruncated()) textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, moreIconRes, 0)
    }

    /** Shows the whole [prompt] in a dialog. */
    /** Toast after a template was added to or taken out of the favourites. */
    fun showFavoriteToast(favorite: Boolean) {
        com.caldebex.common.utils.ToastUtils2.show(if (favorite) com.caldebex.face.R.string.favorite_added else com.caldebex.face.R.string.favorite_removed)
    }

    fun showPromptDialog(fragmentManager: androidx.fragment.app.FragmentManager, prompt: String) {
        PromptDialog().apply { arguments = android.os.Bundle().apply { putString("prompt", prompt) } }
            .show(fragmentManager, "prompt")
    }

    class PromptDialog : androidx.fragment.app.DialogFragment() {
        override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog =
            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("prompt"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    /** Asks why the content is reported; [onSubmit] gets the chosen reason's number, [onCancel] runs when dismissed without one. */
    fun showReportDialog(activity: Activity?, root: View, onSubmit: (Int) -> Unit, onCancel: (() -> Unit)? = null) {
        activity ?: return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(com.caldebex.face.R.string.report_title)
            .setItems(com.caldebex.face.R.array.report_reasons) { _, which -> onSubmit(which + 1) }
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }

    /** Tells that the content was reported; [onDismiss] runs when it closes. */
    fun showReportedDialog(activity: Activity, isTask: Boolean = false, onDismiss: () -> Unit) {
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(com.caldebex.face.R.string.report_done)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    /** A task detail's title: its template's title, else the name of the tool that made it. */
    fun getTaskTitle(context: Context, taskDetail: TaskDetail?): String = when {
        !taskDetail?.templateTitle.isNullOrEmpty() -> taskDetail?.templateTitle.orEmpty()
        taskDetail?.isText2Image2video() == true -> context.getString(com.caldebex.face.R.string.home_create_tab_text2image2video)
        taskDetail?.isText2video() == true -> context.getString(com.caldebex.face.R.string.home_create_tab_text2video)
        else -> context.getString(com.caldebex.face.R.string.aigc_default_title)
    }

    /** Download choices for a result: the video (2) or its original (3). */
    fun showDownloadDialog(activity: Activity, root: View, onPick: (Int) -> Unit) {
        val menu = android.widget.PopupMenu(activity, root)
        menu.menu.add(0, 2, 0, com.caldebex.face.R.string.download)
        menu.menu.add(0, 3, 1, com.caldebex.face.R.string.aigc_save_original)
        menu.setOnMenuItemClickListener { onPick(it.itemId); true }
        menu.show()
    }

    /**
     * A result's "more" menu: report (1), download (2, only for a finished task), delete (3) and
     * regenerate (4, with its price when [credits] is given; not for a part story or a removed video).
     */
    fun showMoreDialog(activity: Activity, root: View, isPartStory: Boolean, credits: Int?, isSuccess: Boolean, isVideoRemover: Boolean, onPick: (Int) -> Unit) {
        val menu = android.widget.PopupMenu(activity, root)
        menu.menu.add(0, 1, 0, com.caldebex.face.R.string.aigc_report)
        if (isSuccess) menu.menu.add(0, 2, 1, com.caldebex.face.R.string.download)
        menu.menu.add(0, 3, 2, com.caldebex.face.R.string.aigc_delete)
        if (!isPartStory && !isVideoRemover) {
            val title = activity.getString(com.caldebex.face.R.string.regenerate)
            menu.menu.add(0, 4, 3, if (credits == null) title else "$title (${formatCredits(activity, credits)})")
        }
        menu.setOnMenuItemClickListener { onPick(it.itemId); true }
        menu.show()
    }

    /** Offers the video-extend tool once a result is shown; [onTry] runs on accepting. */
    fun showVideoExtendDialog(activity: Activity, onTry: () -> Unit) {
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(com.caldebex.face.R.string.video_extend_guide_tip)
            .setPositiveButton(android.R.string.ok) { _, _ -> onTry() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Tells that the item was reported; onDone runs when the notice is closed. */
    /** The meme download choices: 2 saves the video, 3 the meme. */
    fun showDownloadOptionsDialog(activity: Activity, root: View, onOption: (Int) -> Unit) {
        android.app.AlertDialog.Builder(activity)
            .setItems(arrayOf(activity.getString(com.caldebex.face.R.string.download_video), activity.getString(com.caldebex.face.R.string.download_meme))) { _, which -> onOption(which + 2) }
            .show()
    }

    fun showReportResultDialog(activity: Activity, reported: Boolean, onDone: () -> Unit) {
        android.app.AlertDialog.Builder(activity).setMessage(com.caldebex.face.R.string.report_done)
            .setPositiveButton(android.R.string.ok, null).setOnDismissListener { onDone() }.show()
    }

    /** Whether [uri] points at a video, by the type the content resolver or the file name gives. */
    fun isVideoUri(context: Context, uri: android.net.Uri): Boolean {
        val type = context.contentResolver.getType(uri)
            ?: android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
        return type?.startsWith("video/") == true
    }

    /** Asks the user to turn on notifications, to hear when a result is ready. */
    fun showNotifyGuideDialog(activity: androidx.fragment.app.FragmentActivity) {
        com.caldebex.common.widget.ConfirmDialogFragment.create(
            content = activity.getString(com.caldebex.face.R.string.i0),
            okText = activity.getString(com.caldebex.face.R.string.q2),
            cancelText = activity.getString(com.caldebex.face.R.string.string_cancel)
        ).withListener(object : com.caldebex.common.widget.ConfirmDialogFragment.ButtonListener {
            override fun onCancel() = Unit
            override fun onOk() = com.caldebex.common.utils.NotificationUtils.openSettings(activity)
        }).show(activity.supportFragmentManager, "notify_guide")
    }
}
