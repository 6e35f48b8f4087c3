/*
 * Shows a feedback form where the user picks one category, types content and an email, and
 * attaches up to six images. The text watchers and the category checks all call
 * updateSubmitEnabled, so submit is enabled only when a category, non-blank content and a
 * non-blank email are all present. Picked images go through PhotoPicker to the view model, and the
 * paths it publishes are merged back into the adapter, which keeps an add placeholder at index 0
 * while there is room. Submit validates the email, maps the category to a title and hands the real
 * images to the view model. A true upload result then opens the success dialog.
 */
package com.caldebex.setting.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.common.widget.CommonDialog
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.utils.ContextProvider
import com.caldebex.evveza.utils.PhotoPicker
import com.caldebex.setting.R
import com.caldebex.setting.SettingActivity
import com.caldebex.setting.databinding.ActivityFeedBackBinding
import com.caldebex.setting.feedback.FeedbackAdapter.FeedbackAdapterCompanion.isAddItem
import java.util.regex.Pattern
import com.chad.library.adapter.base.BaseQuickAdapter

@Route(path = "/setting/feedBack")
class FeedBackActivity : BaseActivity<ActivityFeedBackBinding, FeedBackViewModel>(),
    KeyboardHeightWatcher.KeyboardListener, ContextProvider {

    private var userId: String? = null
    private var position: String? = ""
    private lateinit var photoPicker: PhotoPicker
    lateinit var adapter: FeedbackAdapter
    private var keyboardHelper: KeyboardHeightWatcher? = null

    companion object {
        private const val INTENT_EXTRA_USER_ID = "extra_user_id"
        private const val INTENT_EXTRA_POSITION = "extra_position"
        /**
         * Upper bound on adapter items, placeholder included: with six images no placeholder is
         * shown, and merged lists are cut to six.
         */
        private const val MAX_COUNT = 6

        /**
         * Launches the screen with user id and position extras. A null context does nothing, and
         * omitted arguments are sent as empty strings.
         */
        fun start(context: Context?, userId: String = "", position: String = "") {
            if (context != null) {
                context.startActivity(Intent(context, FeedBackActivity::class.java).apply {
                    putExtra(INTENT_EXTRA_POSITION, position)
                    putExtra(INTENT_EXTRA_USER_ID, userId)
                })
            }
        }
    }

    override fun createViewModel(): FeedBackViewModel {
        // activity 1.2.4's default factory needs lifecycle's removed KeyedFactory, so the view model is made here
        return FeedBackViewModel(application)
    }

    override fun isEventBusEnabled(): Boolean = false

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackAction("back")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getStringExtra(INTENT_EXTRA_USER_ID)
        initViews()
        observeViewModel()

        keyboardHelper = KeyboardHeightWatcher(this).also { it.listener = this }
        // Only a confirmed pick is forwarded to the view model, as a one-item list. A bean flagged
        // as selected is only logged, even if it is also confirmed, because that branch is checked
        // first.
        photoPicker = PhotoPicker(this, { bean ->
            if (bean != null && bean.isSelected) {
                LogUtils.d("PhotoPicker", "选中: ${bean.uri}")
            } else if (bean != null && bean.isConfirmed) {
                LogUtils.d("PhotoPicker", "选中: ${bean.uri}")
                getViewModel()?.updateUploadImageUris(listOf(bean.uri))
            } else {
                LogUtils.d("PhotoPicker", "未选择文件")
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the keyboard watcher so the watcher does not call it after
        // destruction.
        keyboardHelper?.listener = null
    }

    /**
     * The top margin of the background view follows the top system inset; for example, a 24 px
     * inset gives a 24 px margin.
     */
    override fun onSystemInsetsChanged(insetsRect: Rect) {
        super.onSystemInsetsChanged(insetsRect)
        binding.bgSettingView.layoutParams =
            (binding.bgSettingView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insetsRect.top
            }
    }

    /**
     * Index of the chosen category. -1 means none is chosen yet, which keeps submit disabled, and
     * the listeners only ever set 0, 1, 3, 4 or 5.
     */
    private var category: Int = -1

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun initViews() {

        binding.toolbar.backBtn.setOnClickListener { v ->
            onBackClick(v)
        }
        binding.toolbar.rightText.text = getString(R.string.feedback_close)
        binding.toolbar.rightText.setOnClickListener { v -> onCloseClick(v) }

        binding.tvCategory.text = "* " + getString(R.string.feedback_category_label)
        binding.tvContent.text = "* " + getString(R.string.feedback_content_label)
        binding.titleEmail.text = "* " + getString(R.string.feedback_email_label)

        binding.toolbar.titleView.text = getString(R.string.feedback_title)
        position = intent.getStringExtra(INTENT_EXTRA_POSITION)

        // init category checkbox (all unchecked)
        setupCategoryChecks()

        // 初始化图片适配器
        adapter = FeedbackAdapter()
        binding.recyclerImages.apply {
            layoutManager = LinearLayoutManager(this@FeedBackActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@FeedBackActivity.adapter
        }
        // Only the delete child view removes the image at the clicked position; other child clicks
        // are ignored.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            if (view.id == R.id.feedback_delete) {
                removeItem(item)
            }
        }

        // While a finger is down or moving, the parent is told not to intercept, so the content
        // box can scroll its own text. Returning false still lets the EditText handle the event.
        binding.editContent.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        // The placeholder, or a missing item, opens the photo picker; tapping a real image does
        // nothing.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item == null || item.isAddItem()) {
                // + 按钮点击
                val currentPaths =
                    adapter.data.filter { !it.isAddItem() }
                photoPicker.pick()
            }
        }
        // Puts the placeholder at index 0 of the initially empty list.
        ensureAddPlaceholder()

        // 邮箱输入监听
        binding.emailEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })

        // 内容输入监听
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
                binding.currentCount.text = binding.editContent.text.length.toString()
            }
        })

        // Starts disabled, since no category is chosen and both fields are empty.
        binding.submit.isEnabled = false

        // Any edit hides the email error that a failed submit may have shown; validity is checked
        // again only on submit.
        binding.emailEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.errorEmail.visibility = View.INVISIBLE
            }

        })

        // 提交按钮
        binding.submit.setOnClickListener { v -> onSubmitClick(v) }
    }

    /**
     * Inserts the placeholder at index 0 when there is room and it is not already first. For
     * example, after deleting one of six images, the five left get the placeholder back.
     */
    private fun ensureAddPlaceholder() {
        if (adapter.data.size < MAX_COUNT && shouldShowAddButton(adapter.data)) {
            adapter.addData(0, FeedbackAdapter.addItem())
        }
    }

    private fun removeItem(item: FeedBackImage) {
        val index = adapter.data.indexOf(item)
        if (index > -1) {
            adapter.remove(index)
        }
        ensureAddPlaceholder()
        // Scrolls back to the start, where the placeholder sits.
        binding.recyclerImages.scrollToPosition(0)
    }

    fun onImageListUpdated() {}

    /**
     * A placeholder is recognised only at index 0, which is where every insert puts it.
     */
    private fun shouldShowAddButton(list: List<FeedBackImage>): Boolean {
        val hasPlaceholder = list.firstOrNull()?.let { it.isAddItem() } == true
        return list.size < MAX_COUNT && !hasPlaceholder
    }

    private fun updateSubmitEnabled() {
        val hasCategory = category >= 0
        // The text is trimmed, so whitespace-only content or email does not enable submit.
        val hasContent = binding.editContent.text.trim().isNotEmpty()
        val hasEmail = binding.emailEdit.text.trim().isNotEmpty()
        binding.submit.isEnabled = hasCategory && hasContent && hasEmail
    }

    /**
     * Syncs every checkbox and label colour to category. The chosen row is checked with white
     * text, and the rest are unchecked with the feedback_unchecked_text colour; submit is then
     * re-evaluated.
     */
    private fun updateCategoryViews() {
        binding.checkLayout1.checkbox.isChecked = category == 0
        binding.checkLayout1.checkText.setTextColor(if (category == 0) Color.WHITE else getColor(R.color.feedback_unchecked_text))
        binding.checkLayout2.checkbox.isChecked = category == 1
        binding.checkLayout2.checkText.setTextColor(if (category == 1) Color.WHITE else getColor(R.color.feedback_unchecked_text))
        binding.checkLayout4.checkbox.isChecked = category == 3
        binding.checkLayout4.checkText.setTextColor(if (category == 3) Color.WHITE else getColor(R.color.feedback_unchecked_text))
        binding.checkLayout5.checkbox.isChecked = category == 4
        binding.checkLayout5.checkText.setTextColor(if (category == 4) Color.WHITE else getColor(R.color.feedback_unchecked_text))
        binding.checkLayout6.checkbox.isChecked = category == 5
        binding.checkLayout6.checkText.setTextColor(if (category == 5) Color.WHITE else getColor(R.color.feedback_unchecked_text))
        updateSubmitEnabled()
    }

    @SuppressLint("SetTextI18n")
    private fun setupCategoryChecks() {
        binding.checkLayout1.checkText.text = getString(R.string.feedback_category_effect)
        binding.checkLayout2.checkText.text = getString(R.string.feedback_category_crash)
        binding.checkLayout4.checkText.text = getString(R.string.feedback_category_function)
        binding.checkLayout5.checkText.text = getString(R.string.feedback_category_suggestion)
        binding.checkLayout6.checkText.text = getString(R.string.feedback_category_other)

        // The row and its checkbox select the same value. Clicking an already checked box leaves
        // it checked, because updateCategoryViews resets isChecked from category.
        binding.checkLayout1.root.setOnClickListener { category = 0; updateCategoryViews();  }
        binding.checkLayout1.checkbox.setOnClickListener { category = 0; updateCategoryViews();  }


        binding.checkLayout2.root.setOnClickListener { category = 1; updateCategoryViews();  }
        binding.checkLayout2.checkbox.setOnClickListener { category = 1; updateCategoryViews();  }


        binding.checkLayout4.root.setOnClickListener { category = 3; updateCategoryViews();  }
        binding.checkLayout4.checkbox.setOnClickListener { category = 3; updateCategoryViews();  }


        binding.checkLayout5.root.setOnClickListener { category = 4; updateCategoryViews();  }
        binding.checkLayout5.checkbox.setOnClickListener { category = 4; updateCategoryViews();  }


        binding.checkLayout6.root.setOnClickListener { category = 5; updateCategoryViews();  }
        binding.checkLayout6.checkbox.setOnClickListener { category = 5; updateCategoryViews();  }
    }

    fun isValidEmail(email: String): Boolean {
        val emailPattern = Pattern.compile("^\\w+[\\w-\\.]*\\@\\w+((-\\w+)|(\\w*))(\\.[\\w-]+)*\\.[a-zA-Z]{2,}$")
        val matcher = emailPattern.matcher(email)
        return matcher.matches()
    }

    fun trackAction(position: String) {

    }

    /**
     * An invalid email shows the error and stops here. Otherwise the category becomes a title (for
     * example, 3 gives "Function exceptions"), and the trimmed email, trimmed content and the
     * images without the placeholder go to the view model.
     */
    private fun onSubmitClick(v: View?) {
        trackAction("submit")
        val email = binding.emailEdit.text.trim().toString()
        val isEmailValid = isValidEmail(email)
         if (isEmailValid) {
             binding.errorEmail.visibility = View.INVISIBLE
         } else {
             binding.errorEmail.visibility = View.VISIBLE
             return
         }
        val title = when (category) {
            0 -> "Generate effect"
            1 -> "Crashed/Failed"
            2 -> "Premium/Account"
            3 -> "Function exceptions"
            4 -> "Suggestions"
            5 -> "Other"
            else -> ""
        }
        val allImages = adapter.data.filter { !it.isAddItem() }
        getViewModel()?.submitToServer(baseContext, binding.emailEdit.text.trim().toString(), binding.editContent.text.trim().toString(), title, allImages)
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    /**
     * Unlike back, close finishes this screen and opens SettingActivity.
     */
    private fun onCloseClick(view: View?) {
        finish()
        ActivityUtils.startActivity(SettingActivity::class.java)
    }


    private fun observeViewModel() {
        // Only a true upload result shows the success dialog, whose positive button finishes this
        // activity through DialogCallback.
        getViewModel()?.getUploadingLiveData()?.observe(this) { success: Boolean ->
            if (success) {
                val fragment = CommonDialog.newInstance(
                    getString(R.string.feedback_success_title),
                    getString(R.string.feedback_success_message), "",
                    getString(R.string.feedback_got_it),
                    false
                )
                fragment.setCallback(DialogCallback(this))
                fragment.show(supportFragmentManager, "feedBack")
            }
        }
        // Existing real images come first, then the new paths. For example, 4 + 3 = 7 is cut to
        // the first 6 with no placeholder, 2 + 1 = 3 gets the placeholder at index 0, and exactly
        // 6 is kept as is.
        getViewModel()?.getPathsLiveData()?.observe(
            this
        ) { result ->
            result?.data?.let { paths ->
                val newItems = paths.map { FeedBackImage("", it) }
                val currentItems = adapter.data.filter { !it.isAddItem() }
                val merged = ArrayList<FeedBackImage>()
                merged.addAll(currentItems)
                merged.addAll(newItems)
                val finalList = when {
                    merged.size > MAX_COUNT -> merged.subList(0, MAX_COUNT)
                    shouldShowAddButton(merged) -> {
                        merged.add(0, FeedbackAdapter.addItem())
                        merged
                    }
                    else -> merged
                }
                adapter.setNewData(finalList)
                onImageListUpdated()
            }
        }
    }

    /**
     * Shows a short error toast, then runs the optional callback.
     */
    override fun handleError(throwable: Throwable, callback: Function0<Unit>?) {
        ToastUtils.showShort(R.string.feedback_error)
        callback?.invoke()
    }

    /**
     * Clears focus from both inputs once the keyboard is hidden.
     */
    override fun onKeyboardHidden(value: Int) {
        binding.emailEdit.clearFocus()
        binding.editContent.clearFocus()
    }

    override fun onKeyboardShown(height: Int) {

    }

    /**
     * Supplies baseContext, not the activity itself, to callers of ContextProvider.
     */
    override fun provideContext(): Context {
        return baseContext
    }
}
