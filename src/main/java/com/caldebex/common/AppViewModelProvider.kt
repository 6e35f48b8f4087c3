package com.caldebex.common

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.util.WeakHashMap

/**
 * View models scoped to the application: one instance per class for as long as the app lives.
 */
object AppViewModelProvider {

    private val stores = WeakHashMap<Application, ViewModelStore>()

    fun <T : ViewModel> getViewModel(application: Application, clazz: Class<T>): T {
        val store = synchronized(stores) { stores.getOrPut(application) { ViewModelStore() } }
        return ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[clazz]
    }
}
