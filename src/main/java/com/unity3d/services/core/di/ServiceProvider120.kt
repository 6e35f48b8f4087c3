/*
 * Creates a fresh AndroidSDKPropertiesManager on each invoke. It has no dependencies, which is why
 * it can be a singleton object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager

object AndroidSDKPropertiesManagerFactory : Function0<SDKPropertiesManager> {
    override fun invoke(): SDKPropertiesManager {
        return AndroidSDKPropertiesManager()
    }
}
