/*
 * Builds one value lazily from the argument of the first get call and caches it, so later calls
 * ignore their argument.
 */
package com.caldebex.evveza.utils

/**
 * 带参数的 lazy 委托
 * 使用双重检查锁定 (DCL) 模式保证线程安全
 */
open class ParameterizedLazy<out T, A>(creator: (A) -> T) {
    private var creator: (((A) -> T)?) = creator
    @Volatile
    private var value: Any? = null

    fun get(arg: A): T {
        // 第一次检查，避免不必要的同步
        val oldValue = value
        if (oldValue != null) {
            return oldValue as T
        }

        synchronized(this) {
            // 第二次检查，确保只初始化一次
            val oldValue2 = value
            return if (oldValue2 != null) {
                oldValue2 as T
            } else {
                val newValue = creator!!(arg)
                value = newValue
                // Clearing creator after first use releases the lambda and anything it captured.
                creator = null
                newValue
            }
        }
    }
}
