/*
 * Startup hook that runs immediately rather than delayed. It keeps the Application, initializes
 * subscriptions and the audio player, requests the feature configuration, and then starts
 * StartupTasks.
 */
package app.startup

import android.app.Application
import com.caldebex.common.LifecycleInitializer
import com.caldebex.evveza.utils.PlayerManager
import com.caldebex.face.api.FeatureSettingHelper
import com.caldebex.evveza.paid.subscribe.SubscribeManager

class AppInitializer : LifecycleInitializer {

    override fun isDelayed(application: Application) = false

    override fun init(application: Application): Boolean {
        Companion.application = application
        SubscribeManager.getInstance().init(application)
        // The one audio player (music style previews, song details) and the server's feature switches.
        PlayerManager.init(application)
        FeatureSettingHelper.fetchFeatureConfig()

        StartupTasks.getInstance()
            .start(application)

        // Returns false on every run; what that value means is decided by LifecycleInitializer.
        return false
    }

    companion object {
        private var application: Application? = null
    }

}
