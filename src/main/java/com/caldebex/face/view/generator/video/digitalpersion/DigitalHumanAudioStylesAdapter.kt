/*
 * Binds DigitalHumanAudioStyle rows: convert draws each row from the item's loading, selected,
 * enable, isOriginal and mode fields, and loadCover fetches non-original covers through Glide into
 * a CoverTarget. The public update methods change the selected flag in data and patch only the
 * bound views found by getViewByPosition, which returns null for rows that are not bound. The
 * selected flag is the shared state: updateSelection and updateDuration both find the row as the
 * first item with selected set.
 */
package com.caldebex.face.view.generator.video.digitalpersion

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.DigitalHumanAudioStyle
import com.caldebex.evveza.utils.TouchFeedbackHelper
import com.bumptech.glide.request.target.CustomViewTarget
import ui.view.setEnabledWithAlpha

class DigitalHumanAudioStylesAdapter(layoutResId: Int = R.layout.I0) : BaseQuickAdapter<DigitalHumanAudioStyle, BaseViewHolder>(layoutResId) {

    private var firstItemSelected = true

    /**
     * Supplies the Z5 text for the selected row; when null the label is empty and Z5 is hidden.
     */
    var labelProvider: ModeLabelProvider? = null

    override fun convert(helper: BaseViewHolder, item: DigitalHumanAudioStyle?) {
        // A null item binds nothing; a loading item only shows the O3 animation and returns before
        // title, cover and touch binding.
        item?.apply {
            LogUtils.d("it.loading = $loading position = ${helper.adapterPosition}")
            if (loading) {
                helper.setVisible(R.id.O3, true)
                return
            }

            // Base state for every loaded row: L0 hidden, H2 and Z5 shown only when selected, and
            // H2 drawn with l for the original entry and m otherwise.
            helper.setText(R.id.i7, title)
                .setVisible(R.id.L0, false)
                .setVisible(R.id.H2, selected)
                .setVisible(R.id.Z5, selected)
                .setImageResource(R.id.H2, if (isOriginal) R.drawable.l else R.drawable.m)

            val tvTitle = helper.getView<TextView>(R.id.i7)
            tvTitle.isSelected = selected

            val flContainer = helper.getView<View>(R.id.f1)
            flContainer.setEnabledWithAlpha(enable)

            // The original entry uses a fixed title and the local drawable k and hides H2 and O3,
            // so no cover request is made for it.
            if (isOriginal) {
                helper.setText(R.id.i7, R.string.F1)
                helper.setGone(R.id.H2, false)
                helper.setGone(R.id.Z5, false)
                helper.setGone(R.id.O3, false)
                helper.setImageResource(R.id.F2, R.drawable.k)
            } else {
                loadCover(helper, this)
            }

            // The label is keyed by mode, with a null mode passed as an empty string; with no
            // provider the label is "" and setGone hides Z5.
            if (selected) {
                val label: CharSequence = labelProvider?.provideLabel(mode ?: "") ?: ""
                helper.setText(R.id.Z5, label)
                    .setGone(R.id.Z5, label.isNotEmpty())
            }

            bindTouchListener(item = this, helper.getView(R.id.A))
        }
    }

    private fun loadCover(helper: BaseViewHolder, item: DigitalHumanAudioStyle) {
        val imageView = helper.getView<ImageView>(R.id.F2)
        val lottie = helper.getView<LottieAnimationView>(R.id.O3)

        // The tag records the URL this view should show, so CoverTarget can drop a bitmap that
        // arrives after the recycled view was rebound to another cover.
        imageView.tag = item.cover

        // 清除旧内容
        imageView.setImageBitmap(null)


        // 以 Bitmap 形式加载
        Glide.with(imageView)
            .asBitmap()
            .load(item.cover)
            .into(CoverTarget(imageView, lottie, helper, item.cover))

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindTouchListener(item: DigitalHumanAudioStyle, view: View) {
        // Always returns false so the view's own click handling still runs; feedback fires only on
        // ACTION_DOWN for enabled items.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (!item.enable) return@setOnTouchListener false
                TouchFeedbackHelper.onTouchDown(v)  // 触发触摸反馈
                false  // 不拦截事件，继续传递 click
            } else {
                false
            }
        }
    }

    /**
     * Moves the selected flag: with row 2 selected, updateSelection(5) clears row 2 and hides its
     * H2 and Z5, then marks row 5 and shows its H2. The same position returns at once; a position
     * outside data only deselects.
     */
    fun updateSelection(newPosition: Int) {
        val currentSelected = data.indexOfFirst { it.selected }
        if (newPosition == currentSelected) return
        // Deselect the current selected item
        if (currentSelected in data.indices) {
            data[currentSelected].selected = false
            getViewByPosition(currentSelected, R.id.H2)?.visibility = View.GONE
            getViewByPosition(currentSelected, R.id.Z5)?.visibility = View.GONE
            getViewByPosition(currentSelected, R.id.i7)?.isSelected = false
        }

        // Select the new item
        if (newPosition in data.indices) {
            data[newPosition].selected = true
            firstItemSelected = newPosition == 0
            getViewByPosition(newPosition, R.id.H2)?.visibility = View.VISIBLE
            getViewByPosition(newPosition, R.id.i7)?.isSelected = true
        }
    }

    /**
     * Hides L0 in every row and shows it only at selectedPosition, so at most one indicator is
     * visible and an out-of-range position hides all.
     */
    fun showPlayIndicatorAt(selectedPosition: Int) {
        for (i in data.indices) {
            getViewByPosition(i, R.id.L0)?.visibility = View.GONE

            if (i == selectedPosition) {
                getViewByPosition(i, R.id.L0)?.apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    fun hidePlayIndicators() {
        for (i in data.indices) {
            getViewByPosition(i, R.id.L0)?.apply {
                visibility = View.GONE
            }
        }
    }

    fun hidePlayIndicator(selectedPosition: Int) {
        if (selectedPosition in data.indices) {
            getViewByPosition(selectedPosition, R.id.L0)?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Hides Z5 in all rows, then writes the duration into the first selected row's Z5; with no
     * selected row every Z5 stays hidden.
     */
    fun updateDuration(duration: String) {
        // Hide the duration text for all items first
        for (i in data.indices) {
            (getViewByPosition(i, R.id.Z5) as TextView?)?.visibility = View.GONE
        }

        // Find the currently selected item
        val currentSelected = data.indexOfFirst { it.selected }
        if (currentSelected in data.indices) {
            data[currentSelected].selected = true
            getViewByPosition(currentSelected, R.id.Z5)?.visibility = View.VISIBLE

            // Update the duration text for the selected item
            val durationText = getViewByPosition(currentSelected, R.id.Z5) as TextView?
            durationText?.text = duration
        }
    }

    /**
     * Glide target that keeps the O3 animation in step with the load and remembers the URL it was
     * created for, to compare with the view's tag.
     */
    class CoverTarget(
        private val ivCover: ImageView,
        private val lottieView: LottieAnimationView,
        private val holder: BaseViewHolder,
        private val showImageUrl: String
    ) : CustomViewTarget<ImageView, Bitmap>(ivCover) {

        override fun onResourceReady(
            resource: Bitmap,
            transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
        ) {
            LogUtils.d("onResourceReady ivCover.tag = ${ivCover.tag} position = ${holder.adapterPosition} showImageUrl = $showImageUrl")
            lottieView.isVisible = false
            // The animation is hidden either way, but the bitmap is set only if the view is still
            // tagged with this target's URL.
            if (ivCover.tag.toString() == showImageUrl) {
                ivCover.setImageBitmap(resource)
            }
        }

        override fun onResourceLoading(drawable: Drawable?) {
            lottieView.isVisible = ivCover.isVisible
            LogUtils.d("onResourceLoading ivCover.tag = ${ivCover.tag} position = ${holder.adapterPosition} showImageUrl = $showImageUrl")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            lottieView.isVisible = false
            ivCover.setImageDrawable(errorDrawable)
            LogUtils.d("onLoadFailed ivCover.tag = ${ivCover.tag} position = ${holder.adapterPosition} showImageUrl = $showImageUrl")
        }


        override fun onResourceCleared(placeholder: Drawable?) {
            ivCover.setImageDrawable(placeholder)
            LogUtils.d("onResourceCleared ivCover.tag = ${ivCover.tag} position = ${holder.adapterPosition} showImageUrl = $showImageUrl")
        }
    }
}
