/*
 * Shows a full-screen bottom sheet where the user picks a template: a horizontal row of floor tags
 * switches a three-column template grid below it. The floor list, the template id to preselect and
 * a tag id arrive as fragment arguments, and the tag matching the preselected template is chosen
 * when the view is built. Picking a template or its favorite button is passed to a
 * TemplateClickListener, and a pick also dismisses the sheet. While the view exists, EventBus
 * events keep favorite flags and new badges in sync across all floors and the visible grid. A drag
 * on the top bar or a tap outside the content also closes it.
 */
package com.caldebex.face.view.generator.video.templateimage2video

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.BaseDialogFragment
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.FooterAiGeneratorTypeBinding
import com.caldebex.face.databinding.LayoutAiGeneratorTypeBottomPopWindowBinding
import com.caldebex.face.utils.AiTaskUtils
import com.evveza.domain_module.databinding.LayoutCommonEmptyViewBinding

import decoration.SpacingItemDecoration

import event.TemplateFavoriteEvent
import event.TemplateUpdateEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ui.view.scrollToMidAnyOnLayout
import ui.view.scrollToMidLinearOnLayout

/**
 * Dialog fragment whose content is built in onCreateView; callers create it through
 * DialogFactory.newInstance so the arguments read in readArguments are present.
 */
class MoreTemplatesBottomPopWindowDialog : BaseDialogFragment() {

    /**
     * Receives template picks and favorite taps; when it is null, a pick still dismisses the
     * sheet.
     */
    private var templateClickListener: TemplateClickListener? = null

    /**
     * Gets onSuccess each time the dialog starts and onError on every dismissal, whatever closed
     * the sheet.
     */
    private var lifecycleListener: TemplateVideoListener? = null

    private var rootHeight = 0

    /**
     * Floors from the arguments. Index 0 is the floor the favorite handler keeps filtered to
     * favorited templates.
     */
    private var floors: List<HomeFloor>? = null
    private val aiToolsTemplateAdapter: AiToolsTemplateAdapter by lazy {
        AiToolsTemplateAdapter(R.layout.item_ai_tools_template)
    }

    private lateinit var mBinding: LayoutAiGeneratorTypeBottomPopWindowBinding

    private lateinit var emptyViewBinding: LayoutCommonEmptyViewBinding

    private val styleTagAdapter: Img2ImgStyleLabelAdapter by lazy {
        Img2ImgStyleLabelAdapter()
    }

    /**
     * Raw Y of the ACTION_DOWN that began the current drag on the top bar; it is reset to -1 on
     * release.
     */
    private var touchStartY = -1f

    val templates3: MutableList<Template> = mutableListOf()

    /**
     * Template id to preselect. The search in onCreateView matches it against every floor except
     * the first.
     */
    private var styleId: String = ""
    /**
     * Updated to the tapped tag's floorId each time a different tag is chosen.
     */
    private var styleTagId: String = ""

    /**
     * Drag on the top bar moves the whole sheet down. On release it dismisses if the drag went
     * further than SizeUtils.dp2px(24f); otherwise it slides back to rest.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragToDismiss() {
        rootHeight = mBinding.root.measuredHeight
        mBinding.flTopScrollerBar.setOnTouchListener { _, event ->
            when {
                event.action == MotionEvent.ACTION_UP -> {
                    val diff = event.rawY - touchStartY
                    if (diff > SizeUtils.dp2px(24f)) {
                        dismiss()
                    } else {
                        animateBack()
                    }
                    touchStartY = -1f
                }

                event.action == MotionEvent.ACTION_DOWN -> {
                    touchStartY = event.rawY
                }

                event.action == MotionEvent.ACTION_MOVE -> {
                    var offset = event.rawY - touchStartY
                    // Clamping to zero stops an upward drag from lifting the sheet above its
                    // resting position.
                    if (offset < 0) offset = 0f
                    mBinding.root.translationY = offset
                }
            }
            // Returning true consumes every event, so the bar also receives the MOVE and UP events
            // that follow a DOWN.
            true
        }
    }

    private fun readArguments() {
        // A missing list falls back to an empty one, so after this call floors is non-null even
        // when no arguments were passed.
        floors = arguments?.getSerializable("type_list") as List<HomeFloor>?
            ?: mutableListOf()
        styleId = arguments?.getString("styleId").toString()
        styleTagId = arguments?.getString("styleTagId").toString()
    }

    private fun clearTemplateSelection() {
        val size = aiToolsTemplateAdapter.data.size
        val position = aiToolsTemplateAdapter.selectedPosition
        // Clears only when the stored position still lies within the current data, for example
        // 0..6 when seven templates are shown.
        if (position in 0 until size) {
            aiToolsTemplateAdapter.clearSelection()
        }
    }

    private fun animateBack() {
        mBinding.root.animate().translationY(0f).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.BottomPopWindowDialog
        )

    }

    override fun isTouchOutsideEnabled(): Boolean {
        return false
    }

    override fun getWindowLayoutParams(window: Window?): WindowManager.LayoutParams {
        val lp = super.getWindowLayoutParams(window)
        // A full-size window with this background lets the root view cover the whole screen, so
        // taps on it act as outside taps.
        window!!.setBackgroundDrawable(ColorDrawable(context!!.getColor(R.color.pop_window_background)))
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.dimAmount = 0.7f
        lp.windowAnimations = R.style.BottomPopWindowAnimation
        return lp
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LayoutAiGeneratorTypeBottomPopWindowBinding.inflate(layoutInflater, container, false)
        // The empty view has its image, background and retry button removed and shows only the
        // no-templates text; the grid shows it while its data is empty.
        emptyViewBinding = LayoutCommonEmptyViewBinding.inflate(layoutInflater)
        emptyViewBinding.ivEmpty.setImageResource(0)
        emptyViewBinding.rootView.setBackgroundResource(0)
        emptyViewBinding.tvEmptyRetry.visibility = View.GONE
        emptyViewBinding.tvEmptyDesc.text = getString(R.string.no_templates)
        // Must run before the selection search below, which reads floors.
        readArguments()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rvStyleTag2.layoutManager = layoutManager
        mBinding.rvStyleTag2.addItemDecoration(
            SpacingItemDecoration(
                SizeUtils.dp2px(16f),
                SizeUtils.dp2px(12f)
            )
        )
        mBinding.rvStyleTag2.adapter = styleTagAdapter
        styleTagAdapter.setOnItemClickListener { _, _, pos ->
            if (styleTagAdapter.data[pos]?.selected == true) {
                return@setOnItemClickListener
            }
            // Clearing every flag before setting one keeps exactly one tag selected.
            styleTagAdapter.data.forEach {
                it.selected = false
            }
            styleTagAdapter.data[pos]?.selected = true
            styleTagId = styleTagAdapter.data[pos]?.floorId.toString()
            styleTagAdapter.notifyDataSetChanged()
            val list = styleTagAdapter.data[pos].templates
            // The grid is replaced with the tapped floor's templates; the previous position-based
            // selection is not reapplied here.
            aiToolsTemplateAdapter.setNewData(list)
        }
        aiToolsTemplateAdapter.setOnItemClickListener { _, _, pos ->
            if (ClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            val template = aiToolsTemplateAdapter.data[pos]
            // The listener is called before the badge is marked seen and before the sheet closes.
            templateClickListener?.onTemplateClick(template)
            if (template.isNewBadge && template.templateId.isNotEmpty()) {
                AiTaskUtils.markTemplateSeen(template)
            }
            // The AllowingStateLoss variant still closes the sheet when the pick lands after the
            // host's state has been saved.
            dismissAllowingStateLoss()
        }
        aiToolsTemplateAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.favorite -> {
                    val template = aiToolsTemplateAdapter.data[position]
                    templateClickListener?.onTemplateFavoriteClick(template)
                }
            }
        }
        mBinding.rvRecommendImages.adapter = aiToolsTemplateAdapter
        aiToolsTemplateAdapter.bindToRecyclerView(mBinding.rvRecommendImages)
        val layoutManager2 = GridLayoutManager(context, 3)
        layoutManager2.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The footer spans the whole row
                return if (templates3 != null && position == aiToolsTemplateAdapter.data.size) 3
                else 1
            }
        }
        mBinding.rvRecommendImages.layoutManager = layoutManager2
        val itemDecoration = SpacingItemDecoration(
            SizeUtils.dp2px(12f),
            SizeUtils.dp2px(12f)
        )
        mBinding.rvRecommendImages.addItemDecoration(itemDecoration)
        val footerBinding = FooterAiGeneratorTypeBinding.inflate(layoutInflater)
        aiToolsTemplateAdapter.setFooterView(footerBinding.root)
        aiToolsTemplateAdapter.emptyView = emptyViewBinding.root

        // floorIndex -1 means no match yet. index and selectItem keep 0 and null when nothing
        // matches.
        var floorIndex: Int = -1
        var index: Int = 0
        var selectItem: Template? = null
        // return@run leaves both loops at the first match, so a template id that appears twice
        // selects the earlier floor.
        run {
            floors?.forEach { it.selected = false }
            (floors ?: emptyList()).forEachIndexed { groupIndex, group ->
                (group.templates ?: emptyList()).forEachIndexed { itemIndex, item ->
                    if (item.templateId == styleId && groupIndex > 0) {
                        floorIndex = groupIndex
                        index = itemIndex
                        selectItem = item

                        return@run
                    }
                }
            }
        }
        if (floors?.isNotEmpty() == true) {
            if (floorIndex == -1) floorIndex = 0
            floors!![floorIndex].selected = true
        }
        floors?.let { item ->
            styleTagAdapter.setNewData(floors)
            if (item.isNotEmpty()) {
                // The selected id and position are set before the new data, so the first bind of
                // the grid already shows the highlight.
                aiToolsTemplateAdapter.setSelectedTemplateId(selectItem?.templateId)
                aiToolsTemplateAdapter.setSelectedPosition(index)
                aiToolsTemplateAdapter.setNewData(item[floorIndex].templates)
            }
        }
        // Scrolls the tag row toward the selected floor; with an empty floor list floorIndex is
        // still -1.
        mBinding.rvStyleTag2.scrollToMidLinearOnLayout(mBinding.rvStyleTag2, floorIndex)
        // Posting queues the grid scroll behind the setup above, so it runs after the new data has
        // been set.
        mBinding.rvRecommendImages.post {
            mBinding.rvRecommendImages.scrollToMidAnyOnLayout(mBinding.rvRecommendImages,index)
        }
        dialog?.setCanceledOnTouchOutside(true)
        // The content container is clickable, so only taps outside it reach the root and dismiss
        // the sheet.
        mBinding.llContentContainer.setOnClickListener {
            // Consumes clicks so they don't reach the root's dismiss handler
        }
        mBinding.root.setOnClickListener {
            dismiss()
        }
        setupDragToDismiss()
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription ends with the view, so events that arrive after it are not delivered to
        // the handlers below.
        EventBus.getDefault().unregister(this)
    }

    override fun createContentView(): View? {

        mBinding = LayoutAiGeneratorTypeBottomPopWindowBinding.inflate(layoutInflater)

        EventBus.getDefault().register(this)
        return mBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the selection on every dismissal keeps a stale highlight from surviving in the
        // adapter.
        clearTemplateSelection()
        lifecycleListener?.onError()
    }

    override fun onStart() {
        super.onStart()
        lifecycleListener?.onSuccess()
    }

    fun setTemplateClickListener(unit: TemplateClickListener) {
        this.templateClickListener = unit
    }

    fun setLifecycleListener(listener: TemplateVideoListener) {
        this.lifecycleListener = listener
    }

    interface TemplateClickListener {
        fun onTemplateClick(template: Template)
        fun onTemplateFavoriteClick(template: Template)
    }

    /**
     * Copies the event's favorite flag onto every template with the same id in all floors, then
     * updates floor 0 and the grid depending on whether floor 0 is the selected tag.
     */
    @Subscribe
    fun onTemplateFavoriteChangedEvent(event: TemplateFavoriteEvent) {
        styleTagAdapter.data.forEach { floor ->
            floor.templates?.forEach { template ->
                if (template.templateId == event.template.templateId) {
                    template.favorite = event.template.favorite
                }
            }
        }
        // With floor 0 selected, its list is rebuilt from flags that are still true. Example: A
        // and B are favorites and B is unfavorited, so floor 0 becomes just A.
        if (styleTagAdapter.data.isNotEmpty() && styleTagAdapter.data[0].selected) {
            styleTagAdapter.data.firstOrNull()?.let { folder ->
                styleTagAdapter.data[0].templates = folder.templates?.filter { template ->
                    template.favorite
                }
            }
            // An unfavorited template is also taken out of the grid's own data so it leaves the
            // visible list.
            if (!event.template.favorite) {
                aiToolsTemplateAdapter.data.forEachIndexed { index, template ->
                    if (template.templateId == event.template.templateId) {
                        aiToolsTemplateAdapter.notifyItemRemoved(index)
                    }
                }
                aiToolsTemplateAdapter.data.apply {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.templateId == event.template.templateId) {
                            iterator.remove()
                        }
                    }
                }
            }
        } else {
            // With another floor selected, a newly favorited template goes to the front of floor 0
            // unless its id is already there. The list is copied first, and the copy replaces the
            // old one.
            if (styleTagAdapter.data.isNotEmpty() && event.template.favorite) {
                val list =
                    mutableListOf<Template>().apply { addAll(styleTagAdapter.data[0].templates ?: mutableListOf()) }
                list.find { item ->
                    item.templateId == event.template.templateId
                } ?: list.add(0, event.template).also {
                    styleTagAdapter.data[0].templates = list
                }
            } else if (styleTagAdapter.data.isNotEmpty() && !event.template.favorite) {
                mutableListOf<Template>().apply {
                    addAll(styleTagAdapter.data[0].templates ?: mutableListOf())
                }.let { list ->
                    list.find { item -> item.templateId == event.template.templateId }
                        ?.also { item ->
                            list.remove(item)
                            styleTagAdapter.data[0].templates = list
                        }
                }
            }
            // The grid is not filtered in this case; matching rows are only redrawn so their
            // favorite state updates.
            aiToolsTemplateAdapter.data.forEachIndexed { index, template ->
                if (template.templateId == event.template.templateId) {
                    aiToolsTemplateAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Clears the new badge on every template with the event's id, both in all floors and in the
     * grid, and redraws only the grid rows that match.
     */
    @Subscribe
    fun onUpdateTemplateNewEvent(event: TemplateUpdateEvent) {
        floors?.forEach { floor ->
            floor.templates?.forEach { template ->
                if (template.templateId == event.templateId) {
                    template.clearNewBadge()
                }
            }
        }
        aiToolsTemplateAdapter.data.forEachIndexed { index, template ->
            template.apply { LogUtils.d(("it.templateId == ${template.templateId} event.templateId == ${event.templateId}")) }
            if (template.templateId == event.templateId) {
                template.clearNewBadge()
                aiToolsTemplateAdapter.notifyItemChanged(index)
            }
        }
    }

    companion object DialogFactory {
        fun newInstance(
            types: ArrayList<HomeFloor>,
            styleTagId: String,
            styleId: String
        ): MoreTemplatesBottomPopWindowDialog {
            // These keys must match the ones readArguments reads. The floor list travels as a
            // Serializable ArrayList.
            val bundle = Bundle().apply {
                putSerializable("type_list", types)
                putString("styleId", styleId)
                putString("styleTagId", styleTagId)

            }

            return MoreTemplatesBottomPopWindowDialog().apply {
                arguments = bundle
            }
        }
    }
}
