package com.caldebex.face.utils

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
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
            EventTracker.logEventBundle("template_show", Bundle().apply {
                putString("floor_id", template.floorId)
                putString("template_id", template.templateId)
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
}
