package com.caldebex.face.view.generator.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LanguageUtils
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.R
import com.caldebex.face.api.entity.AIVideoGeneratorParam
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.history.AiInputHistoryFragment
import com.caldebex.face.view.history.HistoryCallback
import com.caldebex.evveza.base.BaseFragment
import app.subscribe.SubscribeNavigator
import user.service.UserServiceLocator
import kotlinx.coroutines.launch
import app.api.ErrorCodes
import config.AppUrls

/**
 * Base class for video generator fragments.
 */
abstract class BaseVideoGeneratorFragment<VB : ViewBinding, T : BaseViewModel> : BaseFragment<VB, T>(), HistoryCallback {

    /**
     * Each host reference stays null unless the attaching context implements that interface, so
     * both getters can return null.
     */
    private var containerProvider: GeneratorContainerProvider? = null
    private var listener: GeneratorNavigationListener? = null
    private var historyFragment: AiInputHistoryFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GeneratorContainerProvider) {
            this.containerProvider = context
        }
        if (context is GeneratorNavigationListener) {
            this.listener = context
        }
    }
    
    /**
     * Returns the container view provided by the host.
     */
    fun getContainerView(): ViewGroup? {
        return containerProvider?.getContainer()
    }

    /**
     * Returns the host's navigation listener.
     */
    protected fun getListener(): GeneratorNavigationListener? {
        return listener
    }

    open fun onFragmentChanged(visible: Boolean, fragment: Fragment?) {
        // Default empty implementation
    }
    
    open fun onContentReset() {
        // Default empty implementation
    }

    /**
     * Opens the credits page, or the login page when the user isn't logged in.
     */
    protected open fun showCreditsActivity(position: String, launchFrom: String = position) {
        if (!UserServiceLocator.getInstance().isLoggedIn()) {
            // The app signs in as a tourist; there is no login page to open.
            lifecycleScope.launch { UserServiceLocator.getInstance().loginTourist() }
            return
        }
        // launchFrom is used only for the login route.
        SubscribeNavigator.openCreditsSubscribe(position)
    }

    /**
     * Show history fragment within the container.
     * @param fragmentContainer The container view for the history fragment.
     */
    fun showHistoryAt(fragmentContainer: View) {
        // commit() throws once state is saved, so the request is dropped rather than risk adding
        // the fragment.
        if (childFragmentManager.isStateSaved) {
            return
        }
        
        // A visible container means history is already shown; returning here avoids a second
        // fragment and a second observer.
        if (fragmentContainer.visibility == View.VISIBLE) {
            return
        }
        fragmentContainer.visibility = View.VISIBLE
        
        historyFragment = AiInputHistoryFragment()
        historyFragment?.historyCallback = this
        
        historyFragment?.let {
            childFragmentManager.beginTransaction()
                .add(fragmentContainer.id, historyFragment!!)
                .commit()

            // The observer is tied to this fragment's lifecycle, not its view's, and stays until
            // hideHistoryAt removes it.
            getHistoryData()?.observe(this) { list ->
                it.historyList = list?.toMutableList()
            }
        }
    }

    /**
     * Hide history fragment within the container.
     * @param fragmentContainer The container view for the history fragment.
     */
    fun hideHistoryAt(fragmentContainer: View) {
        // The block runs only once the lifecycle is at least RESUMED; if the coroutine is
        // cancelled first, the container stays visible.
        lifecycleScope.launch {
            withResumed {
                fragmentContainer.visibility = View.GONE
                historyFragment?.let {
                    childFragmentManager.beginTransaction()
                        .remove(it)
                        .commitAllowingStateLoss()
                    historyFragment?.historyCallback = null
                    historyFragment = null
                }
                // This removes every observer this fragment owns on that LiveData, including any a
                // subclass added.
                getHistoryData()?.removeObservers(this@BaseVideoGeneratorFragment)
            }
        }
    }

    abstract fun getHistoryData(): LiveData<List<PromptHistoryItem>?>?

    override fun onHistorySelected(item: PromptHistoryItem) {
        // Override in subclass if needed
    }

    override fun onHistoryDelete(history: PromptHistoryItem) {
        // Override in subclass if needed
    }

    override fun onHistoryCleared() {
        // Override in subclass if needed
    }

    override fun onApiError(apiException: ApiException) {
        // Sensitive-prompt errors get a formatted toast instead of the default handling
        if (ErrorCodes.isSensitivePromptError(apiException.code)) {
            val errorMessage = String.format(getString(R.string.X1), apiException.message)
            ToastUtils.showShort(errorMessage)
            return
        }
        
        super.onApiError(apiException)
    }

    protected open fun normalizeResolution(value: String?): String? {
        if (value == null) return null
        // "720" becomes "720p", "720P" is kept, and both "512" and "512p" become "360p".
        val v = if (!value.endsWith("p", ignoreCase = true)) "${value}p" else value
        return if (v.equals("512p", ignoreCase = true)) "360p" else v
    }

    fun buildGeneratorParams(it: SelectedVideoGeneratorOptions): List<AIVideoGeneratorParam> {
        return UIUtils.getVideoGeneratorParams(
            requireContext(),
            it
        )
    }

    protected open fun buildHelpUrl(id: String): String {
        val language = LanguageUtils.getSystemLanguage().language
        // For language "en" and id "12" this yields the base URL followed by "?language=en&id=12";
        // neither value is encoded.
        return getHelpBaseUrl() + "?language=" + language + "&id=" + id
    }

    protected open fun getHelpBaseUrl(): String {
        return AppUrls.getWebBaseUrl() + "videoapp/helpCenter"
    }

    companion object {
    }
}
