/*
 * Sets only the left and right offsets of each RecyclerView item. Items at an outer edge get
 * edgeSpacing on that side and half of innerSpacing on the other. Neighbouring items each add a
 * half, so together they leave a full innerSpacing gap. In a grid, the edge is found from the
 * item's position modulo the span count. In a plain list, the first and last adapter items are the
 * edges. Any other layout manager leaves the offsets as the base class set them.
 */
package com.caldebex.evveza.view.credits;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

public class MainItemDecoration extends RecyclerView.ItemDecoration {
    int edgeSpacing;
    int innerSpacing;

    public MainItemDecoration(int edgeSpacing, int innerSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);


        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first.
        // Otherwise grids would take the list branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

            int layoutPosition = layoutManager.getPosition(view);

            // Position modulo span count gives the column. For example, with 3 spans position 5
            // gives 5 % 3 = 2, the last column, so it gets edgeSpacing on the right. With one span
            // every position gives 0, so only the first branch runs.
            if (layoutPosition % layoutManager.getSpanCount() == 0) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing / 2;
            } else if (layoutPosition % layoutManager.getSpanCount() == (layoutManager.getSpanCount() - 1)) {
                outRect.right = edgeSpacing;
                outRect.left = innerSpacing / 2;
            } else {
                outRect.left = innerSpacing / 2;
                outRect.right = innerSpacing / 2;
            }

            LogUtils.d("MainItemDecoration", "getItemOffsets() called with: outRect = [" + outRect + "], view = [" + view + "], parent = [" + parent + "], state = [" + state + "]");
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();

            int layoutPosition = linearLayoutManager.getPosition(view);

            // The last-item test runs before the first-item test. With a single item, position 0
            // equals count - 1, so that item gets edgeSpacing only on its right.
            if (layoutPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.right = edgeSpacing;
                outRect.left = innerSpacing / 2;
            } else if (layoutPosition == 0) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing / 2;
            } else {
                outRect.right = innerSpacing / 2;
                outRect.left = innerSpacing / 2;
            }

        }
    }
}
