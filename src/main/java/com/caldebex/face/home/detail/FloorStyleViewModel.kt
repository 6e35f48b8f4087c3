package com.caldebex.face.home.detail

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import com.caldebex.common.base.BaseViewModel

/**
 * Supplies the view model type that BaseFragment requires, and the area the all-floor tab strip
 * sits over.
 */
class FloorStyleViewModel(application: Application) :
    BaseViewModel(application) {
    val tabRect = MutableLiveData<Rect>()
}
