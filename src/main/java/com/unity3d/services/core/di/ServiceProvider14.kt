/*
 * Gets the gateway cache DataStore of PersistedStore from ServiceProvider, passing it the
 * registered Context and ISDKDispatchers, both looked up on each invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.PersistedStore

class GatewayCacheDataStoreFactory(private val registry: ServicesRegistry) :
    Function0<DataStore<PersistedStore>> {
    override fun invoke(): DataStore<PersistedStore> {
        // Whether repeated invokes return the same store depends on ServiceProvider. This factory
        // does no caching of its own.
        return ServiceProvider.provideGatewayCacheDataStore(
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
