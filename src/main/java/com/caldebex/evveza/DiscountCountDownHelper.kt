/*
 * Process-wide countdown that reads a stored end time from AppPreferences and publishes the
 * remaining minutes, seconds and hundredths through countDownData. startCountDownTimer2 sets one
 * value synchronously, then a Timer ticks every 17 ms until the end time is more than one interval
 * past. finishCountDown and extendCountDown rewrite the stored end time. An end time of zero or
 * less counts as not finished.
 */
package com.caldebex.evveza

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import kotlin.LazyThreadSafetyMode
import java.util.Timer
import java.util.TimerTask
import prefs.AppPreferences

class DiscountCountDownHelper {

    /**
     * Starting again cancels the previous timer, so at most one of this helper's timers keeps
     * ticking.
     */
    private var countDownTimer: Timer? = null
    val countDownData: MutableLiveData<Triple<Long, Long, Long>> = MutableLiveData()



    /**
     * 按结束时间刷新倒计时数据（分、秒、百分之一秒）
     * @return 剩余时间，单位：毫秒
     */
    private fun updateRemaining(endTime: Long): Long {
        val remainingTime = endTime - System.currentTimeMillis()
        // More than 300 ms past the end, no value is posted, so observers keep the last value.
        if (remainingTime < -CALLBACK_NET_DELAY_TIME) return remainingTime
        val totalSeconds = remainingTime / 1000
        // Example: 125,430 ms left gives 125 s, so 2 minutes, 5 seconds and 43 hundredths. Minutes
        // wrap at 60, so hours are dropped.
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        // Just past the end, division truncates toward zero and the clamp keeps the hundredths at
        // 0, so the triple reads 0, 0, 0.
        val milliseconds = (remainingTime % 1000).coerceAtLeast(0) / 10
        // postValue is used because this runs on the Timer thread.
        countDownData.postValue(Triple(minutes, seconds, milliseconds))
        return remainingTime
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }



    companion object {

        private const val TAG = "DiscountCountDownHelper"
        private const val TIMER_START_DELAY_TIME = 0L // 立即开始
        private const val TIMER_INTERVAL_TIME = 17L // 倒计时检查间隔，单位：毫秒
        private const val CALLBACK_NET_DELAY_TIME = 300L // 超过结束时间这么久后不再刷新倒计时数据
        private const val EXTENSION_MILLIS = 1 * 60 * 1000L


        private val instanceHolder: Lazy<DiscountCountDownHelper> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                DiscountCountDownHelper()
            }

        fun instance() = instanceHolder.value

    }

    fun isCountDownFinished(): Boolean {
        return AppPreferences.instance.countDownEndTime in 1..System.currentTimeMillis()
    }

    fun finishCountDown() {
        AppPreferences.instance.countDownEndTime = System.currentTimeMillis()
        // Posting with the new end time shows 0, 0, 0 before the timer is stopped.
        updateRemaining(AppPreferences.instance.countDownEndTime)
        cancelTimer()
    }

    /**
     * 将倒计时结束时间设为一分钟后
     */
    fun extendCountDown() {
        // A running timer is not restarted and keeps counting toward the end time it captured.
        AppPreferences.instance.countDownEndTime = System.currentTimeMillis() + EXTENSION_MILLIS
    }

    /** 开始倒计时 */
    fun startCountDownTimer2() {

        if (isCountDownFinished()) {
            Log.d(TAG, "startCountDownTimer() 已结束倒计时")
            return
        }

        val endTime = AppPreferences.instance.countDownEndTime
        Log.d(TAG, "startCountDownTimer() called endTime=${TimeUtils.millis2String(endTime)}")

        val remainingTime = endTime - System.currentTimeMillis()
        if (remainingTime >= -TIMER_INTERVAL_TIME) {
            val totalSeconds = remainingTime / 1000
            val minutes = totalSeconds / 60 % 60
            val seconds = totalSeconds % 60
            val milliseconds = (remainingTime % 1000).coerceAtLeast(0) / 10
            // setValue needs the caller on the main thread; later ticks use postValue.
            countDownData.setValue(Triple(minutes, seconds, milliseconds))
        }

        countDownTimer?.cancel()
        val timer = Timer()
        countDownTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                val remainingTime = updateRemaining(endTime)
                // The timer stops below -17 ms, so its last ticks post zeros.
                if (remainingTime < -TIMER_INTERVAL_TIME) {
                    Log.d(TAG, "startCountDownTimer() called倒计时结束了")
                    cancelTimer()
                }
            }
        }, TIMER_START_DELAY_TIME, TIMER_INTERVAL_TIME)
    }


}
