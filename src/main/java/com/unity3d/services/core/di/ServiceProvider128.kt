/*
 * Follows the measurements factory's pattern for TopicsService. The application context and
 * webViewEventSender are read from static holders at invoke time, and only ISDKDispatchers is
 * resolved through the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.properties.ClientProperties
import com.unity3d.services.core.webview.bridge.SharedInstances

class TopicsServiceFactory(private val registry: ServicesRegistry) : Function0<TopicsService> {
    override fun invoke(): TopicsService {
        return TopicsService(
            ClientProperties.getApplicationContext(),
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers,
            SharedInstances.webViewEventSender
        )
    }
}
