/*
 * Follows the gateway cache factory's pattern, but asks
 * ServiceProvider.provideUserConsentDataStore for the user consent store, passing Context and
 * ISDKDispatchers from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.PersistedStore

class UserConsentDataStoreFactory(private val registry: ServicesRegistry) :
    Function0<DataStore<PersistedStore>> {
    override fun invoke(): DataStore<PersistedStore> {
        // Context is resolved before the dispatchers. If either has the wrong type, the cast
        // throws and no store is created.
        return ServiceProvider.provideUserConsentDataStore(
            registry.resolveService(
                ServiceKey(
                    "",
                    Context::class
                )
            ) as Context,
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers
        )
    }
}
