/*
 * Holds one process-wide HttpProxyCacheServer, created on the first initCache with a 4 GiB cache
 * cap and reused afterwards; getProxyServer initialises it with the application context.
 */
package com.caldebex.common.utils

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.danikula.videocache.HttpProxyCacheServer as VideoCacheServer

class VideoProxyCache {

    private var cache: VideoCacheServer? = null

    fun initCache(context: Context): VideoCacheServer {
        if (cache == null) {
            cache = VideoCacheServer.Builder(context).maxCacheSize(4L * 1024 * 1024 * 1024)
                .build()
        }
        return cache!!
    }

    fun requireCache(): VideoCacheServer {
        // Throws NullPointerException unless initCache or getProxyServer has run first.
        return cache!!
    }

    fun getProxyServer(): VideoCacheServer = initCache(Utils.getApp())

    companion object : SingletonHolder<VideoProxyCache>(::VideoProxyCache) {
        fun getInstance(): VideoProxyCache = value
    }

}
