/*
 * Picks which visible video item in a RecyclerView should play and pauses items that fall below
 * the visibility threshold, acting only through the caller's onPlay and onPause callbacks. One
 * check handles a single flat list. The other handles a vertical list whose rows each hold a
 * RecyclerView with id horizontal_recycler_view. Each candidate is keyed "vertical-horizontal",
 * and flat-list keys use the sentinel as the vertical part. currentKey is the shared state:
 * playItem sets it, both checks read it to keep or advance past the current item, and
 * pauseCurrentItem uses it to find the holder to pause.
 */
package com.caldebex.face.utils

import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.caldebex.face.home.HomeFloorResAdapter

/**
 * The three floats are passed unchanged to ViewVisibilityChecker.isVisible. Both callbacks receive
 * the RecyclerView that owns the holder (a row's horizontal list, or the flat list itself), the
 * position within that list, and the holder.
 */
class VideoListVisibilityHelper(
    private val visibilityRatio: Float,
    private val visibilityMargin: Float,
    private val visibilityOffset: Float,
    private val onPlay: (RecyclerView, LayoutPosition: Int, BaseViewHolder) -> Unit,
    private val onPause: (RecyclerView, LayoutPosition: Int, BaseViewHolder) -> Unit
) {
    // Vertical index used in the keys of items that sit directly in a single list
    private val sentinelPosition = 99999

    // Key "vertical-horizontal" of the item that was last started
    private var currentKey = ""

    /**
     * A missing PlayerView or a PlayerView with no player counts as not playing.
     */
    private fun isPlaying(baseViewHolder: BaseViewHolder): Boolean {
        return baseViewHolder.itemView.findViewById<PlayerView>(R.id.player_view)?.player?.isPlaying == true
    }

    /**
     * Resolves a "vertical-horizontal" key to a bound holder and hands it to onPlay. It returns
     * quietly when the row or holder is not currently laid out. Parse failures from a malformed
     * key are caught and printed.
     */
    private fun playItem(
        item: Pair<String, View>,
        verticalRecyclerView: RecyclerView,
    ) {
        try {
            val pair = item
            val (itemKey, _) = pair
            val (verticalIndex, horizontalIndex) = run {
                val split = itemKey.split("-")
                Pair(split[0].toInt(), split[1].toInt())
            }

            // currentKey is set before the holder lookup, so it changes even when the lookup fails
            // and onPlay is never called.
            currentKey = itemKey

            // Sentinel keys come from the flat-list check, so the holder lives directly in the
            // list passed in rather than in a nested row.
            val horizontalRecyclerView = if (verticalIndex == sentinelPosition) {
                verticalRecyclerView
            } else {
                val findViewByPosition = (verticalRecyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(verticalIndex)
                findViewByPosition?.findViewById<RecyclerView>(R.id.horizontal_recycler_view)
            } ?: return

            val holder = horizontalRecyclerView.findViewHolderForAdapterPosition(horizontalIndex) as? BaseViewHolder ?: return

            onPlay(horizontalRecyclerView, horizontalIndex, holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans the flat list's visible adapter positions, skipping header positions and, for
     * HomeFloorResAdapter, templates that are not video. Visible items become candidates, and
     * items below the threshold are paused. It then keeps, advances or starts playback based on
     * currentKey.
     */
    fun checkSingleListVisibleItems(verticalRecyclerView: RecyclerView) {
        val visibilities = mutableListOf<Pair<String, View>>()
        val verticalLayoutManager = verticalRecyclerView.layoutManager as? LinearLayoutManager ?: return
        val vPos = sentinelPosition
        var verticalFirst = verticalLayoutManager.findFirstVisibleItemPosition()
        var verticalLast = verticalLayoutManager.findLastVisibleItemPosition()
        // A position of -1 means nothing is laid out, such as an empty adapter, so there is
        // nothing to check.
        if (verticalFirst == -1 || verticalLast == -1) return

        val headerLayoutCount = (verticalRecyclerView.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0
        for (hPos in verticalFirst..verticalLast) {
            LogUtils.d("$vPos-$hPos  verticalItem = ${verticalRecyclerView.childCount}")
            if (hPos < headerLayoutCount) continue
            if (verticalRecyclerView.adapter is HomeFloorResAdapter) {
                // getData excludes headers, so the data index is shifted. With headerLayoutCount
                // 1, adapter position 3 reads data index 2.
                val data = (verticalRecyclerView.adapter as HomeFloorResAdapter).getData()[hPos - headerLayoutCount]
                if (!(data as Template).isVideoType()) continue
            }
            val item = verticalLayoutManager.findViewByPosition(hPos) ?: continue
            LogUtils.d("$vPos-$hPos  verticalItem = ${verticalRecyclerView.childCount}")
            if (ViewVisibilityChecker.isVisible(item, visibilityRatio, visibilityMargin, visibilityOffset)) {
                visibilities.add(Pair("$vPos-$hPos", item))
            } else {
                (verticalRecyclerView.findViewHolderForAdapterPosition(hPos) as? BaseViewHolder)?.let {
                    LogUtils.d("hPos = $hPos holder.itemView = ${it.itemView}")
                    // Pausing happens only when the holder is still bound; a view without a holder
                    // is skipped.
                    onPause(verticalRecyclerView, hPos, it)
                }
                visibilities.removeAll {
                    it.first == "$vPos-$hPos"
                }
            }
        }

        // When the current item is still a visible candidate and still playing, nothing changes.
        // Otherwise it is paused and playback advances round-robin. For example, with keys
        // [99999-2, 99999-4, 99999-5] and current 99999-5, the next index is (2+1)%3=0, so 99999-2
        // plays. With a single candidate the same item is restarted.
        val findFirst = visibilities.find {
            it.first == currentKey
        }
        if (findFirst != null) {
            val indices = findFirst.first.split("-")
            val vpos = indices[0].toInt()
            val hpos = indices[1].toInt()
            val holder = verticalRecyclerView.findViewHolderForAdapterPosition(hpos) as? BaseViewHolder
            if (holder != null) {
                if (isPlaying(holder)) {
                    return
                }
                onPause(verticalRecyclerView, hpos, holder)
            }

            val index = visibilities.indexOf(findFirst)
            val nextIndex = (index + 1) % visibilities.size
            val item = visibilities[nextIndex]
            playItem(item, verticalRecyclerView)
        } else {
            // Since currentKey is not among the candidates here, the filter passes every entry, so
            // the first visible candidate plays. With no candidates the method returns without
            // starting anything.
            val firstOrNull = visibilities.firstOrNull() {
                it.first != currentKey
            }
            val item = firstOrNull ?: return
            playItem(item, verticalRecyclerView)
        }
    }

    /**
     * Handles the nested layout: for each visible row it reads that row's horizontal list and
     * checks its visible positions, keyed by row position and horizontal position. No header
     * offset is applied when indexing HomeFloorResAdapter data here.
     */
    fun checkVisibleItems(verticalRecyclerView: RecyclerView) {
        val verticalLayoutManager = verticalRecyclerView.layoutManager as? LinearLayoutManager ?: return
        var verticalFirstPos = verticalLayoutManager.findFirstVisibleItemPosition()
        var verticalLastPos = verticalLayoutManager.findLastVisibleItemPosition()

        if (verticalFirstPos == -1 || verticalLastPos == -1) return

        val horizontalItems = mutableListOf<Pair<String, View>>()
        for (vPos in verticalFirstPos..verticalLastPos) {
            verticalLayoutManager.findViewByPosition(vPos)?.let { verticalItem ->
                val horizontalRecyclerView = verticalItem.findViewById<RecyclerView>(R.id.horizontal_recycler_view) ?: return@let
                (horizontalRecyclerView.layoutManager as? LinearLayoutManager)?.let { horizontalLayoutManager ->
                    val horizontalFirstPos = horizontalLayoutManager.findFirstVisibleItemPosition()
                    val horizontalLastPos = horizontalLayoutManager.findLastVisibleItemPosition()

                    // A row whose horizontal list shows nothing adds no candidates and pauses
                    // nothing.
                    if (horizontalFirstPos == -1 || horizontalLastPos == -1) return@let

                    LogUtils.d("$vPos-  verticalItem = ${(verticalItem as ViewGroup).childCount}")

                    for (hPos in horizontalFirstPos..horizontalLastPos) {
                        if (horizontalRecyclerView.adapter is HomeFloorResAdapter) {
                            val data = (horizontalRecyclerView.adapter as HomeFloorResAdapter).getData()[hPos]
                            if (!(data as Template).isVideoType()) continue
                        }
                        horizontalLayoutManager.findViewByPosition(hPos)?.let { horizontalItem ->
                            if (ViewVisibilityChecker.isVisible(horizontalItem, visibilityRatio, visibilityMargin, visibilityOffset)) {
                                horizontalItems.add(Pair("$vPos-$hPos", horizontalItem))
                            } else {
                                (horizontalRecyclerView.findViewHolderForAdapterPosition(hPos) as? BaseViewHolder)?.let {
                                    onPause(horizontalRecyclerView, hPos, it)
                                }
                                horizontalItems.removeAll {
                                    it.first == "$vPos-$hPos"
                                }
                            }
                        }
                    }
                }
            }
        }

        val findFirst = horizontalItems.find {
            it.first == currentKey
        }
        if (findFirst != null) {
            val indices = findFirst.first.split("-")
            val vpos = indices[0].toInt()
            val hpos = indices[1].toInt()
            (verticalRecyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(vpos)?.findViewById<RecyclerView>(R.id.horizontal_recycler_view)
                ?.findViewHolderForAdapterPosition(hpos)?.let {
                    // The method returns early only when the holder is found and playing. A
                    // missing holder falls through to pausing and advancing.
                    if (it is BaseViewHolder && isPlaying(it)) {
                        return
                    }
                }

            // The pause goes through pauseCurrentItem, which finds the holder again from
            // currentKey via the row's horizontal list.
            pauseCurrentItem(verticalRecyclerView)
            val index = horizontalItems.indexOf(findFirst)
            val nextIndex = (index + 1) % horizontalItems.size
            val nextPair = horizontalItems[nextIndex]
            playItem(nextPair, verticalRecyclerView)
        } else {
            val findFirst = horizontalItems.find {
                it.first != currentKey
            }
            val pair = findFirst ?: return
            playItem(pair, verticalRecyclerView)
        }
    }

    /**
     * Does nothing until some item has been started. It resolves the holder the same way as
     * playItem and returns quietly if the row or holder is not laid out. currentKey is left
     * unchanged, so later checks still treat that item as current.
     */
    fun pauseCurrentItem(verticalRecyclerView: RecyclerView) {
        try {
            if (currentKey.isEmpty()) return

            val (verticalIndex, horizontalIndex) = run {
                val split = currentKey.split("-")
                Pair(split[0].toInt(), split[1].toInt())
            }

            val horizontalRecyclerView = if (verticalIndex == sentinelPosition) {
                verticalRecyclerView
            } else {
                val findViewByPosition = (verticalRecyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(verticalIndex)
                findViewByPosition?.findViewById<RecyclerView>(R.id.horizontal_recycler_view)
            } ?: return

            val holder = horizontalRecyclerView.findViewHolderForAdapterPosition(horizontalIndex) as? BaseViewHolder ?: return

            onPause.invoke(horizontalRecyclerView, horizontalIndex, holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
