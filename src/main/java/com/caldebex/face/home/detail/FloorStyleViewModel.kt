package com.caldebex.face.home.detail

import android.app.Application
import com.caldebex.common.base.BaseViewModel

/**
 * Holds no state; supplies the view model type that BaseFragment requires.
 */
class FloorStyleViewModel(application: Application) :
    BaseViewModel(application)
