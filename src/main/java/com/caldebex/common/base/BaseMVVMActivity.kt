/*
 * Base activity that inflates its ViewBinding by reflection from the subclass's first type
 * argument and gets its view model from createViewModel. It wires the model's loading state to a
 * non-cancelable progress dialog and its error streams to handleError. onCreate runs in a fixed
 * order: inflate and set content, onContentViewSet, EventBus registration, view model creation,
 * then observers. Touch dispatch can hide the soft keyboard when a press lands outside the focused
 * EditText, and onDestroy closes the dialog and unregisters from EventBus.
 */
package com.caldebex.common.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.MainThread
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.common.CommonBaseActivity
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.common.widget.MaterialProgressDialog
import com.evveza.common_module.R
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseMVVMActivity<VB : ViewBinding, T : BaseViewModel> : CommonBaseActivity() {
    private var progressDialog: MaterialProgressDialog? = null

    /**
     * The default false turns off both the keyboard-hiding check in dispatchTouchEvent and the
     * bounds test in isTouchOutsideEditText.
     */
    open fun shouldHideKeyboard(): Boolean = false

    private var _binding: VB? = null

    /**
     * Throws NullPointerException before onCreate has inflated the binding, or if reflective
     * inflation failed.
     */
    protected val binding: VB
        get() = _binding!!

    private var viewModel: T? = null

    protected fun getViewModel() = viewModel
    internal val mBinding: VB
        get() = binding
    /**
     * Throws until createViewModel has run in onCreate, which happens after onContentViewSet, so
     * that hook cannot use mModel.
     */
    protected val mModel: T
        get() = viewModel!!

    abstract fun createViewModel(): T

    open fun onApiException(apiException: ApiException) {

    }

    /**
     * An ApiException goes to the onApiException hook, which does nothing by default. Every other
     * throwable, HttpException included, gets the generic toast, and the callback runs afterwards
     * in all cases.
     */
    protected open fun handleError(throwable: Throwable, callback: (() -> Unit)? = null) {
        throwable.printStackTrace()
        when (throwable) {
            is ApiException -> {
                onApiException(throwable)
            }

            is HttpException -> {
                showGenericError(throwable)
            }

            else -> {
                showGenericError(throwable)
            }
        }
        callback?.invoke()
    }

    @MainThread
    protected open fun dismissProgressDialog() {
        progressDialog?.dismiss()
        // Clearing the field makes the next showProgressDialog build a fresh dialog.
        progressDialog = null
    }

    open fun initDefaultObserver() {
        // A null view model skips all three registrations, and an existing active observer is not
        // duplicated.
        if (viewModel?.loadingState?.hasActiveObservers() != true) {
            viewModel?.loadingState?.observe(this) {
                if (it) {
                    showProgressDialog()
                } else {
                    dismissProgressDialog()
                }
            }
        }

        if (viewModel?.errorLiveData?.hasActiveObservers() != true) {
            viewModel?.errorLiveData?.observe(this) {
                handleError(it)
            }
        }

        if (viewModel?.networkError?.hasActiveObservers() != true) {
            viewModel?.networkError?.observe(this) {
                handleError(it)
            }
        }
    }

    open fun onContentViewSet() {

    }

    /**
     * Compares the event coordinates with the view's window location using strict bounds. For an
     * EditText at x 100 with width 200, a touch at x 100 or x 300 counts as outside.
     */
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        var outside = false
        if (shouldHideKeyboard() && v != null && v is EditText) {
            val left: Int
            val top: Int
            val bottom: Int
            val right: Int
            val leftTopscreen = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTopscreen)
            left = leftTopscreen[0]
            top = leftTopscreen[1]
            bottom = top + v.getHeight()
            right = left + v.getWidth()
            outside = if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                // 点击EditText的事件，忽略它。
                false
            } else {
                true
            }
        }
        return outside
    }

    open fun isEventBusEnabled(): Boolean = true

    open fun isToastEnabled(): Boolean = true

    @MainThread
    protected open fun showProgressDialog() {
        // Reuses the existing dialog. Being non-cancelable, it closes only through
        // dismissProgressDialog, driven by loadingState false or by onDestroy.
        if (progressDialog == null) {
            progressDialog = MaterialProgressDialog(this)
        }
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    open fun showGenericError(throwable: Throwable) {
        // Shows one fixed string resource whatever the throwable holds.
        showToast(getString(R.string.response_error_code_999))
    }

    open fun showToast(msg: String) {
        if (isToastEnabled()) {
            ToastUtils2.show(msg)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is tested, so the check runs once per gesture. The event is still
        // dispatched normally afterwards.
        if (shouldHideKeyboard() && ev?.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isTouchOutsideEditText(v, ev!!) && v != null) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val type: Type = javaClass.genericSuperclass
            // The concrete activity must extend this class directly with concrete type arguments.
            // Otherwise the ParameterizedType cast fails.
            val vbType: Type = (type as ParameterizedType).actualTypeArguments[0]
            val inflate: Method = (vbType as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            // The receiver is null because a ViewBinding's inflate(LayoutInflater) is static.
            _binding = inflate.invoke(null, getLayoutInflater()) as VB
            setContentView(binding.root)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        onContentViewSet()

        if (isEventBusEnabled()) {
            // EventBus rejects a subscriber class without @Subscribe methods, so such activities
            // should override isEventBusEnabled to return false.
            EventBus.getDefault().register(this)
        }
        viewModel = createViewModel()
        initDefaultObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Dismissing before the activity window goes away avoids a leaked dialog window.
        dismissProgressDialog()
        super.onDestroy()
        // Must return the same value as during onCreate so that unregister matches the earlier
        // register.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
