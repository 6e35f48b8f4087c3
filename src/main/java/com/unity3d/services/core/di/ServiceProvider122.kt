/*
 * Obtains a GetWebViewCacheAssetLoader from provideGetWebViewCacheAssetLoader, passing it the
 * Android Context held in the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader

class WebViewCacheAssetLoaderFactory(private val registry: ServicesRegistry) :
    Function0<GetWebViewCacheAssetLoader> {
    override fun invoke(): GetWebViewCacheAssetLoader {
        // Context is looked up on each invoke, so the registry must hold it before the first call,
        // not just before this factory is constructed.
        return provideGetWebViewCacheAssetLoader(
            registry.resolveService(
                ServiceKey(
                    "",
                    Context::class
                )
            ) as Context
        )
    }
}
