/*
 * Shows a list of prompt history entries that the host hands over through historyList, and reports
 * row taps, single deletions and confirmed clearing to historyCallback. The host should set
 * historyList before initView runs, because initView is where the list is passed to the adapter
 * with setNewData. After each removal or clear, the delete-all button's enabled state is worked
 * out again from historyList. The bottom mask is set up once, after the first layout.
 */
package com.caldebex.face.view.history

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.widget.ConfirmDialogFragment
import com.caldebex.face.R
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.databinding.FragmentAiInputHistoryBinding
import com.caldebex.face.databinding.LayoutEmptyInputHistoryBinding
import com.caldebex.evveza.base.BaseFragment
import ui.view.dipToPxInt

class AiInputHistoryFragment : BaseFragment<FragmentAiInputHistoryBinding, HistoryViewModel>() {
    var historyCallback: HistoryCallback? = null
    /**
     * Assigning a list only refreshes the adapter. The list is passed to the adapter only by
     * setNewData in initView and in the clear path.
     */
    var historyList: MutableList<PromptHistoryItem>? = null
        set(value) {
            field = value
            historyAdapter.notifyDataSetChanged()
        }
    private val historyAdapter by lazy { AiGeneratorHistoryAdapter() }
    private val emptyBinding by lazy { LayoutEmptyInputHistoryBinding.inflate(layoutInflater) }

    /**
     * True only for a vertically scrolling layout whose content is taller than the visible area.
     * For example, a range of 1200px with an extent of 800px gives true. A missing layout manager
     * gives false.
     */
    private fun RecyclerView.isScrollable(): Boolean{
        val manager = this.layoutManager ?: return false
        if (!manager.canScrollVertically())
            return false
        val range = computeVerticalScrollRange()
        val extent = computeVerticalScrollExtent()
        return range > extent
    }

    override fun initView() {
        // The bounds check ignores taps whose position no longer exists in the adapter data.
        historyAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (position in historyAdapter.data.indices) {
                historyCallback?.onHistorySelected(historyAdapter.data[position])
            }
        }
        historyAdapter.setOnItemChildClickListener { _, view, position ->
            if (ClickUtils.isFastClick())
                return@setOnItemChildClickListener
            if (position !in historyAdapter.data.indices) {
                return@setOnItemChildClickListener
            }

            if (view.id == R.id.X1) {
                if (position in historyAdapter.data.indices) {
                    // The callback runs before removal, while the item is still at that position.
                    historyCallback?.onHistoryDelete(historyAdapter.data[position])
                    historyAdapter.remove(position)
                    // Once the last row is gone, a full refresh lets the adapter switch to the
                    // empty view.
                    if (historyAdapter.data.isEmpty()) historyAdapter.notifyDataSetChanged()
                    // The enabled state is read from historyList, not from the adapter data.
                    binding.ivDeleteAllHistory.isEnabled = !historyList.isNullOrEmpty()
                }
            }
        }

        binding.root.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
        }
        emptyBinding.root.setOnClickListener {
            // prevent click through event to its parent
        }

        historyAdapter.emptyView = emptyBinding.root
        binding.rvHistory.itemAnimator = null
        binding.rvHistory.isNestedScrollingEnabled = false
        binding.rvHistory.adapter = historyAdapter
        binding.rvHistory.layoutManager = LinearLayoutManager(context)
        binding.ivDeleteAllHistory.isEnabled = !historyList.isNullOrEmpty()
        historyAdapter.setNewData(historyList)

        // The check is posted so it runs after layout. Before layout, the scroll range and extent
        // do not yet reflect the bound rows.
        binding.rvHistory.post {
            updateBottomMask()
        }

        binding.ivDeleteAllHistory.setOnClickListener {
            showDeleteDialog()
        }
    }

    private fun updateBottomMask() {
        // For the image-to-video history type, the code adds 20dp of bottom padding, changes the
        // background and always hides the mask. Otherwise, the mask shows only when the list can
        // scroll.
        val isImg2VideoType = arguments?.getString("history_type") ==
            "image2video_history_type"
        if (isImg2VideoType) {
            binding.llHistory.setPadding(0, 0, 0, 20f.dipToPxInt())
            binding.rootView.setBackgroundColor(requireContext().getColor(R.color.k))
            binding.bottomMask.visibility = View.GONE
        } else {
            binding.bottomMask.visibility = if (binding.rvHistory.isScrollable()) View.VISIBLE else View.GONE
        }
    }

    override fun createViewModel(): HistoryViewModel =
        ViewModelProvider(this).get(HistoryViewModel::class.java)

    private fun showDeleteDialog() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        // If a dialog with this tag is already shown, a second one is not opened.
        if (supportFragmentManager.findFragmentByTag("DELETE_PHOTO_DIALOG") != null)
            return
        val title = getString(R.string.k2)
        val desc = getString(R.string.O0)
        val confirm = getString(R.string.Z2)
        val cancel = getString(R.string.Y2)
        val dialog = ConfirmDialogFragment.create(title, desc, confirm, cancel, okColor = requireContext().getColor(R.color.g))
        dialog.setListener(object : ConfirmDialogFragment.ButtonListener {
            override fun onOk() {
                // On confirm, the code clears the list and disables the button, then rebinds the
                // emptied list and notifies the host last.
                historyList?.clear()
                binding.ivDeleteAllHistory.isEnabled = !historyList.isNullOrEmpty()
                historyAdapter.setNewData(historyList)

                historyCallback?.onHistoryCleared()
            }

            // Cancel keeps the history unchanged.
            override fun onCancel() {
            }
        })
        dialog.show(requireActivity().supportFragmentManager, "DELETE_PHOTO_DIALOG")
    }
}
