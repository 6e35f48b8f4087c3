/*
 * Builds a GetLatestWebViewConfiguration use case around the registered
 * WebviewConfigurationDataSource, resolving that source at invoke time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

class GetLatestWebViewConfigurationFactory(private val registry: ServicesRegistry) :
    Function0<GetLatestWebViewConfiguration> {
    override fun invoke(): GetLatestWebViewConfiguration {
        // Fails with a cast exception if the registry returns something that is not a
        // WebviewConfigurationDataSource.
        return GetLatestWebViewConfiguration(registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource)
    }
}
