/*
 * Produces the GlInfo DataStore through ServiceProvider.provideGlInfoDataStore, passing it
 * Context, ISDKDispatchers and the DataMigration registered under the name glinfo.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.services.core.domain.ISDKDispatchers
import unnamed.PersistedStore

class GlInfoDataStoreFactory(private val registry: ServicesRegistry) : Function0<DataStore<PersistedStore>> {
    override fun invoke(): DataStore<PersistedStore> {
        // The migration is resolved last, so both earlier lookups must succeed first, and each
        // invoke repeats all three lookups.
        return ServiceProvider.provideGlInfoDataStore(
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
                    "glinfo",
                    DataMigration::class
                )
            ) as DataMigration<PersistedStore>
        )
    }
}
