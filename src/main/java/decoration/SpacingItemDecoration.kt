package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.view.dipToPxFloat

/**
 * Gaps between the items of a list: [spacing] pixels between neighbours and [side] pixels before
 * the first and after the last item (in the list's orientation). In a grid the gap also goes
 * between columns.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val spacing: Int = 8.dipToPxFloat().toInt(),
    private val side: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = lm.spanCount
                val column = position % spanCount
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) outRect.top = spacing
            }
            is LinearLayoutManager -> {
                val before = if (position == 0) side else spacing
                val after = if (position == count - 1) side else 0
                if (lm.orientation == RecyclerView.HORIZONTAL) {
                    outRect.left = before
                    outRect.right = after
                } else {
                    outRect.top = before
                    outRect.bottom = after
                }
            }
            else -> if (position > 0) outRect.top = spacing
        }
    }
}
