/*
 * Routes API failures reported by the MVVM activity base: codes that ErrorCodes treats as auth
 * failures are wrapped in a TokenException and start a tourist login, and other codes show a
 * localized toast if toasts are enabled. Subclasses can override either handler.
 */
package com.caldebex.evveza.base

import androidx.viewbinding.ViewBinding
import app.api.ErrorCodes
import com.caldebex.common.api.TokenException
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseMVVMActivity
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.ToastUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import user.service.UserServiceLocator

abstract class BaseActivity<VB : ViewBinding, T : BaseViewModel> : BaseMVVMActivity<VB, T>() {

    override fun onApiException(apiException: ApiException) {
        if (ErrorCodes.isAuthFailure(apiException.code.toString())) {
            handleTokenException(TokenException(apiException.code.toString()))
        } else {
            handleApiError(apiException)
        }
    }

    open fun handleTokenException(exp: TokenException) {
        if (ErrorCodes.isAuthFailure(exp.code)) {
            // GlobalScope ties the login to no lifecycle, so it keeps running on the IO dispatcher
            // after the activity is destroyed.
            GlobalScope.launch(Dispatchers.IO) {
                UserServiceLocator.userService.loginTourist()
            }
        }
    }

    open fun handleApiError(apiException: ApiException) {
        if (isToastEnabled()) {
            // The numeric code is passed as text to look up a string resource through this
            // activity's context.
            ToastUtils2.show(ErrorCodes.getErrorStringId(this@BaseActivity, apiException.code.toString()))
        }
    }

}
