package com.caldebex.common

/**
 * LiveData 一次性事件包装：内容只会被 [getContentIfNotHandled] 交出一次，
 * 屏幕旋转等重新订阅时不会再次触发。
 */
open class Resource<out T>(val data: T) {

    /**
     * True once [getContentIfNotHandled] has handed the content out.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content the first time and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            data
        }
    }

    /**
     * Returns the content whether or not it has been handled.
     */
    fun peekContent(): T = data
}
