/*
 * Builds the Auid DataStore through ServiceProvider from the registered Context and
 * ISDKDispatchers plus one DataMigration. Because the key class is the generic DataMigration, that
 * migration is picked out by its registry name alone.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.PersistedStore

class AuidDataStoreFactory(private val registry: ServicesRegistry) : Function0<DataStore<PersistedStore>> {
    override fun invoke(): DataStore<PersistedStore> {
        // The migration name here must match the name it was registered under exactly, since a
        // different name forms a different ServiceKey.
        return ServiceProvider.provideAuidDataStore(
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
                    "supersonic_shared_preferen",
                    DataMigration::class
                )
            ) as DataMigration<PersistedStore>
        )
    }
}
