/*
 * Shows a full-screen dialog with a transparent background that lists the models from a
 * CreditsCostConfigV2 in a vertical list, highlights the chosen row, reports a tapped model
 * through listener and then closes. The config and starting position travel through fragment
 * arguments from newInstance and are first rendered in onViewCreated. updateParamsConfig can
 * re-render them once the fragment is resumed, and the first time it runs it plays a slide-up
 * entrance. Dragging the content container down past 24dp dismisses the dialog, a shorter drag
 * springs back, and a tap on the root outside the container also dismisses. While the view exists,
 * the dialog listens on the default EventBus for ModelNewEvent and clears a model's new badge.
 */
package com.caldebex.face.dialog.generator.params

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.databinding.DialogChooseGeneratorModelBinding
import com.caldebex.face.utils.AiTaskUtils
import decoration.SpacingItemDecoration
import event.ModelNewEvent
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.view.dipToPxFloat
import ui.view.scrollToMidLinearOnLayout

class GeneratorModelDialog : DialogFragment() {

    companion object {

        /**
         * Stores the selection and config under the same keys that onViewCreated reads back, so
         * they survive re-creation of the fragment.
         */
        fun newInstance(selectPosition: Int, config: CreditsCostConfigV2?): GeneratorModelDialog {
            val args = Bundle().apply {
                putInt("EXTRA_SELECT_POSITION", selectPosition)
                putSerializable("EXTRA_MODEL_CONFIG", config)
            }
            return GeneratorModelDialog().apply {
                arguments = args
            }
        }

    }

    private lateinit var binding: DialogChooseGeneratorModelBinding
    /**
     * Built on first use without locking, so it is only safe to touch from the main thread, where
     * all of its callers here run.
     */
    private val generatorModelAdapter: GeneratorModelAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GeneratorModelAdapter()
    }
    /**
     * Raw screen Y of the current ACTION_DOWN; it is reset to -1 after each ACTION_UP.
     */
    private var touchStartY = -1f
    /**
     * Makes sure the entrance animation is registered at most once, however many times
     * updateParamsConfig is called.
     */
    private var layoutListenerAdded = false



    /**
     * The listener returns true for every event, so the container consumes its own touches and
     * they never reach the root's tap-to-dismiss. For example, a down at rawY 1000 and an up at
     * 1100 gives 100px, which is over dp2px(24) (72px at 3x density), so the dialog dismisses.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchDismiss() {
        binding.contentContainer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {

                val bottomOffset = event.rawY - touchStartY
                if (bottomOffset > SizeUtils.dp2px(24f)) {//Sensitivity threshold
                    dismiss()
                } else {
                    animateBackToPosition()
                }
                touchStartY = -1f
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartY = event.rawY
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                var offsetY = event.rawY - touchStartY
                // Clamping to 0 keeps upward drags from lifting the sheet above its resting place.
                if (offsetY < 0) offsetY = 0f
                binding.contentContainer.translationY = offsetY
            }

            true
        }
    }

    private fun animateBackToPosition() {
        binding.contentContainer.animate().translationY(0f).start()
    }


    /**
     * Nullable, so a selection still closes the dialog when no listener is set.
     */
    var listener: ModelSelectListener? = null

    /**
     * The list and its title are hidden together when the config or its list is null or empty. The
     * selection and scroll are applied only when position falls inside the new data, so -1, or 5
     * with three items, keeps the adapter's previous selectedPosition.
     */
    private fun updateModels(config: CreditsCostConfigV2?, position: Int) {
        val models = config?.modelList
        binding.rvModel.visibility =
            if (!models.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.tvModel.visibility =
            if (!models.isNullOrEmpty()) View.VISIBLE else View.GONE
        generatorModelAdapter.setNewData(config?.modelList)
        if (position >= 0 && position < generatorModelAdapter.data.size) {
            generatorModelAdapter.selectedPosition = position
            binding.rvModel.scrollToMidLinearOnLayout(binding.rvModel, position)
        }
    }

    /**
     * withResumed runs the block only once the lifecycle is at least RESUMED, so binding is
     * already inflated. The layout listener removes itself on its first call, shifts the root down
     * by its own measured height and animates it back to 0.
     */
    fun updateParamsConfig(creditsCostConfigV2: CreditsCostConfigV2?, modelSelPos: Int) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                updateModels(creditsCostConfigV2, modelSelPos)
                if (!layoutListenerAdded) {
                    layoutListenerAdded = true
                    binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            binding.root.translationY = binding.root.height.toFloat()
                            binding.root.animate().translationY(0f).start()
                        }

                    })
                }
            }
        }
    }

    /**
     * Every dismissal goes through the state-loss variant, so a drag or tap after state has been
     * saved does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it is done here.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogChooseGeneratorModelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with `EventBus.getDefault().register(this)` in onViewCreated, so it is bound only while the view
        // exists.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A full-screen window with a transparent background lets the root view cover the screen and
     * handle outside taps itself.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    /**
     * Matches each row's id against event.modelId, then clears that row's badge and redraws only
     * that row.
     */
    @Subscribe
    fun onUpdateModelNewEvent(event: ModelNewEvent) {
        val data = generatorModelAdapter.data
        data.forEachIndexed { index, it ->
            LogUtils.d("it.id == ${it.id} event.modelId == ${event.modelId}")
            if (it.id == event.modelId) {
                it.clearNewBadge()
                generatorModelAdapter.notifyItemChanged(index)
                return@forEachIndexed
            }

        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTouchDismiss()

        binding.root.setOnClickListener {
            dismiss()
        }
        val rvModel = binding.rvModel
        val manager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        rvModel.layoutManager = manager
        val spacing = 6.dipToPxFloat().toInt()
        val side = 12.dipToPxFloat().toInt()


        rvModel.addItemDecoration(SpacingItemDecoration(spacing, side))
        generatorModelAdapter.bindToRecyclerView(rvModel)
        // Tapping the already selected row does nothing. Otherwise the old and new rows are
        // redrawn, the listener gets the model (null if position is outside the data), the model
        // is marked as seen and the dialog closes.
        generatorModelAdapter.setOnItemClickListener { adapter, view, position ->

            val selectedPosition = generatorModelAdapter.selectedPosition
            if (position == selectedPosition) {
                return@setOnItemClickListener
            }
            generatorModelAdapter.selectedPosition = position
            if (selectedPosition in generatorModelAdapter.data.indices) {
                generatorModelAdapter.notifyItemChanged(selectedPosition)
                rvModel.scrollToMidLinearOnLayout(rvModel, position)
            }
            generatorModelAdapter.notifyItemChanged(position)
            val aigcModel = generatorModelAdapter.data.getOrNull(position)
            listener?.onModelSelected(aigcModel)
            aigcModel?.let {
                AiTaskUtils.markModelSeen(it)
            }
            dismissAllowingStateLoss()

        }

        // Falls back to 0 when there are no arguments.
        val selectPosition = arguments?.getInt("EXTRA_SELECT_POSITION", 0) ?: 0
        updateModels(
            arguments?.getSerializable("EXTRA_MODEL_CONFIG") as CreditsCostConfigV2?,
            selectPosition
        )
        // Registered last, after the adapter holds its data, and released in onDestroyView.
        EventBus.getDefault().register(this)
    }
}
