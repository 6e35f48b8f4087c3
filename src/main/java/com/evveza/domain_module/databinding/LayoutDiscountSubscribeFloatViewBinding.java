/*
 * Turns the discount subscribe float layout into typed references. inflate builds the views from
 * the layout resource and hands the root to bind. bind resolves five required children by id,
 * including a nested ConstraintLayout, and passes them with the root to the private constructor.
 * That constructor sets each final field once. The first missing child stops bind with a
 * NullPointerException naming its id.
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

public final class LayoutDiscountSubscribeFloatViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is a separate object from clTaskState, which is a child found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Assigned from a typed lookup, so a view with this id that is not a ConstraintLayout fails
     * with a ClassCastException in bind, not with the missing-view error.
     */
    @NonNull
    public final ConstraintLayout clTaskState;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvMillSecond;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvSecondSpilt;

    private LayoutDiscountSubscribeFloatViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTaskState, @NonNull ImageView ivIcon,
            @NonNull TextView tvMillSecond, @NonNull TextView tvSecond,
            @NonNull TextView tvSecondSpilt) {
        this.rootView = rootView;
        this.clTaskState = clTaskState;
        this.ivIcon = ivIcon;
        this.tvMillSecond = tvMillSecond;
        this.tvSecond = tvSecond;
        this.tvSecondSpilt = tvSecondSpilt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDiscountSubscribeFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDiscountSubscribeFloatViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters at inflation. The optional addView below
        // attaches the root and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_discount_subscribe_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDiscountSubscribeFloatViewBinding bind(@NonNull View rootView) {
        int id;
        // Checks run cl_task_state, iv_icon, tv_mill_second, tv_second, tv_second_spilt. id is set
        // before each lookup, so a break keeps the one that returned null.
        missingId: {
            id = R.id.cl_task_state;
            ConstraintLayout clTaskState = ViewBindings.findChildViewById(rootView, id);
            if (clTaskState == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_mill_second;
            TextView tvMillSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvMillSecond == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tv_second_spilt;
            TextView tvSecondSpilt = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondSpilt == null) {
                break missingId;
            }

            // Reached only when all five children were found. The root cast happens here, so a
            // missing child is reported before a wrong root type.
            return new LayoutDiscountSubscribeFloatViewBinding((ConstraintLayout) rootView,
                    clTaskState, ivIcon, tvMillSecond, tvSecond, tvSecondSpilt);
        }
        // Example: if tv_mill_second and tv_second are both missing, the third check breaks first.
        // The message names tv_mill_second, and tv_second is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
