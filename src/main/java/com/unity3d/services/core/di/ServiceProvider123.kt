/*
 * Follows the same pattern as the web view loader factory, but calls provideGetAdCacheAssetLoader
 * to get a GetAdAssetLoader from the registered Context.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader

class AdCacheAssetLoaderFactory(private val registry: ServicesRegistry) :
    Function0<GetAdAssetLoader> {
    override fun invoke(): GetAdAssetLoader {
        // Context is the only dependency, and it is resolved when invoke runs.
        return provideGetAdCacheAssetLoader(
            registry.resolveService(
                ServiceKey(
                    "",
                    Context::class
                )
            ) as Context
        )
    }
}
