/*
 * Builds a StoreEventListenerFactory, itself a factory, from the registered AlternativeFlowReader
 * and StoreWebViewEventSender. This class adds no logic beyond the two lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

class StoreEventListenerFactoryProvider(private val registry: ServicesRegistry) :
    Function0<StoreEventListenerFactory> {
    override fun invoke(): StoreEventListenerFactory {
        // The reader is resolved before the sender. A failed cast on the reader means the sender
        // lookup never runs.
        return StoreEventListenerFactory(
            registry.resolveService(
                ServiceKey(
                    "",
                    AlternativeFlowReader::class
                )
            ) as AlternativeFlowReader,
            registry.resolveService(
                ServiceKey(
                    "",
                    StoreWebViewEventSender::class
                )
            ) as StoreWebViewEventSender
        )
    }
}
