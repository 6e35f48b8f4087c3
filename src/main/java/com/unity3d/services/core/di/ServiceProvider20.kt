/*
 * Supplies a DataStore of UniversalRequestStore, unlike the other store factories, which use
 * PersistedStore. It does so by passing the registered Context and ISDKDispatchers to
 * ServiceProvider.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.UniversalRequestStore

class UniversalRequestDataStoreFactory(private val registry: ServicesRegistry) :
    Function0<DataStore<UniversalRequestStore>> {
    override fun invoke(): DataStore<UniversalRequestStore> {
        // Both dependencies are resolved on each invoke in the written order, and a wrong type for
        // either ends the call with a cast exception.
        return ServiceProvider.provideUniversalRequestDataStore(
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
