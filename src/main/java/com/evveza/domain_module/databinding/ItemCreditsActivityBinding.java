/*
 * Turns the credits activity item layout into typed view references. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up five required children by id
 * and passes them, with the root, to the private constructor, which sets each final field once. If
 * a child is missing, bind throws a NullPointerException naming that id, so it never returns a
 * partly filled binding.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

public final class ItemCreditsActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a layout whose
     * root is another type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivActivityType;

    @NonNull
    public final FotorTextView tvActivityDesc;

    @NonNull
    public final FotorTextView tvActivityName;

    @NonNull
    public final FotorTextView tvActivityState;

    private ItemCreditsActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivActivityType, @NonNull FotorTextView tvActivityDesc,
            @NonNull FotorTextView tvActivityName, @NonNull FotorTextView tvActivityState) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivActivityType = ivActivityType;
        this.tvActivityDesc = tvActivityDesc;
        this.tvActivityName = tvActivityName;
        this.tvActivityState = tvActivityState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCreditsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCreditsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can give the root layout parameters that suit
        // that parent. Attaching is done separately below, so attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_credits_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCreditsActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup. Breaking out at the first null therefore leaves the
        // id of the missing view for the error message. Lookups run in field order and stop at the
        // first absent view.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_activity_type;
            ImageView ivActivityType = ViewBindings.findChildViewById(rootView, id);
            if (ivActivityType == null) {
                break missingId;
            }

            id = R.id.tv_activity_desc;
            FotorTextView tvActivityDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityDesc == null) {
                break missingId;
            }

            id = R.id.tv_activity_name;
            FotorTextView tvActivityName = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityName == null) {
                break missingId;
            }

            id = R.id.tv_activity_state;
            FotorTextView tvActivityState = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityState == null) {
                break missingId;
            }

            return new ItemCreditsActivityBinding((ConstraintLayout) rootView, divider,
                    ivActivityType, tvActivityDesc, tvActivityName, tvActivityState);
        }
        // Example: if divider is found but iv_activity_type is not, the second check breaks with
        // id set to R.id.iv_activity_type. The message then ends with that id's full
        // package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
