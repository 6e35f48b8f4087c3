/*
 * Yields the DataMigration for PersistedStore that ServiceProvider builds around a
 * GetOpenGLRendererInfo. That dependency is resolved from the registry only when invoke runs.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import unnamed.PersistedStore

class FetchGlInfoDataMigrationFactory(private val registry: ServicesRegistry) :
    Function0<DataMigration<PersistedStore>> {
    override fun invoke(): DataMigration<PersistedStore> {
        // A registry result that is not a GetOpenGLRendererInfo fails the cast before
        // ServiceProvider is called.
        return ServiceProvider.provideFetchGLInfoDataMigration(
            registry.resolveService(
                ServiceKey(
                    "",
                    GetOpenGLRendererInfo::class
                )
            ) as GetOpenGLRendererInfo
        )
    }
}
