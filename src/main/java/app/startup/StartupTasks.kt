package app.startup

import android.app.Application
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The work the app starts once per process, after the subscription state is ready (see [AppInitializer]).
 */
class StartupTasks private constructor() {

    @Volatile
    var isStarted = false
        private set

    /**
     * Runs once; later calls do nothing. Sets the properties every analytics event carries (platform, package and
     * version of this build).
     */
    @Synchronized
    fun start(application: Application) {
        if (isStarted) return
        isStarted = true
        val info = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: Exception) {
            null
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().apply {
            put("platform", "clipfly_android")
            put("app_package", application.packageName)
            put("app_version", info?.versionName ?: "")
        })
    }

    companion object {
        private val INSTANCE = StartupTasks()

        @JvmStatic
        fun getInstance(): StartupTasks = INSTANCE
    }
}
