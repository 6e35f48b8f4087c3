package com.caldebex.face.utils

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.caldebex.evveza.widget.BackTipsDialog
import com.caldebex.evveza.widget.ListMoreTextView
import com.caldebex.face.R
import com.caldebex.face.dialog.PromptBottomDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Template list helpers: reporting which templates are on screen and opening a template's page.
 */
object ReportPopupHelper {

    const val REQUEST_STYLE = 0x5101

    /**
     * Logs an impression for each template row now visible; adapter positions are shifted by the
     * adapter's header rows.
     */
    fun bindVisibleItemsWithHeader(recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        for (position in first..last) {
            val template = adapter.getItem(position - adapter.headerLayoutCount) as? Template ?: continue
            if (template.loading) continue
            SensorsDataAPI.sharedInstance().track("template_show", JSONObject().apply {
                put("floor_id", template.floorId)
                put("template_id", template.templateId)
            })
        }
    }

    /** Opens the template's page, which answers RESULT_OK when the user reported the template. */
    fun navigateToStyle(activity: Activity, template: Template) {
        ARouter.getInstance().build("/aigc/image2video_v2_style")
            .withSerializable(
                "launch_data",
                Text2ImageStyleLaunchParams(template = template, templateId = template.templateId, styleId = template.styleId)
            )
            .navigation(activity, REQUEST_STYLE)
    }

    /** True when the template page opened by [navigateToStyle] came back with the template reported. */
    fun handleResult(activity: Activity, requestCode: Int, resultCode: Int): Boolean {
        return requestCode == REQUEST_STYLE && resultCode == Activity.RESULT_OK && !activity.isFinishing
    }

    /** The detail's "more" menu: report (1), download (2), delete (3). */
    fun showMorePopup(activity: Activity, anchor: View, onPick: (Int) -> Unit) {
        val menu = PopupMenu(activity, anchor)
        menu.menu.add(0, 1, 0, R.string.aigc_report)
        menu.menu.add(0, 2, 1, R.string.download)
        menu.menu.add(0, 3, 2, R.string.aigc_delete)
        menu.setOnMenuItemClickListener { onPick(it.itemId); true }
        menu.show()
    }

    /** The report reasons; the picked one's index goes to [onReport]. */
    fun showReportPopup(activity: Activity, anchor: View, onReport: (Int) -> Unit) {
        val menu = PopupMenu(activity, anchor)
        activity.resources.getStringArray(R.array.aigc_report_reasons).forEachIndexed { i, reason -> menu.menu.add(0, i, i, reason) }
        menu.setOnMenuItemClickListener { onReport(it.itemId); true }
        menu.show()
    }

    /** Once a task is reported, offers to delete it too; nothing shows when the report failed. */
    fun showDeleteReportDialog(activity: FragmentActivity, reported: Boolean, onDelete: () -> Unit) {
        if (!reported) return
        val dialog = BackTipsDialog.newInstance(
            activity.getString(R.string.aigc_report_success), activity.getString(R.string.aigc_delete_desc),
            activity.getString(R.string.aigc_delete), activity.getString(R.string.string_cancel)
        )
        dialog.setBackTipsListener(object : BackTipsDialog.BackTipsListener {
            override fun onConfirm() = onDelete()
            override fun onCancel() {}
        })
        dialog.show(activity.supportFragmentManager, "REPORT_DELETE_DIALOG")
    }

    /** Shows [prompt] cut to [maxLine] lines with a [more] link that calls [onMore]. */
    fun setupExpandableText(view: ListMoreTextView, prompt: String, onMore: () -> Unit, maxLine: Int, more: String) {
        view.setMaxLine(maxLine)
        view.setMoreText(more)
        view.setOnMoreClickListener { onMore() }
        view.text = prompt
    }

    /** The whole prompt in a dialog, with a copy button. */
    fun showPromptDialog(fm: FragmentManager, prompt: String, size: Int) {
        PromptBottomDialogFragment.newInstance(prompt, size).show(fm, "PROMPT_DIALOG")
    }
}
