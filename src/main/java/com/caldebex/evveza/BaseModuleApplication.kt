/*
 * Application base that instantiates the LifecycleInitializer classes a subclass lists in
 * registerModules, calls onInit on each in list order, registers scheme routes, and later forwards
 * onTerminate to every instance it created.
 */
package com.caldebex.evveza

import com.caldebex.common.BaseApplication
import com.caldebex.common.LifecycleInitializer
import app.router.handlers.SchemeRouterRegistry

abstract class BaseModuleApplication : BaseApplication() {

    private val _modulesClass = mutableListOf<Class<out LifecycleInitializer>>()
    private val _modules = mutableListOf<LifecycleInitializer>()

    protected abstract fun registerModules()

    private fun initModules() {
        for (module in _modulesClass) {
            try {
                // Needs a no-argument constructor. A failure is printed and that class is skipped,
                // but an instance whose onInit throws is already in _modules and still gets
                // onTerminate.
                val appInit = module.newInstance()
                _modules.add(appInit)
                appInit.onInit(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun registerModule(logicClass: Class<out LifecycleInitializer>) {
        _modulesClass.add(logicClass)
    }

    override fun onCreate() {
        super.onCreate()

        registerModules()
        initModules()

        SchemeRouterRegistry.registerAll()
    }

    override fun onTerminate() {
        super.onTerminate()

        _modules.forEach {
            it.onTerminate(this)
        }
    }

}
