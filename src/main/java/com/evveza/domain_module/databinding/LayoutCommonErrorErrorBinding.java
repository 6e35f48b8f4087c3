/*
 * Turns the common error layout into typed references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind resolves four required children by id in a
 * fixed order and passes them to the private constructor, which assigns each final field once. The
 * first child that cannot be found stops bind with a NullPointerException carrying that id's
 * resource name.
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

public final class LayoutCommonErrorErrorBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so the layout's root
     * must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final TextView tvErrorDesc;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final View viewErrorBtn;

    private LayoutCommonErrorErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivError, @NonNull TextView tvErrorDesc, @NonNull TextView tvRetry,
            @NonNull View viewErrorBtn) {
        this.rootView = rootView;
        this.ivError = ivError;
        this.tvErrorDesc = tvErrorDesc;
        this.tvRetry = tvRetry;
        this.viewErrorBtn = viewErrorBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommonErrorErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonErrorErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root suitable layout parameters but is not attached to here. The
        // addView below attaches it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_common_error_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonErrorErrorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go iv_error, tv_error_desc, tv_retry, view_error_btn. id is overwritten before
        // each one, so a break leaves exactly the failed id.
        missingId: {
            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.tv_error_desc;
            TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorDesc == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.view_error_btn;
            View viewErrorBtn = ViewBindings.findChildViewById(rootView, id);
            if (viewErrorBtn == null) {
                break missingId;
            }

            // Reached only when every lookup found its view. The cast of the root happens here,
            // after the checks, so a missing child is reported first.
            return new LayoutCommonErrorErrorBinding((ConstraintLayout) rootView, ivError,
                    tvErrorDesc, tvRetry, viewErrorBtn);
        }
        // Example: if the first three views exist and view_error_btn does not, the last check
        // breaks and the message names view_error_btn's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
