/*
 * Binds the views of the item_main_home_all_styles layout. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind finds a RecyclerView and a custom text
 * view by id and keeps them, with the root, in an immutable holder. Callers then use the public
 * final fields instead of looking up views again.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ItemMainHomeAllStylesBinding implements ViewBinding {
    /**
     * Both root and rootView hold the same ConstraintLayout object, because bind passes its cast
     * root view for each one; getRoot returns this object.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvFloorRes;
    @NonNull
    public final FotorTextView tvTitle;

    private ItemMainHomeAllStylesBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvFloorRes,
            @NonNull FotorTextView tvTitle) {
        this.root = root;
        this.rootView = rootView;
        this.rvFloorRes = rvFloorRes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMainHomeAllStylesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeAllStylesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the view by hand lets the parent
        // supply layout parameters, while inflate still returns the item root rather than the
        // parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_main_home_all_styles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeAllStylesBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing.
        int id;
        missingId: {
            // The cast runs before any child lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException before any missing-view check.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;
            id = R.id.rv_floor_res;
            RecyclerView rvFloorRes = ViewBindings.findChildViewById(rootView, id);
            if (rvFloorRes == null) {
                break missingId;
            }

            id = R.id.tv_title;
            FotorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemMainHomeAllStylesBinding(rootView1, rootView1, rvFloorRes, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
