/*
 * Base view model exposing loading and error LiveData that BaseMvvmFragment observes, plus
 * networkScope for IO work. A failure in a networkScope coroutine is caught by its exception
 * handler, which clears the loading state and posts the error through postError after a delay on
 * viewModelScope. Several protected accessors return the same two MutableLiveData instances, and
 * RxJava subscriptions are disposed in onCleared.
 */
package com.caldebex.common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val _loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val toastMessage: MutableLiveData<String> = MutableLiveData<String>()
    private val _errorLiveData: MutableLiveData<Throwable> = MutableLiveData<Throwable>()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings in this scope.
     */
    protected val networkScope: CoroutineScope
    val networkError = MutableLiveData<Throwable>()
    private val counterLiveData = MutableLiveData<Int>()
    private var autoLoad = true

    private var pageNumber = 1
    private var pageSize = 1


    private val disposables = CompositeDisposable()

    init {
        // Stops the loading state and reports the failure shortly afterwards
        val coroutineExceptionHandler =
            CoroutineExceptionHandler { context, e ->
                loadingLiveData.postValue(false)
                LogUtils.d("networkError called with: coroutineContext = $context, throwable = $e")
                // The delayed post runs on viewModelScope, which is cancelled when the view model
                // is cleared, so an error pending at that moment is dropped.
                viewModelScope.launch {
                    delay(500)
                    postError(e)
                }
            }

        networkScope = CoroutineScope(
            Dispatchers.IO + SupervisorJob() + CoroutineName("networkScope") +
                    coroutineExceptionHandler
        )
    }


    val loadingState: LiveData<Boolean>
        get() = _loadingState

    val errorLiveData: LiveData<Throwable>
        get() = _errorLiveData

    /**
     * loadingLiveData and loadingMutable both return _loadingState, and mutableErrorLiveData and
     * errorMutable both return _errorLiveData, so writes through any of them reach the same
     * observers.
     */
    protected val loadingLiveData: MutableLiveData<Boolean>
        get() = _loadingState

    protected val mutableErrorLiveData: MutableLiveData<Throwable>
        get() = _errorLiveData
    protected val loadingMutable: MutableLiveData<Boolean>
        get() = _loadingState
    protected val errorMutable: MutableLiveData<Throwable>
        get() = _errorLiveData

    /**
     * postValue can be called from IO threads; if several posts happen before the main thread
     * runs, observers receive only the last one.
     */
    open fun postError(throwable: Throwable) {
        _errorLiveData.postValue(throwable)
    }

    override fun onCleared() {
        // After dispose the CompositeDisposable disposes anything added to it later instead of
        // holding it.
        disposables.dispose()
        super.onCleared()
    }
}
