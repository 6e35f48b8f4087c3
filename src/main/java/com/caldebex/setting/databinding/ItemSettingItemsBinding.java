/*
 * Binds the item_setting_items layout into one immutable holder of its root and required child
 * views. Both inflate overloads build the view and then pass its root to bind, so every path runs
 * the same checks. bind looks up each child by id under the root, in a fixed order, and only then
 * calls the private constructor. The first lookup that returns null ends bind with a
 * NullPointerException naming that id. A root that is not a ConstraintLayout throws a
 * ClassCastException, so a holder never exists with an unset field.
 */
package com.caldebex.setting.databinding;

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

import com.caldebex.setting.R;

public final class ItemSettingItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivSettingIcon;

    /**
     * The same object as rootView: bind fills this field by casting the root itself, not by
     * looking up a child.
     */
    @NonNull
    public final ConstraintLayout setItem;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvValue;

    private ItemSettingItemsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivMore, @NonNull ImageView ivSettingIcon,
            @NonNull ConstraintLayout setItem, @NonNull TextView tvName, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivMore = ivMore;
        this.ivSettingIcon = ivSettingIcon;
        this.setItem = setItem;
        this.tvName = tvName;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the inflated root have nothing to resolve against
        // and are ignored, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout parameters are built for it, and attaching is
        // always deferred to the next step. Deferring keeps the returned view the layout root that
        // bind expects, since the inflater returns the parent when it attaches itself.
        View root = inflater.inflate(R.layout.item_setting_items, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingItemsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_setting_icon;
            ImageView ivSettingIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingIcon == null) {
                break missingId;
            }

            // This step does no lookup and cannot break out; the same root object is reused as
            // setItem.
            ConstraintLayout setItem = (ConstraintLayout) rootView;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new ItemSettingItemsBinding((ConstraintLayout) rootView, divider, ivMore,
                    ivSettingIcon, setItem, tvName, tvValue);
        }
        // Reached only by a break, where id still holds the resource id of the view that was
        // missing. getResourceName turns that id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
