/*
 * Builds a MeasurementsService from three sources: the application context read statically from
 * ClientProperties, dispatchers from the registry, and the shared web view event sender. Only the
 * dispatchers go through the registry. The other two are read from global state at the moment
 * invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.properties.ClientProperties
import com.unity3d.services.core.webview.bridge.SharedInstances

class MeasurementsServiceFactory(private val registry: ServicesRegistry) :
    Function0<MeasurementsService> {
    override fun invoke(): MeasurementsService {
        return MeasurementsService(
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
