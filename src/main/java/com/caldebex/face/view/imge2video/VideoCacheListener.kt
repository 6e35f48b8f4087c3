package com.caldebex.face.view.imge2video

import com.blankj.utilcode.util.LogUtils
import java.io.File
import r0.b

class VideoCacheListener : b {
    /**
     * Only logs; cacheFile and url may be null.
     */
    override fun a(cacheFile: File?, url: String?, percentsAvailable: Int) {
        LogUtils.d("handleVideo onCacheAvailable() called with: cacheFile = $cacheFile, url = $url, percentsAvailable = $percentsAvailable")
    }
}
