/*
 * Shows a bottom dialog with one text field, prefilled from the "edit_content" argument that
 * newInstance stores. When the dialog is dismissed, it passes the field's final text to the
 * callback given to setCallback. While it is open, the field's bottom margin follows the shared
 * bottom-inset LiveData, and the content container is offset by the host activity's system insets.
 * The text turns to an over-limit colour past 1500 characters. Tapping the dimmed root or dragging
 * the container down more than 24dp dismisses the dialog, and a shorter drag springs back.
 */
package com.caldebex.face.view.generator.video.music

import android.annotation.SuppressLint
import android.app.Application
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.ValueCallback
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.AppViewModelProvider
import com.caldebex.common.BaseDialogFragment
import com.caldebex.common.CommonBaseActivity
import com.caldebex.common.WindowInsetsViewModel
import com.caldebex.face.R
import com.caldebex.face.databinding.DialogEditBottomPopWindowBinding
import watcher.SimpleTextWatcher

class EditBottomPopWindowDialog : BaseDialogFragment() {

    /**
     * Resolved lazily through requireContext, so the first access must happen while the fragment
     * is attached.
     */
    private val windowInsetsViewModel: WindowInsetsViewModel by lazy {
        AppViewModelProvider.getViewModel(
            requireContext().applicationContext as Application,
            WindowInsetsViewModel::class.java
        )
    }

    private lateinit var mBinding: DialogEditBottomPopWindowBinding

    /**
     * Kept as a field so that onDestroyView can remove this same observer instance.
     */
    private val bottomMarginObserver = Observer<Int> {
        applyBottomMargin(it)
    }

    /**
     * Kept as a field so that onDestroyView can remove this same watcher instance.
     */
    private val promptTextWatcher: TextWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Highlight the text once it exceeds the length limit
                mBinding.apply {
                    // Null text counts as length 0. Exactly 1500 characters keeps the normal
                    // colour, and 1501 switches to the over-limit colour.
                    if ((s?.length ?: 0) > 1500) {
                        inputDesc.setTextColor(requireContext().getColor(R.color.input_over_limit))
                    } else {
                        inputDesc.setTextColor(requireContext().getColor(R.color.input_text_normal))
                    }
                }
            }
        }
    }

    /**
     * Receives the final text on dismiss; when it is null, the text is dropped.
     */
    private var callback: ValueCallback<String?>? = null

    private fun applyBottomMargin(bottomMargin: Int) {
        mBinding.inputDesc.apply {
            // Reassigning the edited params makes the view lay out again with the new margin; the
            // cast needs a parent that supplies MarginLayoutParams.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                .also {
                    it.bottomMargin = bottomMargin
                }
        }
    }

    /**
     * Only the callback set before dismissal is used, and a later call replaces an earlier one.
     */
    fun setCallback(callback: ValueCallback<String?>?) {
        this.callback = callback
    }

    override fun getWindowLayoutParams(window: Window?): WindowManager.LayoutParams {
        val layoutParams = super.getWindowLayoutParams(window)
        // The window must be non-null here, or the !! throws.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.dialog_window_background)))
        // The window fills the screen and dims what lies behind it by 70%, so taps outside the
        // container land on the root view, which dismisses the dialog.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 0.7f
        layoutParams.windowAnimations = R.style.BottomDialogAnimation
        return layoutParams
    }

    override fun createContentView(): View {
        mBinding = DialogEditBottomPopWindowBinding.inflate(layoutInflater)
        // Paired with the unregister in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        return mBinding.root
    }

    companion object {

        fun newInstance(inputContent: String): EditBottomPopWindowDialog {
            val bundle = Bundle()
            // This key must match the one that readInitialContent reads.
            bundle.putString("edit_content", inputContent)
            return EditBottomPopWindowDialog().apply {
                arguments = bundle
            }
        }
    }

    private var initialContent: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogEditBottomPopWindowBinding.inflate(layoutInflater, container, false)
        readInitialContent()
        // Observed with the fragment as lifecycle owner, which outlives the view, so onDestroyView
        // removes the observer explicitly.
        windowInsetsViewModel.getBottomInset().observe(this, bottomMarginObserver)
        mBinding.inputDesc.addTextChangedListener(promptTextWatcher)

        (mBinding.llContentContainer.run {
            return@run layoutParams as ViewGroup.MarginLayoutParams
        }).apply {
            // Both margins come from the host activity, which must be a CommonBaseActivity, or the
            // cast throws.
            topMargin = (requireActivity() as CommonBaseActivity).getSystemInsets().top
            bottomMargin = (requireActivity() as CommonBaseActivity).getSystemInsets().bottom
            mBinding.llContentContainer.layoutParams = this
        }
        // Set after the watcher is attached, so an over-long initial text is coloured at once.
        mBinding.inputDesc.setText(initialContent)

        dialog?.setCanceledOnTouchOutside(true)
        mBinding.llContentContainer.setOnClickListener {
            //拦截点击事件
        }
        mBinding.root.setOnClickListener {
            // Dismissal by tap reaches onDismiss, which delivers the current text.
            dismiss()
        }
        setupTouchListener()
        return mBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        rootHeight = mBinding.root.measuredHeight
        // rawY is in screen coordinates, so moving the root does not shift the reference point.
        // For example, a down at 500 and an up at 560 gives 60px, which dismisses when 24dp is
        // 48px. Returning true keeps MOVE and UP events coming to this listener.
        mBinding.llContentContainer.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    var moveY = event.rawY - touchStartY

                    if (moveY < 0f) {
                        // Upward drags are clamped so the sheet never rises above its resting
                        // place.
                        moveY = 0f
                    }
                    mBinding.root.translationY = moveY
                }

                MotionEvent.ACTION_UP -> {
                    val moveY = event.rawY - touchStartY
                    if (moveY > SizeUtils.dp2px(24f)) {
                        dismiss()
                    } else {
                        restorePosition()
                    }
                    // Resets the start to the -1 sentinel for the next gesture.
                    touchStartY = -1f
                }

                else -> {}
            }
            true
        }
    }

    private var touchStartY = -1f
    private var rootHeight: Int = 0

    private fun readInitialContent() {
        // If the argument is absent, Kotlin's nullable toString yields the text "null".
        initialContent = arguments?.getString("edit_content").toString()
    }

    private fun restorePosition() {
        // Animates back to the resting place with the default duration.
        mBinding.root.animate()
            .translationY(0f)
            .start()
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the EventBus registration, the inset observer and the text watcher added when the
        // view was created.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        windowInsetsViewModel.getBottomInset().removeObserver(bottomMarginObserver)
        mBinding.inputDesc.removeTextChangedListener(promptTextWatcher)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every way of dismissing and reads mBinding, so the view must already have been
        // created.
        callback?.onReceiveValue(mBinding.inputDesc.text.toString())
    }
}
