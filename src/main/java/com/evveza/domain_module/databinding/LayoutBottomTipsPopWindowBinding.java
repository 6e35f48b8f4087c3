/*
 * Turns the bottom tips pop-up layout into typed references over a FrameLayout root. inflate
 * builds the view tree from the layout resource and passes its root to bind. bind resolves six
 * required children by id, one after another, and hands them with the root to the private
 * constructor. Every field is final and set once there. The first child that cannot be found
 * aborts bind with a NullPointerException naming its id.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class LayoutBottomTipsPopWindowBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the view it receives to FrameLayout, so the layout's
     * root must be that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flTopScrollerBar;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    private LayoutBottomTipsPopWindowBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llContentContainer, @NonNull TextView tvDesc,
            @NonNull TextView tvOk, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flTopScrollerBar = flTopScrollerBar;
        this.ivIcon = ivIcon;
        this.llContentContainer = llContentContainer;
        this.tvDesc = tvDesc;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomTipsPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomTipsPopWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater size the root for that parent without
        // adding it. The optional addView below then attaches it, which requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_bottom_tips_pop_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomTipsPopWindowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in this order: fl_top_scroller_bar, iv_icon, ll_content_container, tv_desc,
        // tv_ok, tv_title. Only the first missing one is reported. If both tv_ok and tv_title are
        // absent, the message names tv_ok, because the block is left at that check.
        missingId: {
            id = R.id.fl_top_scroller_bar;
            FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
            if (flTopScrollerBar == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_content_container;
            // The lookup result is cast to LinearLayout when assigned. A view with this id of
            // another class therefore fails with a ClassCastException rather than the missing-view
            // error.
            LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This line runs only when all six lookups returned non-null views, so no field of the
            // binding is ever null.
            return new LayoutBottomTipsPopWindowBinding((FrameLayout) rootView, flTopScrollerBar,
                    ivIcon, llContentContainer, tvDesc, tvOk, tvTitle);
        }
        // id still holds the last id tried, which is the one whose lookup failed, and its name is
        // resolved through the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
