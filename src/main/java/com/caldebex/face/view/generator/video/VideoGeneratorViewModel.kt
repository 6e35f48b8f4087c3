/*
 * View model that adds nothing beyond BaseViewModel, built from the Application.
 */
package com.caldebex.face.view.generator.video

import android.app.Application
import com.caldebex.common.base.BaseViewModel

class VideoGeneratorViewModel(application: Application) : BaseViewModel(application)
