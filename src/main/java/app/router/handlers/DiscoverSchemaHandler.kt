package app.router.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.biz_face_api.event.HomePageSchemaEvent
import com.caldebex.evveza.router.MainLaunchParams

/**
 * 跳转到发现 TAB
 */
class DiscoverSchemaHandler : LinkHandler {

    override fun handle(
        context: Activity,
        uri: Uri
    ) {
        // Discover is a tab of MainActivity, so that activity is brought up first. A failure here
        // is caught, and the HomePageSchemaEvent line below still runs.
        try {
            // MainActivity is looked up by name: it is not in the build yet.
            val mainActivity = Class.forName("com.caldebex.video.main.MainActivity").asSubclass(Activity::class.java)
            // 发现属于MainActivity的一个菜单栏，需要先开启MainActivity
            if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(mainActivity)) {
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(mainActivity, false)
            } else {
                // A MainActivity started here is not registered yet: it gets the link as its launch link.
                context.startActivity(Intent(context, mainActivity).putExtra("launch_data", MainLaunchParams(uri.toString())))
            }
        } catch (ex: Exception) {
            com.blankj.utilcode.util.LogUtils.e(ex)
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(HomePageSchemaEvent(uri.toString())) // 跳转到 Discover 页面
    }
}
