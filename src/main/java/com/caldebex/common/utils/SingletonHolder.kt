/*
 * Lazily builds a single instance with double-checked locking: a volatile read returns the cached
 * value, otherwise a synchronized recheck runs creator once and caches its result.
 */
package com.caldebex.common.utils

/**
 * 单例基类
 */
open class SingletonHolder<out T>(creator: () -> T) {

    private var creator: (() -> T)? = creator
    @Volatile
    private var cachedValue: T? = null

    val value: T
        get() {
            val existing = cachedValue
            if (existing != null) {
                return existing
            }
            return synchronized(this) {
                val current = cachedValue
                if (current != null) {
                    current
                } else {
                    val created = creator!!()
                    cachedValue = created
                    // Dropping creator frees whatever the lambda captured, since it is never
                    // needed again.
                    creator = null
                    created
                }
            }
        }
}
