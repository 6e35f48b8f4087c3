/*
 * Opens the task center route given at construction and passes along whether the link asks for the
 * invite view.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.user_api.params.TaskCenterLaunchParams

class TaskCenterLaunchHandler(private val router: String) : LinkHandler {
    override fun handle(activity: Activity, uri: Uri) {
        // Absent openInvite means false; the variable copyCode only carries this flag into
        // openInvite.
        val copyCode = uri.getBooleanQueryParameter("openInvite", false)

        val taskCenterLaunchParams = TaskCenterLaunchParams(openInvite = copyCode)

        ARouter.getInstance().build(router).withSerializable("launch_data", taskCenterLaunchParams).navigation(activity, 999999)
    }

}
