/*
 * Creates a new AndroidStorageManager on every invoke. It needs nothing from the registry, so it
 * can be a stateless object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidStorageManager
import com.unity3d.ads.core.data.manager.StorageManager

object AndroidStorageManagerFactory : Function0<StorageManager> {
    override fun invoke(): StorageManager {
        return AndroidStorageManager()
    }
}
