/*
 * Base fragment that builds its view binding by reflection from its first generic type argument,
 * gets a view model from the subclass, and shows that view model's loading and error LiveData as a
 * progress dialog and toasts. The lifecycle fixes the order: onCreateView inflates the binding,
 * onViewCreated creates the view model and calls initView, and onActivityCreated starts lazy
 * loading and attaches observers, which needs the view model already set. tryLazyLoad and
 * setUserVisibleHint share the lazy-load flags, so onLazyLoad fires once and later visible hints
 * go to onVisible. Lifecycle callbacks are also forwarded to the Sensors Data fragment tracker.
 */
package com.caldebex.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.caldebex.common.api.TokenException
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.common.widget.MaterialProgressDialog
import com.evveza.common_module.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import retrofit2.HttpException

abstract class BaseMvvmFragment<VB : ViewBinding, T : BaseViewModel> : Fragment() {
    private var _binding: VB? = null
    private var _bindingInflated = false
    private var _viewModel: T? = null
    private var loadingDialog: MaterialProgressDialog? = null

    /**
     * Set in onActivityCreated and cleared only after onLazyLoad runs; setUserVisibleHint uses it
     * to send a visible hint to tryLazyLoad instead of onVisible.
     */
    private var lazyLoadPending = false
    private var hasBecomeVisible = false
    private var lazyLoadEnabled = true //懒加载模式默认开启

    protected val isBindingInflated: Boolean
        get() = _bindingInflated

    /**
     * Throws NullPointerException before onCreateView or when reflective inflation failed, so
     * check isBindingInflated when that is possible.
     */
    protected val binding: VB
        get() = _binding!!
    internal val mBinding: VB
        get() = binding

    protected val viewModel: T?
        get() = _viewModel

    open fun onLazyLoad() {
    }

    open fun onVisible() {
    }

    open fun onInvisible() {

    }

    abstract fun initView()

    abstract fun createViewModel(): T


    @MainThread
    protected open fun showLoading() {
        // One dialog instance is reused until hideLoading drops it, so repeated true emissions
        // show the same dialog rather than new ones.
        if (loadingDialog == null) {
            loadingDialog = MaterialProgressDialog(activity)
        }
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    // Attaches the default loading/error observers unless the view model already has active ones
    open fun observeViewModel() {
        // With a null view model or LiveData the comparison is null == false, which is false, so
        // nothing is attached.
        if (_viewModel?.loadingState?.hasActiveObservers() == false) {
            _viewModel?.loadingState?.observe(viewLifecycleOwner, Observer<Boolean> {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            })
        }
        if (_viewModel?.errorLiveData?.hasActiveObservers() == false) {
            _viewModel?.errorLiveData?.observe(viewLifecycleOwner, Observer<Throwable> {
                handleError(it)
            })
        }
        if (_viewModel?.networkError?.hasActiveObservers() == false) {
            _viewModel?.networkError?.observe(viewLifecycleOwner, Observer<Throwable> {
                handleError(it)
            })
        }
    }

    @Synchronized
    open fun tryLazyLoad() {
        // onLazyLoad runs on the second call, or on the first when the page is already visible.
        // Otherwise the first call just records visibility.
        // hasBecomeVisible then stays true, so later visible hints go to onVisible.
        if (hasBecomeVisible || userVisibleHint) {
            hasBecomeVisible = true
            onLazyLoad()
            lazyLoadPending = false
        } else {
            hasBecomeVisible = true
        }
    }

    @MainThread
    protected open fun hideLoading() {
        loadingDialog?.dismiss()
        // Dropping the reference means the next showLoading builds a new dialog from the current
        // activity.
        loadingDialog = null
    }

    protected open fun handleError(
        throwable: Throwable,
        callback: (() -> Unit)? = null
    ) {
        throwable.printStackTrace()
        // HttpException and unrecognised throwables both get the generic toast, while ApiException
        // and TokenException go to hooks that do nothing unless overridden; callback runs after
        // whichever branch was taken.
        when (throwable) {
            is ApiException -> onApiError(throwable)
            is HttpException -> showErrorMessage(throwable)
            is TokenException -> onTokenError(throwable)
            else -> showErrorMessage(throwable)
        }
        callback?.invoke()
    }

    open fun onTokenError(exp: TokenException) {

    }

    open fun onApiError(apiException: ApiException) {

    }

    fun showErrorMessage(throwable: Throwable) {
        showToast(getString(R.string.response_error_code_999))
    }

    fun showToast(msg: String) {
        ToastUtils2.show(msg)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the page is already visible, onLazyLoad runs here; otherwise hasBecomeVisible is set
        // and the next visible hint, seeing lazyLoadPending, calls tryLazyLoad again to run it.
        if (lazyLoadEnabled) {
            lazyLoadPending = true
            tryLazyLoad()
        }
        // Runs after onViewCreated, so _viewModel is set and viewLifecycleOwner is available for
        // the observers.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        try {
            // The type comes from the direct superclass, so a subclass declared as Foo :
            // BaseMvvmFragment<FooBinding, FooViewModel>() resolves FooBinding and calls the
            // static FooBinding.inflate(LayoutInflater); deeper hierarchies must override
            // getParameterizedType.
            val clazz = getParameterizedType().actualTypeArguments[0] as Class<VB>
            val method = clazz.getMethod("inflate", LayoutInflater::class.java)
            _binding = method.invoke(null, layoutInflater) as VB
            _bindingInflated = true
            return binding.root
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // A null view means the fragment framework skips onViewCreated, so no view model is
        // created and initView is not called.
        return null
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, so a recreated view gets whatever instance the subclass
        // returns at that time.
        _viewModel = createViewModel()
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down so the dialog does not outlive it.
        hideLoading()
        super.onDestroyView()
    }



    protected open fun getParameterizedType(): ParameterizedType {
        return javaClass
            .genericSuperclass as ParameterizedType
    }


    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A true hint while loading is pending goes to tryLazyLoad; after the first load it goes
        // to onVisible; a false hint always calls onInvisible, even before any load.
        if (isVisibleToUser) {
            if (lazyLoadPending) {
                tryLazyLoad()
            } else if (hasBecomeVisible) {
                onVisible()
            }

        } else {

            onInvisible()

        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }



}
