package com.caldebex.common

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.util.WeakHashMap

/**
 * Application-scoped view models: one of each class per application, so the screens that ask for
 * it (the gallery list and the detail pager over it) share its data.
 */
object CommonViewModelFactory {
    private val stores = WeakHashMap<Application, ViewModelStore>()

    fun <T : ViewModel> create(application: Application, clazz: Class<T>): T {
        val store = synchronized(stores) { stores.getOrPut(application) { ViewModelStore() } }
        return ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[clazz]
    }
}
