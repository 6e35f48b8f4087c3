package com.caldebex.common

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds a new application-constructed view model each call. */
object CommonViewModelFactory {
    fun <T : ViewModel> create(application: Application, clazz: Class<T>): T =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(clazz)
}
