/*
 * Works out how many credits a feature consumes and shows a congestion dialog after a delay while
 * requests are being limited. On construction it fetches the feature config and loads a pricing
 * list. That list is fetched once into a cache shared by every instance, and the entry matching
 * the subclass's key is picked from it. delayPlusProRetry starts a timer tied to the activity that
 * calls the subclass's showCongestionDialog, unless stopRetry has run. onResumed cancels the
 * dialog job and dismisses the dialog.
 */
package com.caldebex.face.widget.limit

import android.util.Log
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.common.utils.AppDebug
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.ConsumeItem
import com.caldebex.face.api.FeatureSettingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.NetworkClient

abstract class AigcLimitedAssistant(private val activity: FragmentActivity) {
    private var retryJob: Job? = null
    /**
     * 结果页面展示时刷新标记
     */
    private var pendingRefresh = false

    /**
     * 显示dialog，限流取消时需要移除
     */
    private var dialogJob: Job? = null

    /**
     * 停止重试标记
     */
    private var stopped = false

    /**
     * Stays 1 until a pricing entry matching getConsumeKey is found.
     */
    private var consumeAmount = 1
    private var consumeIndex = -1


    init {
        consumeAmount = 1
        consumeIndex = -1
        // 查询积分消耗
        initConfig()
        // With a cached list the amount updates at once; otherwise the list is fetched on the IO
        // dispatcher and the amount updates when the fetch succeeds.
        queryCreditsConsume()
    }

    private fun cancelDialogJob() {
        dialogJob?.cancel()
        dialogJob = null
    }

    private fun dismissCongestionDialog(animated: Boolean = true) {


    }

    private fun queryCreditsConsume() {
        // A failed or illegal response leaves the cache null, so the next instance fetches again.
        if (creditsConsumeList != null) {
            updateConsumeAmount()
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
                val response = service.getPricings() as BaseModel<List<ConsumeItem>>
                if (response.isSuccess && response.isLegal) {
                    creditsConsumeList = response.data
                    if (AppDebug.isDebug()) {
                        Log.d(TAG, "queryCreditsConsume: $creditsConsumeList")
                    }
                    updateConsumeAmount()
                } else {
                    Log.e(TAG, "queryCreditsConsume: error")
                }
            } catch (e: Exception) {
                Log.e(TAG, "queryCreditsConsume: ", e)
            }
        }
    }

    private fun updateConsumeAmount() {
        val key = getConsumeKey()
        // No match keeps the previous amount. For example, with entries of type "a" costing 3 and
        // key "a", consumeAmount becomes 3.
        creditsConsumeList?.firstOrNull { it.type == key }?.let {
            consumeAmount = it.credits
        }
    }

    private fun initConfig() {
        FeatureSettingHelper.fetchFeatureConfig()
    }

    protected abstract fun getConsumeKey(): String

    /**
     * 取消重试任务
     */
    fun cancelRetryJob() {
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * 使用延迟重试机制
     */
    fun delayPlusProRetry() {
        if (activity.isFinishing || activity.isDestroyed) {
            Log.d(TAG, "delayRetry: illegal state")
            return
        }
        // Only one timer is kept, so a second call restarts the full countdown.
        cancelRetryJob()
        // lifecycleScope cancels this job when the activity is destroyed. The resulting
        // cancellation during delay is caught and logged below.
        retryJob = activity.lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Waits 10 seconds in debug builds and 60 seconds otherwise.
                delay(if (AppDebug.isDebug()) 10_000L else 60_000L)
                if (AppDebug.isDebug()) {
                    // 调试状态提供toast信息
                    ToastUtils.showShort("DEBUG:重试")
                }
                // Checked after the wait, so a stop during the delay suppresses the dialog.
                if (!stopped) {
                    // 未停止状态展示拥堵弹窗
                    showCongestionDialog()
                }
            } catch (e: Exception) {
                Log.e(TAG, "delayRetry: ", e)
            }
        }
    }


    /**
     * 展示拥堵弹窗
     */
    @MainThread
    protected abstract fun showCongestionDialog()

    /**
     * 停止重试
     */
    fun stopRetry() {
        // Never reset, so later retry timers on this instance show no dialog.
        stopped = true
        cancelRetryJob()
        cancelDialogJob()
    }

    /**
     * 结果页面展示拥堵弹窗时需要在onResume函数中调用，以保证弹窗可以被正常销毁
     */
    @MainThread
    fun onResumed() {
        if (pendingRefresh) {
            initConfig()
        }
        cancelDialogJob()

        dismissCongestionDialog()
    }

    fun showMembershipDialog() {
        ToastUtils.showShort("购买会员弹窗！")
    }

    companion object {
        private const val TAG = "AigcLimitedHelper"

        /**
         * Shared by all instances for the life of the process.
         */
        private var creditsConsumeList: List<ConsumeItem>? = null
    }
}
