/*
 * Turns the common empty-state layout into typed references. inflate creates the views from the
 * layout resource and passes the root to bind. bind looks up three required children by id and
 * also exposes the root itself under a public field. The private constructor stores everything
 * once in final fields. A missing child makes bind throw a NullPointerException that names the
 * absent id.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class LayoutCommonEmptyViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. The trailing underscore keeps it apart from the public rootView field,
     * which refers to the same ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView ivEmpty;

    /**
     * Not found by id but taken straight from the root passed to bind. It can never cause the
     * missing-view error, and changes made through it show up through getRoot too.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvEmptyDesc;

    @NonNull
    public final TextView tvEmptyRetry;

    private LayoutCommonEmptyViewBinding(@NonNull ConstraintLayout rootView_,
            @NonNull ImageView ivEmpty, @NonNull ConstraintLayout rootView,
            @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyRetry) {
        this.rootView_ = rootView_;
        this.ivEmpty = ivEmpty;
        this.rootView = rootView;
        this.tvEmptyDesc = tvEmptyDesc;
        this.tvEmptyRetry = tvEmptyRetry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static LayoutCommonEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from the parent while attaching stays manual. A null parent is
        // only valid when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_common_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonEmptyViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id in id, so leaving this block at a null result keeps the
        // id that failed for the message below.
        missingId: {
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            // The layout's root view is itself exposed as a field
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            // The root is cast before the remaining lookups. A root that is not a ConstraintLayout
            // therefore fails with a ClassCastException, even if tv_empty_desc or tv_empty_retry
            // is also missing.
            id = R.id.tv_empty_desc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            id = R.id.tv_empty_retry;
            TextView tvEmptyRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyRetry == null) {
                break missingId;
            }

            return new LayoutCommonEmptyViewBinding((ConstraintLayout) rootView, ivEmpty,
                    layoutRoot, tvEmptyDesc, tvEmptyRetry);
        }
        // Example: with iv_empty present but tv_empty_retry missing, id equals R.id.tv_empty_retry
        // here, and the thrown text ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
