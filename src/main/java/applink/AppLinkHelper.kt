package applink

import android.content.Intent
import android.os.Bundle

/**
 * Nested extras are null whenever the outer applink bundle is absent.
 */
object AppLinkHelper {

    /** 获取 applink data bundle，不存在返回 null */
    @JvmStatic
    fun getAppLinkData(intent: Intent): Bundle? =
        intent.getBundleExtra("al_applink_data")

    /** 获取 applink data 中嵌套的 extras 参数 */
    @JvmStatic
    fun getNestedExtras(intent: Intent): Bundle? =
        getAppLinkData(intent)?.getBundle("extras")
}
