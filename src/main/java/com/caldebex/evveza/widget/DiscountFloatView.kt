/*
 * Shows a discount countdown badge. The observer writes the second and third values of each Triple
 * from DiscountCountDownHelper into two-digit labels. A tap opens the discount sheet over the top
 * activity with source "float". The host must call onAttached to start observing and the timer.
 * Detaching removes the observer, because observeForever has no lifecycle to end it.
 */
package com.caldebex.evveza.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.caldebex.evveza.DiscountCountDownHelper
import com.caldebex.evveza.view.DiscountBottomPopWindowDialog
import com.caldebex.evveza.view.DiscountBottomPopWindowDialogParam
import com.evveza.domain_module.databinding.LayoutDiscountSubscribeFloatViewBinding

/**
 * The discount offer's badge: shows the countdown's seconds and hundredths and opens the discount sheet on a tap.
 */
class DiscountFloatView(context: Context) : FrameLayout(context) {

    private val binding = LayoutDiscountSubscribeFloatViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val countDownObserver = Observer<Triple<Long, Long, Long>> {
        // padStart turns 5 into "05"; values of 100 or more stay as they are.
        binding.tvSecond.text = "${it.second}".padStart(2, '0')
        binding.tvMillSecond.text = "${it.third}".padStart(2, '0')
    }

    init {
        binding.clTaskState.setOnClickListener {
            // Taps do nothing when the top activity is not a FragmentActivity.
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return@setOnClickListener
            DiscountBottomPopWindowDialog.newInstance(DiscountBottomPopWindowDialogParam("float"))
                .show(activity.supportFragmentManager, "discount")
        }
    }

    /** The badge was put on a screen: it follows the countdown from now on. */
    fun onAttached() {
        val helper = DiscountCountDownHelper.instance()
        // Removing the observer first keeps it registered only once when onAttached runs again.
        helper.countDownData.removeObserver(countDownObserver)
        helper.countDownData.observeForever(countDownObserver)
        helper.startCountDownTimer2()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DiscountCountDownHelper.instance().countDownData.removeObserver(countDownObserver)
    }
}
