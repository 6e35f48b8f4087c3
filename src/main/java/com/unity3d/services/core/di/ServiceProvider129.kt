/*
 * Creates a new StoreWebViewEventSender on each invoke, with no registry entries needed.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender

object StoreWebViewEventSenderFactory : Function0<StoreWebViewEventSender> {
    override fun invoke(): StoreWebViewEventSender {
        return StoreWebViewEventSender()
    }
}
