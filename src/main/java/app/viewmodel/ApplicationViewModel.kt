package app.viewmodel

import android.app.Application
import com.caldebex.common.base.BaseViewModel

/**
 * The main screen's view model: the loading and error state every screen shares (see [BaseViewModel]).
 */
class ApplicationViewModel(application: Application) : BaseViewModel(application)
