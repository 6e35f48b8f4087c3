/*
 * Cache listener that only writes each cache progress update, with its file, url and percent
 * available, to the debug log.
 */
package com.caldebex.face.view.imge2video

import com.blankj.utilcode.util.LogUtils
import java.io.File
import com.danikula.videocache.CacheListener

class VideoCacheListener : CacheListener {
    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
        LogUtils.d("handleVideo onCacheAvailable() called with: cacheFile = $cacheFile, url = $url, percentsAvailable = $percentsAvailable")
    }
}
