/*
 * Creates the Idfi DataStore of PersistedStore through ServiceProvider, giving it a Context,
 * ISDKDispatchers and two DataMigration entries. Both migrations share the key class
 * DataMigration, so only the name in each ServiceKey tells them apart. Swapping the two names
 * would swap which migration fills each parameter.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.PersistedStore

class IdfiDataStoreFactory(private val registry: ServicesRegistry) : Function0<DataStore<PersistedStore>> {
    override fun invoke(): DataStore<PersistedStore> {
        // All four lookups run on each invoke, in the written order, so both named migrations must
        // already be registered when this is called.
        return ServiceProvider.provideIdfiDataStore(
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
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey(
                    "unityads-installinfo",
                    DataMigration::class
                )
            ) as DataMigration<PersistedStore>,
            registry.resolveService(
                ServiceKey(
                    "default-migration",
                    DataMigration::class
                )
            ) as DataMigration<PersistedStore>
        )
    }
}
