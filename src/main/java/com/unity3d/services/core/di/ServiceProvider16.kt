/*
 * Obtains the PrivacyFsm DataStore of PersistedStore through
 * ServiceProvider.providePrivacyFsmDataStore, using the Context and ISDKDispatchers resolved from
 * the registry at invoke time.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.PersistedStore

class PrivacyFsmDataStoreFactory(private val registry: ServicesRegistry) :
    Function0<DataStore<PersistedStore>> {
    override fun invoke(): DataStore<PersistedStore> {
        // Both lookups happen on every call, so the registry must hold them before the store is
        // first requested.
        return ServiceProvider.providePrivacyFsmDataStore(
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
