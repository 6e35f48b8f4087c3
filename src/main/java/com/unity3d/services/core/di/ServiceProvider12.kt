/*
 * Hands out the default DataMigration for PersistedStore by delegating to ServiceProvider, with no
 * registry lookups.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import unnamed.PersistedStore

object DefaultDataMigrationProvider : Function0<DataMigration<PersistedStore>> {
    override fun invoke(): DataMigration<PersistedStore> {
        return ServiceProvider.provideDefaultDataMigration()
    }
}
