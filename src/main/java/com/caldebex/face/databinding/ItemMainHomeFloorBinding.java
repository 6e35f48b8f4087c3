/*
 * Binds the item_main_home_floor layout: a RecyclerView, a plain TextView and a custom text view,
 * all found under a ConstraintLayout root. The inflate overloads create the view tree and always
 * end in bind. bind either returns a holder with every view present or throws. The holder keeps no
 * other state, so a caller creates one per inflated item and reads the views from its fields.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ItemMainHomeFloorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvFloorRes;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final FotorTextView tvTitle;

    private ItemMainHomeFloorBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvFloorRes, @NonNull TextView tvMore,
            @NonNull FotorTextView tvTitle) {
        this.rootView = rootView;
        this.rvFloorRes = rvFloorRes;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeFloorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the layout_ attributes of the root element, and the
        // caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeFloorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_home_floor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeFloorBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing.
        int id;
        // Each lookup stores its id first. When a view is missing, the break leads to an exception
        // that names that id, and the lookups after it do not run.
        missingId: {
            id = R.id.rv_floor_res;
            RecyclerView rvFloorRes = ViewBindings.findChildViewById(rootView, id);
            if (rvFloorRes == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            FotorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast happens only after all three children are found. At that point a root that
            // is not a ConstraintLayout throws ClassCastException.
            return new ItemMainHomeFloorBinding((ConstraintLayout) rootView, rvFloorRes, tvMore,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
