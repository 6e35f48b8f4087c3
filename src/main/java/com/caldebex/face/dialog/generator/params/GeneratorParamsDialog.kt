/*
 * A bottom sheet where the user picks generation parameters: model, resolution, duration, aspect
 * ratio and number of results. The host pushes lists and starting positions through
 * updateParamsConfig, and taps on the four horizontal lists change the selection. Each path writes
 * into the shared selectedOptions, tells the listener, and re-renders the credits cost computed
 * from those options. Resolution must be bound before duration, because durations are read from
 * the resolution that is currently selected. The sheet closes on a background tap or a downward
 * drag, and the listener hears of it through dismiss.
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
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.databinding.DialogChooseGeneratorParamsBinding
import com.caldebex.face.utils.AiTaskUtils
import decoration.SpacingItemDecoration
import event.ModelNewEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.view.dipToPxFloat
import ui.view.setEnabledWithAlpha

class GeneratorParamsDialog : DialogFragment() {

    private lateinit var binding: DialogChooseGeneratorParamsBinding
    /**
     * Becomes true on the first updateParamsConfig, so the slide-in animation runs only once per
     * view.
     */
    private var layoutReady = false

    private var creditsCostConfig : CreditsCostConfig? = null
    /**
     * Receives every selection change, the create tap and the close. Assign it after newInstance;
     * while it is null, these notifications are dropped.
     */
    var listener : GeneratorParamsListener? = null
    /**
     * Holds the single source for the credits price. Every bind and click handler writes its own
     * slot here before updateCreditsText reads the whole object.
     */
    private var selectedOptions = SelectedVideoGeneratorOptions()

    /**
     * NONE skips locking. The adapters are touched only from view callbacks and lifecycleScope,
     * which run on the main thread.
     */
    private val durationAdapter: DurationAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DurationAdapter()
    }
    private val resolutionAdapter: ResolutionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ResolutionAdapter()
    }
    private val ratioAdapter: RatioAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RatioAdapter()
    }

    private val generatorNumAdapter: GeneratorNumAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GeneratorNumAdapter()
    }

    /**
     * Shared by the duration list's click listener. Tapping the row that is already selected does
     * nothing, so the listener is not told again.
     */
    private fun onDurationItemClick(position: Int) {
        val oldPos = durationAdapter.selectedPosition
        if(oldPos == position) {
            return
        }
        val oldResolution: CreditsCostConfig? = resolutionAdapter.data.getOrNull(resolutionAdapter.selectedPosition)
        val curDuration: CreditsCostConfig? = durationAdapter.data.getOrNull(position)
        durationAdapter.selectedPosition = position
        // The old position may be stale or unset (for example -1) after new data arrives, so it is
        // redrawn only when it still indexes a row.
        if (oldPos in 0 until durationAdapter.data.size)
            durationAdapter.notifyItemChanged(oldPos)
        durationAdapter.notifyItemChanged(position)
        listener?.onDurationSelected(curDuration)
        selectedOptions.duration = curDuration
        updateCreditsText()
    }

    private fun updateCreditsText() {
        // Reads binding, so this may run only after onCreateView. The bind paths reach it inside
        // withResumed.
        binding.flCreate.tvCreateCredits.text = selectedOptions.calculateCreditsCost().toString()
    }

    /** A model was marked seen (here or in the model picker): the credits text is priced again. */
    @Subscribe
    fun onUpdateModelNewEvent(event: ModelNewEvent) {
        updateCreditsText()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener() {
        // Returning true consumes every touch on the content. Taps inside the sheet therefore
        // never reach the root's click listener, which dismisses.
        binding.contentContainer.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchStartY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    // Translation follows the finger downward only. For example, down at rawY 500
                    // and move to 560 gives 60; a move to 480 gives -20, which is clamped to 0.
                    val fl = event.rawY - touchStartY
                    binding.contentContainer.translationY = if (fl >= 0) fl else 0f
                }
                MotionEvent.ACTION_UP -> {
                    // On release, a downward drag larger than SizeUtils.dp2px(24f) closes the sheet. A
                    // shorter drag animates it back to 0.
                    if (event.rawY - touchStartY > SizeUtils.dp2px(24f)) {
                        dismiss()
                    } else {
                        animateContentBack()
                    }
                    // Resets the start point between gestures.
                    touchStartY = -1f
                }
            }
            true
        }
    }

    private var touchStartY = -1f

    private fun animateContentBack() {
        binding.contentContainer.animate()
            .translationY(0f)
            .start()
    }

    /**
     * Non-model path. The selected index is set before setNewData so the new rows are drawn with
     * it. The chosen item is read back from the adapter, which gives null when the index falls
     * outside the list.
     */
    private fun bindResolutionList(creditsCostConfig: CreditsCostConfig?, selectedPos: Int) {
        val resolutions = creditsCostConfig?.resolutionList
        val visible = !resolutions.isNullOrEmpty()
        binding.resolutionRv.isVisible = visible
        binding.tvResolution.isVisible = visible
        resolutionAdapter.selectedPosition = selectedPos
        resolutionAdapter.setNewData(resolutions ?: emptyList())
        selectedOptions.resolution = resolutionAdapter.data.getOrNull(selectedPos)
    }

    /**
     * Model path: resolutions come from the model chosen in bindModelConfig. A null model or an
     * empty list hides the row and leaves the resolution null.
     */
    private fun bindResolutionForModel(model: AigcModel?, selectedPos: Int) {
        val resolutions = model?.resolutionList.orEmpty()
        val visible = resolutions.isNotEmpty()
        binding.resolutionRv.isVisible = visible
        binding.tvResolution.isVisible = visible
        resolutionAdapter.selectedPosition = selectedPos
        resolutionAdapter.setNewData(resolutions)
        selectedOptions.resolution = resolutionAdapter.data.getOrNull(selectedPos)
    }

    private fun bindModelConfig(creditsCostConfigV2: CreditsCostConfigV2?, modelSelPos: Int) {
        // Falls back to null when there is no V2 config or modelSelPos is past the end of the
        // model list.
        val model = creditsCostConfigV2?.modelList?.getOrNull(modelSelPos)
        selectedOptions.model = model
    }

    /**
     * Empty lists, which are the updateParamsConfig default, hide the row and leave generatorNum
     * null.
     */
    private fun bindGeneratorNumList(list: List<AiGeneratorNumOption>, selectedPos: Int) {
        val visible = list.isNotEmpty()
        binding.generateNumRv.isVisible = visible
        binding.tvGenerateNum.isVisible = visible
        generatorNumAdapter.selectedPosition = selectedPos
        generatorNumAdapter.setNewData(list)
        selectedOptions.generatorNum =
            generatorNumAdapter.data.getOrNull(selectedPos)
    }

    /**
     * Follows the same rule as the count list. An empty ratio list hides the row and leaves ratio
     * null.
     */
    private fun bindRatioList(list: List<AiGeneratorToolRatio>, selectedPos: Int) {
        val visible = list.isNotEmpty()
        binding.ratioRv.isVisible = visible
        binding.tvRatio.isVisible = visible
        ratioAdapter.selectedPosition = selectedPos
        ratioAdapter.setNewData(list)
        selectedOptions.ratio = ratioAdapter.data.getOrNull(selectedPos)
    }

    private fun bindDurationList(creditsCostConfig: CreditsCostConfig?, selectedPos: Int) {
        // Uses the resolution just stored by bindResolutionList, not the config passed in. Binding
        // in the other order would show the previous resolution's durations.
        val list = selectedOptions.resolution?.durationList.orEmpty()
        val visible = creditsCostConfig != null && list.isNotEmpty()
        binding.durationRv.isVisible = visible
        binding.tvDuration.isVisible = visible

        // Example: selectedPos 3 with two durations resets to index 0 and reports list[0] to the
        // listener. With an empty list the position is still 0, but duration ends up null.
        if (selectedPos >= list.size) {
            //选中位置越界时默认选第一个
            durationAdapter.selectedPosition = 0
            if (list.isNotEmpty()) {
                val selectedDuration = list[0]
                listener?.onDurationSelected(selectedDuration)
                selectedOptions.duration = selectedDuration
            }
        } else {
            durationAdapter.selectedPosition = selectedPos
        }
        durationAdapter.setNewData(list)
        // For an in-range position, this is the line that sets duration. In the fallback case it
        // agrees with list[0].
        selectedOptions.duration = durationAdapter.data.getOrNull(durationAdapter.selectedPosition)
    }

    private fun bindDurationForModel(model: AigcModel?, selectedPos: Int) {
        val durations = selectedOptions.resolution?.durationList.orEmpty()
        // Visibility depends on the model instead of the config; the durations still come from the
        // selected resolution.
        val visible = model != null && durations.isNotEmpty()
        binding.durationRv.isVisible = visible
        binding.tvDuration.isVisible = visible
        if (selectedPos >= durations.size) {
            durationAdapter.selectedPosition = 0
            if (durations.isNotEmpty()) {
                val selectedDuration = durations[0]
                listener?.onDurationSelected(selectedDuration)
                selectedOptions.duration = selectedDuration
            }
        } else {
            durationAdapter.selectedPosition = selectedPos
        }
        durationAdapter.setNewData(durations)
        selectedOptions.duration = durationAdapter.data.getOrNull(durationAdapter.selectedPosition)
    }

    /**
     * The work is suspended until the dialog is at least resumed, so binding exists even when the
     * host calls this right after showing the sheet.
     */
    fun updateParamsConfig(creditsCostConfig: CreditsCostConfig?,
                           text2VideoRatioList: List<AiGeneratorToolRatio> = emptyList(),
                           generatorNumOptionList: List<AiGeneratorNumOption> = emptyList(),
                           durationSelPos: Int, resolutionSelPos: Int,
                           ratioSelPos: Int, generatorNumSelPos: Int, modelSelPos: Int = 0,
                           creditsCostConfigV2: CreditsCostConfigV2? = null) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                this@GeneratorParamsDialog.creditsCostConfig = creditsCostConfig
                selectedOptions.creditsCostConfig = creditsCostConfig
                // The model is set first because the V2 branch reads selectedOptions.model for its
                // resolutions.
                bindModelConfig(creditsCostConfigV2, modelSelPos)

                // A non-null V2 config picks the model-driven lists. Otherwise the lists come from
                // the plain config.
                if (creditsCostConfigV2 != null) {
                    // only a model still badged new is marked seen: the event reloads the host's
                    // config, which updates this sheet again
                    selectedOptions.model?.takeIf { it.isNewBadge }?.let { AiTaskUtils.markModelSeen(it) }
                    bindResolutionForModel(selectedOptions.model, resolutionSelPos)
                    bindDurationForModel(selectedOptions.model, durationSelPos)
                } else {
                    bindResolutionList(creditsCostConfig, resolutionSelPos)
                    bindDurationList(creditsCostConfig, durationSelPos)
                }
                bindGeneratorNumList(generatorNumOptionList, generatorNumSelPos)
                bindRatioList(text2VideoRatioList, ratioSelPos)
                // Prices once, after every slot of selectedOptions has been filled.
                updateCreditsText()

                if (!layoutReady) {
                    layoutReady = true
                    // 首次布局完成后从底部滑入
                    binding.root.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener is removed on the first pass. Setting translationY
                                // to the root's height puts the sheet fully below its resting
                                // place before it animates up.
                                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                binding.root.translationY = binding.root.height.toFloat()
                                binding.root.animate().translationY(0f).start()
                            }
                        })
                }

            }
        }
    }

    fun updateCreateButtonStatus(isEnable: Boolean) {
        // Deferred like updateParamsConfig, so it can be called before the view exists.
        lifecycleScope.launch {
            lifecycle.withResumed {
                binding.flCreate.setEnabledWithAlpha(isEnable)
            }
        }
    }

    /**
     * Background taps and drags both land here. The listener is told before the fragment is
     * removed, and the state-loss variant lets this run even after state is saved.
     */
    override fun dismiss() {
        listener?.onDialogClosed(this)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run on the new dialog, before its content is installed.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogChooseGeneratorParamsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the registration done at the end of onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // A full-screen transparent window lets the root view cover the whole screen, so taps on
        // its empty area reach the root's click listener.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTouchListener()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.flCreate.setOnClickListener {
            // Passes the dialog itself, leaving it to the listener whether and when to close it.
            listener?.onCreateClick(this)
        }

        binding.generateNumRv.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(18.dipToPxFloat().toInt(), 12.dipToPxFloat().toInt()))
        }
        generatorNumAdapter.bindToRecyclerView(binding.generateNumRv)
        // Same pattern as the duration click: ignore a re-tap, redraw old and new rows, notify the
        // listener, store the value and re-price.
        generatorNumAdapter.setOnItemClickListener { _, _, position ->
            val oldPos = generatorNumAdapter.selectedPosition
            if(oldPos == position) {
                return@setOnItemClickListener
            }
            generatorNumAdapter.selectedPosition = position
            if (oldPos in 0 until generatorNumAdapter.data.size)
                generatorNumAdapter.notifyItemChanged(oldPos)
            generatorNumAdapter.notifyItemChanged(position)
            val generatorNum = generatorNumAdapter.data.getOrNull(position)
            listener?.onGeneratorNumSelected(generatorNum)
            selectedOptions.generatorNum = generatorNum
            updateCreditsText()
        }

        binding.durationRv.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(18.dipToPxFloat().toInt(), 12.dipToPxFloat().toInt()))
        }
        durationAdapter.bindToRecyclerView(binding.durationRv)
        durationAdapter.setOnItemClickListener { _, _, position ->
            onDurationItemClick(position)
        }

        binding.ratioRv.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(18.dipToPxFloat().toInt(), 12.dipToPxFloat().toInt()))
        }
        ratioAdapter.bindToRecyclerView(binding.ratioRv)
        // Ratio taps follow the same pattern and also change the price.
        ratioAdapter.setOnItemClickListener { _, _, position ->
            val oldPos = ratioAdapter.selectedPosition
            if(oldPos == position) {
                return@setOnItemClickListener
            }
            ratioAdapter.selectedPosition = position
            if (oldPos in 0 until ratioAdapter.data.size)
                ratioAdapter.notifyItemChanged(oldPos)
            ratioAdapter.notifyItemChanged(position)
            val ratio = ratioAdapter.data.getOrNull(position)
            listener?.onRatioSelected(ratio)
            selectedOptions.ratio = ratio
            updateCreditsText()
        }

        binding.resolutionRv.apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(18.dipToPxFloat().toInt(), 12.dipToPxFloat().toInt()))
        }
        resolutionAdapter.bindToRecyclerView(binding.resolutionRv)
        // Changing resolution also swaps the duration list for the new resolution's list.
        resolutionAdapter.setOnItemClickListener { _, _, position ->
            val oldResolutionPos = resolutionAdapter.selectedPosition
            if(oldResolutionPos == position) {
                return@setOnItemClickListener
            }
            val curResolution: CreditsCostConfig? = resolutionAdapter.data.getOrNull(position)
            //设置时长参数
            curResolution?.durationList?.let { durationList ->
                if(durationList.isNotEmpty()) {
                    val oldDuration: CreditsCostConfig? =
                        if (durationAdapter.selectedPosition in 0 until durationAdapter.data.size)
                            durationAdapter.data[durationAdapter.selectedPosition] else durationAdapter.data.firstOrNull()
                    // Keeps the same duration type if the new list has it. Example: the old type
                    // sits at index 2 before and at index 1 in the new list, so 1 is chosen. If it
                    // is absent, indexOfFirst gives -1, which is coerced to 0.
                    val durIndex: Int = oldDuration?.let { old ->
                        durationList.indexOfFirst { dur -> dur.type == old.type }
                            .coerceAtLeast(0) //默认第一个
                    } ?: 0
                    durationAdapter.selectedPosition = durIndex
                    durationAdapter.setNewData(durationList)
                    // This guard keeps an index from reaching data when the index is not in range.
                    if (durationAdapter.selectedPosition in durationAdapter.data.indices) {
                        val duration =
                            durationAdapter.data[durationAdapter.selectedPosition]
                        listener?.onDurationSelected(duration)
                        selectedOptions.duration = duration
                    }
                }
            }

            // Equal to oldResolutionPos, because the duration step above does not touch the
            // resolution adapter.
            val oldPos = resolutionAdapter.selectedPosition
            resolutionAdapter.selectedPosition = position
            if (oldPos in 0 until resolutionAdapter.data.size)
                resolutionAdapter.notifyItemChanged(oldPos)
            resolutionAdapter.notifyItemChanged(position)
            listener?.onResolutionSelected(curResolution)
            // A resolution whose duration list is null or empty leaves the earlier duration list
            // and selection in place.
            selectedOptions.resolution = curResolution
            updateCreditsText()
        }
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroyView.
        EventBus.getDefault().register(this)
    }

    companion object {

        /**
         * Takes no arguments. All data arrives later through updateParamsConfig.
         */
        fun newInstance(): GeneratorParamsDialog {
            return GeneratorParamsDialog()
        }

    }


}
