/*
 * Returns the SDKMetricsSender produced by ServiceProvider.provideSDKMetricSender, with no
 * registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender

object SDKMetricsSenderFactory : Function0<SDKMetricsSender> {
    override fun invoke(): SDKMetricsSender {
        return ServiceProvider.provideSDKMetricSender()
    }
}
