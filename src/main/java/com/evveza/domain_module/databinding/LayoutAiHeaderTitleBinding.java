/*
 * Turns the AI header title layout into typed view references. inflate creates the views from the
 * layout resource and passes the root to bind. bind resolves four required children by id in a
 * fixed order and builds the binding through the private constructor. A missing child ends bind
 * with a NullPointerException instead of a binding that holds null.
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

public final class LayoutAiHeaderTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final View titleView;

    @NonNull
    public final TextView tvCredits;

    @NonNull
    public final TextView tvTitle;

    private LayoutAiHeaderTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull View titleView, @NonNull TextView tvCredits,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.titleView = titleView;
        this.tvCredits = tvCredits;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAiHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAiHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, and the view is added by hand below. A
        // caller asking to attach must therefore pass a non-null parent.
        View root = inflater.inflate(R.layout.layout_ai_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAiHeaderTitleBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id. When a lookup returns null, the break jumps past the
        // return, and the code after the block reports exactly that id.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.title_view;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tv_credits;
            TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
            if (tvCredits == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed. A missing child is therefore
            // reported before a root that is not a ConstraintLayout raises a ClassCastException.
            return new LayoutAiHeaderTitleBinding((ConstraintLayout) rootView, ivBack, titleView,
                    tvCredits, tvTitle);
        }
        // Example: with iv_back, title_view and tv_credits present but tv_title absent, id is
        // R.id.tv_title here. The exception text is the fixed prefix joined to that resource's
        // full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
