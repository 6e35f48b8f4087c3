/*
 * Builds an AndroidDeveloperConsentDataSource from a FlattenerRulesUseCase and a JsonStorage taken
 * from the registry. The lookups run inside invoke, so both entries must be registered by the time
 * it is called, not when the factory is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.device.StorageManager
import com.unity3d.services.core.misc.JsonStorage

class AndroidDeveloperConsentDataSourceFactory(private val registry: ServicesRegistry) :
    Function0<DeveloperConsentDataSource> {
    override fun invoke(): DeveloperConsentDataSource {
        // Kotlin evaluates arguments left to right, so the rules lookup runs first. If that result
        // has the wrong type, the cast throws before storage is looked up.
        return AndroidDeveloperConsentDataSource(
            registry.resolveService(
                ServiceKey(
                    "dev_consent_privacy_rules",
                    FlattenerRulesUseCase::class
                )
            ) as FlattenerRulesUseCase,
            registry.resolveService(
                ServiceKey(
                    StorageManager.StorageType.PUBLIC.name,
                    JsonStorage::class
                )
            ) as JsonStorage
        )
    }
}
