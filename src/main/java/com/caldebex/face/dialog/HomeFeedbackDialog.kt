/*
 * A full-screen dialog collects free-text feedback of up to 1000 characters, sends it through
 * FeedBackDialogViewModel and closes itself once the server call succeeds. initView builds
 * everything in one pass: it adds LiveData observers for the result, loading and errors, sets
 * click handlers, and adds a text watcher that keeps the character counter and button states in
 * step with the field. It also adds input filters. onStart sizes the window and adds an insets
 * listener that moves the content above the soft keyboard, and onDestroyView removes that
 * listener. The external listener receives onConfirm after a successful send and onCancel when the
 * close button is pressed.
 */
package com.caldebex.face.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.KeyboardUtils
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.face.R
import com.caldebex.face.databinding.DialogHomeFeedbackBinding
import com.evveza.domain_module.R as DomainR

import app.input.RegexInputFilter
import app.input.ToastLengthFilter
import app.tracking.EventReporter
import retrofit2.HttpException
import prefs.AppPreferences

/**
 * DialogFragment for making feedback.
 *
 */
class HomeFeedbackDialog : DialogFragment(), KeyboardHeightWatcher.KeyboardListener {
    /**
     * newInstance only packs its values into the fragment's arguments under the file-level keys,
     * so they are kept when the system recreates the fragment.
     */
    companion object {
        /**
         * 创建一个DialogFragment对象。
         *
         * @param title 对话框标题
         * @param content 对话框内容
         *
         * @param okText 确认按钮文案
         * @param cancelText 取消按钮文案
         * @param contentGravity 内容展示时的对齐方式，默认居中
         * @param okColor 确认按钮文案颜色
         */
        fun newInstance(title: String = "", content: CharSequence = "", okText: String = "", cancelText: String = "", contentGravity: Int = Gravity.CENTER, okColor: Int = Color.WHITE): HomeFeedbackDialog {
            val bundle = Bundle().apply {
                putString(EXTRA_TITLE, title)
                putCharSequence(EXTRA_CONTENT, content)
                putString(EXTRA_CANCEL_TEXT, cancelText)
                putString(EXTRA_OK_TEXT, okText)
                putInt(EXTRA_CONTENT_GRAVITY, contentGravity)
                putInt(EXTRA_OK_COLOR, okColor)
            }
            val dialog = HomeFeedbackDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The binding is inflated once, on its first access inside initView, from the fragment's own
     * layoutInflater.
     */
    private val binding: DialogHomeFeedbackBinding by lazy {
        DialogHomeFeedbackBinding.inflate(layoutInflater)
    }
    private lateinit var viewModel: FeedBackDialogViewModel
    private lateinit var textWatcher: TextWatcher

    /**
     * 用户留存信息内容
     */
    private var inputText = ""

    private fun initView(): View {
        // ViewModelProvider(this) scopes the view model to this fragment, and every observer below
        // uses the fragment itself as lifecycle owner.
        viewModel = ViewModelProvider(this).get(FeedBackDialogViewModel::class.java)
        // A true result shows the success toast, notifies the listener, hides the keyboard and
        // dismisses the dialog; a false result only shows a toast, so the dialog stays open for
        // another attempt.
        viewModel.submitResult.observe(this) {
            if (it) {
                Toast.makeText(requireContext(), DomainR.string.feedback_send_success, Toast.LENGTH_SHORT).show()
                listener?.onConfirm()
                KeyboardUtils.hideSoftInput(binding.inputDesc)
                this.dismissAllowingStateLoss()
            } else {
                Toast.makeText(requireContext(), DomainR.string.feedback_send_failed, Toast.LENGTH_SHORT).show()
            }
        }
        // The "!= true" test treats a null LiveData as unobserved, and the safe call then does
        // nothing, so a null field adds no observer.
        if (viewModel.loadingState?.hasActiveObservers() != true) {
            viewModel.loadingState?.observe(this) { loading ->
                if (loading) showLoading() else hideLoading()
            }
        }

        if (viewModel.errorLiveData?.hasActiveObservers() != true) {
            viewModel.errorLiveData?.observe(this) { throwable ->
                handleError(throwable)
            }
        }

        if (viewModel.networkError?.hasActiveObservers() != true) {
            viewModel.networkError?.observe(this) { throwable ->
                handleError(throwable)
            }
        }

        binding.closeBtn.setOnClickListener {
            // isFastClick drops repeated taps in quick succession, so one burst of taps reports
            // and closes only once.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            EventReporter.reportHomeUsernotePopup(
                "click",
                AppPreferences.trackSource(),
                "close"
            )
            KeyboardUtils.hideSoftInput(binding.inputDesc)
            listener?.onCancel()
            this.dismissAllowingStateLoss()
        }

        //submit
        binding.tvOk.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            EventReporter.reportHomeUsernotePopup(
                "click",
                AppPreferences.trackSource(),
                "send"
            )

            // The text is trimmed before sending, and the result comes back through submitResult
            // rather than as a return value.
            viewModel.submitToServer(
                requireContext(),
                "test@test.com",
                binding.inputDesc.text.trim().toString(),
                "Note")
        }

        // The clear and send buttons start disabled, and the text watcher enables them as soon as
        // the field holds any text.
        binding.inputClearBtn.isEnabled = false

        binding.inputClearBtn.setOnClickListener {
            // Each setText also fires the text watcher, which recomputes the counter and disables
            // both buttons for the now empty field.
            binding.inputDesc.setText(null)
            updateInputCount(binding.tvCurrentInputNumber, 0)
            binding.inputDesc.setText("")
        }

        binding.inputDesc.apply {
            // Turning off horizontal scrolling and lifting the line limit lets long input wrap and
            // grow downward instead of scrolling sideways.
            setHorizontallyScrolling(false)
            maxLines = Int.MAX_VALUE
        }

        binding.tvOk.isEnabled = false

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The counter follows the full untrimmed length: typing "abc" shows 3, and deleting
            // back to nothing disables both buttons again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = s.toString()
                updateInputCount(binding.tvCurrentInputNumber, str.length)

                binding.inputClearBtn.isEnabled = binding.inputDesc.text?.isNotEmpty() ?: false
                binding.tvOk.isEnabled = binding.inputDesc.text?.isNotEmpty() ?: false
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        binding.inputDesc.addTextChangedListener(textWatcher)

        //添加输入过滤器
        val inputFilterList = binding.inputDesc.filters.toMutableList()
        inputFilterList.add(RegexInputFilter(requireContext(), "[^\\u0000-\\uFFFF]".toRegex(RegexOption.IGNORE_CASE), null))

        // The 1000 here, the "1000" passed into the toast text, the "/1000" label and the check in
        // updateInputCount all state the same limit.
        inputFilterList.add(ToastLengthFilter(requireContext(), 1000,
            String.format(requireContext().getString(DomainR.string.ai_text_input_long_toast), "1000")))
        binding.inputDesc.filters = inputFilterList.toTypedArray()

        // 1000 is input limit. if you change,don't forget to check filters.
        val message = "/1000"
        binding.tvMaxInputNumber.text = message

        // The keyboard is requested 500 ms later through the view's own message queue, so the call
        // runs on the main thread after the view is laid out.
        binding.inputDesc.postDelayed({
            KeyboardUtils.showSoftInput(binding.inputDesc)
        }, 500)
        // Resource id 0 clears the background of the loading container.
        binding.loadingInclude.loadingContainer.setBackgroundResource(0)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // need close by user touch close button.
        dialog.setCancelable(false)
        dialog.window?.setWindowAnimations(R.style.FeedbackDialogAnimation)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener here stops inset changes from touching the binding after the
        // fragment's view is gone.
        dialog?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // The resize mode is set only below API 30; on newer versions the insets listener
            // alone keeps the content above the keyboard.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            window?.setBackgroundDrawable(ColorDrawable(context.getColor(DomainR.color.feedback_dialog_background)))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // MATCH_PARENT for both sizes makes the dialog fill the screen; the "!!" throws if the
            // dialog has no window.
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, insetsListener) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 当点按钮的时候提供给外部的监听器
     */
    var listener: HomeFeedbackListener? = null

    /**
     * Any exception thrown by super.show, such as showing after the host's state is saved, is
     * printed and ignored, so the dialog simply does not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @MainThread
    protected fun showLoading() {
        binding.loadingInclude.loadingContainer.visibility = View.VISIBLE
        isCancelable = false
    }

    @MainThread
    protected fun hideLoading() {
        binding.loadingInclude.loadingContainer.visibility = View.GONE
        isCancelable = false
    }

    fun showToast(msg: String) {
        ToastUtils2.show(msg)
    }

    fun showResponseError(throwable: Throwable) {
        showToast(getString(com.evveza.common_module.R.string.response_error_code_999))
    }

    /**
     * Both branches show the same generic response-error toast, whatever the throwable type, and
     * the optional callback runs afterwards.
     */
    protected fun handleError(throwable: Throwable, method: (() -> Unit)? = null) {
        throwable.printStackTrace()
        if (throwable is HttpException) {
            showResponseError(throwable)
        } else {
            showResponseError(throwable)
        }
        if (method != null) method?.invoke()
    }

    /**
     * The colour switches only above the limit: 1000 characters still use the normal colour, and
     * 1001 switch to the over-limit colour.
     */
    fun updateInputCount(textView: TextView, currentCount: Int) {
        textView.text = currentCount.toString()
        if (currentCount > 1000) textView.setTextColor(
            resources.getColor(
                DomainR.color.input_count_over_limit,
                null
            )
        ) else textView.setTextColor(resources.getColor(DomainR.color.input_count_normal, null))
    }

    /**
     * 监听键盘，防止遮挡
     */
    private val insetsListener: OnApplyWindowInsetsListener =
        OnApplyWindowInsetsListener { v, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Example: root bottom 2000, content height 1200 and keyboard height 900 give a diff
            // of -100, so the content moves up 100 px. A diff of zero or more leaves the
            // translation unchanged.
            if (imeBottom > 0) {
                //ime is visible
                val diff = binding.root.bottom -  binding.contentWrapper.height - imeBottom
                if (diff < 0) {
                    binding.contentWrapper.translationY = diff.toFloat()
                }
            } else {
                //ime is invisible
                binding.contentWrapper.translationY = 0.0f
            }
            // Returning CONSUMED stops these insets from being passed on to the child views.
            WindowInsetsCompat.CONSUMED
        }

    override fun onKeyboardShown(height: Int) {
    }

    override fun onKeyboardHidden(height: Int) {
    }

    /**
     * 按钮的监听
     */
    interface HomeFeedbackListener {
        /**
         * 点击确认按钮的回调
         *
         */
        fun onConfirm()

        /**
         * 点击取消按钮的回调
         */
        fun onCancel()

    }
}

/**
 * 标题
 */
private const val EXTRA_TITLE = "extra_title"

/**
 * 内容
 */
private const val EXTRA_CONTENT = "extra_content"

/**
 * 取消按钮文案
 */
private const val EXTRA_CANCEL_TEXT = "extra_cancel_text"

/**
 * 确定按钮文案
 */
private const val EXTRA_OK_TEXT = "extra_ok_text"

/**
 * 内容展示时的对齐方式
 */
private const val EXTRA_CONTENT_GRAVITY = "extra_content_gravity"

/**
 * 确认按钮文案颜色
 */
private const val EXTRA_OK_COLOR = "extra_ok_color"
