/*
 * Brings MainActivity forward and then posts a HomeTabSelectEvent with the tab indices from the
 * link. If MainActivity is already in the stack, the activities above it are finished. Otherwise a
 * new MainActivity is started.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.event.HomeTabSelectEvent

/**
 * 跳转到首页指定Tab
 * 参数：index=x(int)&galleryTabIndex=y(int)
 */
class TabSchemaHandler : LinkHandler {

    override fun handle(
        context: Activity,
        uri: Uri
    ) {
        // Any exception, such as the class lookup failing, is logged and skips the event post.
        try {
            // MainActivity is looked up by name: it is not in the build yet.
            val mainActivity = Class.forName("com.caldebex.video.main.MainActivity").asSubclass(Activity::class.java)
            if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(mainActivity)) {
                // With false, MainActivity itself stays alive and only the activities above it are
                // closed.
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(mainActivity, false)
            } else {
                context.startActivity(android.content.Intent(context, mainActivity))
            }
            // Missing or non-numeric values fall back to 0 and -1. For example,
            // "index=2&galleryTabIndex=x" gives (2, -1).
            val firstIndex = uri.getQueryParameter("index")?.toIntOrNull() ?: 0
            val secondaryIndex = uri.getQueryParameter("galleryTabIndex")?.toIntOrNull() ?: -1
            org.greenrobot.eventbus.EventBus.getDefault().post(HomeTabSelectEvent(firstIndex, secondaryIndex))
        } catch (ex: Exception) {
            com.blankj.utilcode.util.LogUtils.e(ex)
        }
    }
}
