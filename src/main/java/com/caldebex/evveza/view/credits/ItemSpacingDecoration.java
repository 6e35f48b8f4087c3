/*
 * Adds horizontal offsets to RecyclerView items so the outermost items sit edgeSpacing from the
 * list edge and neighbouring items are separated by two halves of itemSpacing. Grid layouts pick
 * the side by column, and linear layouts by first or last adapter position. Other layout managers
 * keep the offsets set by the superclass.
 */
package com.caldebex.evveza.view.credits;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

/**
 * 为每个item添加边距
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Outer margin, applied on the side of an item that faces the list edge.
     */
    int edgeSpacing;
    /**
     * Gap between neighbours; each side gets half by integer division, so 9 gives 4 plus 4.
     */
    int itemSpacing;

    /**
     * @param edgeSpacing Edge spacing
     * @param itemSpacing Horizontal spacing of each item
     */
    public ItemSpacingDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Resets the offsets first; only left and right change below, so top and bottom stay as
        // the superclass leaves them.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int position = gridLayoutManager.getPosition(view);
            // Column is position modulo span count: with span 3, position 5 gives 2, the last
            // column. With span 1, every item takes this first branch.
            if ((position % gridLayoutManager.getSpanCount()) == 0) {
                outRect.left = edgeSpacing;
                outRect.right = itemSpacing / 2;
            } else if ((position % gridLayoutManager.getSpanCount()) == gridLayoutManager.getSpanCount() - 1) {
                outRect.right = edgeSpacing;
                outRect.left = itemSpacing / 2;
            } else {
                outRect.left = itemSpacing / 2;
                outRect.right = itemSpacing / 2;
            }
            LogUtils.d("MainItemDecoration", "getItemOffsets() called with: outRect = [" + outRect + "], view = [" + view + "], parent = [" + parent + "], state = [" + state + "]");
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            int position = linearLayoutManager.getPosition(view);
            // Checked before position 0, so a lone item gets the right edge and a half gap on its
            // left.
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.right = edgeSpacing;
                outRect.left = itemSpacing / 2;
            } else if (position == 0) {
                outRect.left = edgeSpacing;
                outRect.right = itemSpacing / 2;
            } else {
                outRect.right = itemSpacing / 2;
                outRect.left = itemSpacing / 2;
            }
        }
    }
}
