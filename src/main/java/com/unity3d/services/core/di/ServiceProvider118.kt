/*
 * Supplies an AndroidDeveloperConsentRepository backed by the DeveloperConsentDataSource the
 * registry holds, looked up again on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

class AndroidDeveloperConsentRepositoryFactory(private val registry: ServicesRegistry) :
    Function0<DeveloperConsentRepository> {
    override fun invoke(): DeveloperConsentRepository {
        // The cast throws if the registry returns something other than a
        // DeveloperConsentDataSource, so the data source must be registered before this runs.
        return AndroidDeveloperConsentRepository(
            registry.resolveService(
                ServiceKey(
                    "",
                    DeveloperConsentDataSource::class
                )
            ) as DeveloperConsentDataSource
        )
    }
}
