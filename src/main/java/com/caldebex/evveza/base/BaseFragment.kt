/*
 * Applies the same error routing to fragments: auth-failure codes go to onTokenError, which starts
 * a tourist login in the background. Every other code shows a toast.
 */
package com.caldebex.evveza.base

import androidx.viewbinding.ViewBinding
import app.api.ErrorCodes
import com.caldebex.common.api.TokenException
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseMvvmFragment
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.ToastUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import user.service.UserServiceLocator

abstract class BaseFragment<VB : ViewBinding, T : BaseViewModel> : BaseMvvmFragment<VB, T>() {

    override fun onApiError(apiException: ApiException) {
        if (ErrorCodes.isAuthFailure(apiException.code.toString())) {
            onTokenError(TokenException(apiException.code.toString()))
        } else {
            // No toast switch is checked here, so every non-auth error produces a toast.
            ToastUtils2.show(ErrorCodes.getErrorStringId(context, apiException.code.toString()))
        }
    }

    override fun onTokenError(exp: TokenException) {
        if (ErrorCodes.isAuthFailure(exp.code)) {
            // Launched in GlobalScope, the login is not cancelled when the fragment or its view
            // goes away.
            GlobalScope.launch(Dispatchers.IO) {
                UserServiceLocator.userService.loginTourist()
            }
        }
    }

}
