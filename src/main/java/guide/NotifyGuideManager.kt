package guide

import com.blankj.utilcode.util.Utils
import com.caldebex.common.utils.NotificationUtils

/** Decides when the notification guide is offered: once per run, and only while notifications are off. */
class NotifyGuideManager private constructor() {

    companion object {
        private val instance = NotifyGuideManager()

        @JvmStatic
        fun getInstance(): NotifyGuideManager = instance
    }

    private var aiStoryResultGuideShown = false

    fun isShowAiStoryResultNotifyGuide(): Boolean {
        if (aiStoryResultGuideShown || NotificationUtils.areNotificationsEnabled(Utils.getApp())) {
            return false
        }
        aiStoryResultGuideShown = true
        return true
    }
}
