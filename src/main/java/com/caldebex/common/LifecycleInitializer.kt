package com.caldebex.common

import android.app.Application
import android.os.Looper

/**
 * One module's start-up step, run by the application (`BaseModuleApplication`) when the process starts.
 * Each implementation needs a no-arg constructor.
 */
interface LifecycleInitializer {

    /**
     * True to run [init] once the main thread is idle after start-up rather than during Application.onCreate.
     */
    fun isDelayed(application: Application): Boolean = false

    /**
     * Does the module's start-up work. Returns true when the module did everything it had to.
     */
    fun init(application: Application): Boolean

    /**
     * Called by the application: runs [init] now, or once the main thread is idle when [isDelayed] says so.
     */
    fun onInit(application: Application) {
        if (isDelayed(application)) {
            Looper.myQueue().addIdleHandler {
                init(application)
                false
            }
        } else {
            init(application)
        }
    }

    /**
     * Called when the application terminates.
     */
    fun onTerminate(application: Application) {}
}
