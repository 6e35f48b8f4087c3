/*
 * Logs each cache progress callback from the video proxy, with the cache file, URL and percent
 * available. playBannerVideo registers a new instance for every remote banner video it plays.
 */
package com.caldebex.face.home

import com.blankj.utilcode.util.LogUtils
import com.danikula.videocache.CacheListener as CacheAvailableListener
import java.io.File

internal class VideoCacheListener : CacheAvailableListener {

    override fun onCacheAvailable(file: File?, url: String?, percentsAvailable: Int) {
        LogUtils.d("handleVideo onCacheAvailable() called with: cacheFile = $file, url = $url, percentsAvailable = $percentsAvailable")
    }

}
