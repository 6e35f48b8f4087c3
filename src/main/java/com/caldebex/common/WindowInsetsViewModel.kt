package com.caldebex.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * App-wide window insets: the bottom inset in px that bottom sheets keep their input above.
 */
class WindowInsetsViewModel : ViewModel() {
    private val bottomInset = MutableLiveData(0)

    fun getBottomInset(): LiveData<Int> = bottomInset
}
