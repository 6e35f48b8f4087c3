/*
 * Renders one of two layouts from the param kept in the fragment's arguments: the rate-us layout
 * when rateAppInStore is set, otherwise the general one with two optional Lottie animations. Both
 * go through the same text and button binding, so every click first dismisses and then calls both
 * listener kinds, either of which may be null. The listeners are plain fields, so they are lost
 * when the fragment is recreated. The param's cancelable flag governs both back-press and
 * outside-touch dismissal.
 */
package com.caldebex.evveza.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.caldebex.common.BaseDialogFragment
import com.evveza.domain_module.R
import com.evveza.domain_module.databinding.DialogBottomPopWindowBinding
import com.evveza.domain_module.databinding.DialogRateUsBottomPopWindowBinding

/**
 * A bottom sheet with an icon, a title, a text and two buttons, as given by a [BottomPopWindowDialogParam].
 * The left button reports [OnButtonClickListener.onNegativeClick] / [DialogListener.onLeave], the right one
 * [OnButtonClickListener.onPositiveClick] / [DialogListener.onStay]; either click closes the sheet.
 */
class BottomPopWindowDialog : BaseDialogFragment() {

    interface OnButtonClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    interface DialogListener {
        fun onLeave()
        fun onStay()
    }

    companion object {
        private const val KEY_PARAM = "param"

        @JvmStatic
        fun newInstance(param: BottomPopWindowDialogParam): BottomPopWindowDialog {
            return BottomPopWindowDialog().apply {
                arguments = Bundle().apply { putSerializable(KEY_PARAM, param) }
            }
        }
    }

    private var buttonClickListener: OnButtonClickListener? = null
    private var dialogListener: DialogListener? = null

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    fun setListener(listener: DialogListener?) {
        dialogListener = listener
    }

    /**
     * Read from the arguments on every access rather than cached, so it is null when newInstance
     * was bypassed, and the defaults below then apply.
     */
    private val param: BottomPopWindowDialogParam?
        get() = arguments?.getSerializable(KEY_PARAM) as? BottomPopWindowDialogParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomPopWindowDialog)
        // A missing param counts as cancelable, matching isTouchOutsideEnabled.
        isCancelable = param?.cancelable ?: true
    }

    override fun isFullScreen(): Boolean = false

    override fun isTouchOutsideEnabled(): Boolean = param?.cancelable ?: true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a param, no content view is built.
        val p = param ?: return null
        return if (p.rateAppInStore) {
            val b = DialogRateUsBottomPopWindowBinding.inflate(inflater, container, false)
            bindTexts(p, b.ivIcon, b.tvTitle, b.tvDesc, b.tvCancel, b.tvOk, b.ivCancelIcon, b.ivOkIcon)
            bindButtons(b.llCancel, b.llOk)
            b.root
        } else {
            val b = DialogBottomPopWindowBinding.inflate(inflater, container, false)
            bindTexts(p, b.ivIcon, b.tvTitle, b.tvDesc, b.tvCancel, b.tvOk, b.ivCancelIcon, b.ivOkIcon)
            bindLottie(p.leftLottieRes, b.ivLeftLottie, b.ivLeftLottieCover)
            bindLottie(p.rightLottieRes, b.ivRightLottie, b.ivRightLottieCover)
            bindButtons(b.llCancel, b.llOk)
            b.root
        }
    }

    private fun bindTexts(
        p: BottomPopWindowDialogParam, icon: ImageView, title: TextView, desc: TextView,
        cancel: TextView, ok: TextView, cancelIcon: ImageView, okIcon: ImageView
    ) {
        // A resource id of 0 means none was given, and the view is hidden rather than left blank.
        // The two button icons below follow the same rule.
        if (p.iconRes != 0) icon.setImageResource(p.iconRes) else icon.visibility = View.GONE
        title.text = p.title
        desc.text = p.desc
        cancel.text = p.cancelText
        ok.text = p.okText
        if (p.cancelIconRes != 0) cancelIcon.setImageResource(p.cancelIconRes) else cancelIcon.visibility = View.GONE
        if (p.okIconRes != 0) okIcon.setImageResource(p.okIconRes) else okIcon.visibility = View.GONE
    }

    /**
     * With res 0, only the animation view is hidden and its cover image stays. Otherwise the cover
     * is hidden and the animation loops without end.
     */
    private fun bindLottie(res: Int, lottie: LottieAnimationView, cover: ImageView) {
        if (res == 0) {
            lottie.visibility = View.GONE
            return
        }
        cover.visibility = View.GONE
        lottie.setAnimation(res)
        lottie.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        lottie.playAnimation()
    }

    private fun bindButtons(cancel: View, ok: View) {
        cancel.setOnClickListener {
            // The sheet is dismissed before the listeners run. The state-loss variant avoids the
            // exception a plain dismiss throws once the host's state is saved.
            dismissAllowingStateLoss()
            buttonClickListener?.onNegativeClick()
            dialogListener?.onLeave()
        }
        ok.setOnClickListener {
            // Same order as the left button: dismiss, then onPositiveClick, then onStay.
            dismissAllowingStateLoss()
            buttonClickListener?.onPositiveClick()
            dialogListener?.onStay()
        }
    }
}
