/*
 * Binds the activity_setting layout: a ConstraintLayout root holding a background view, a top
 * FrameLayout, a close ImageView, a RecyclerView and a title TextView. bind looks up the five IDs
 * in declaration order and stops at the first missing one, throwing a NullPointerException that
 * names it. Both inflate overloads pass through bind, so these checks run on every inflation.
 */
package com.caldebex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.setting.R;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgSettingView;

    @NonNull
    public final FrameLayout flTopScrollerBar;

    @NonNull
    public final ImageView ivSettingClose;

    @NonNull
    public final RecyclerView rvSetting;

    @NonNull
    public final TextView tvSettingTitle;

    private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSettingView,
            @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivSettingClose,
            @NonNull RecyclerView rvSetting, @NonNull TextView tvSettingTitle) {
        this.rootView = rootView;
        this.bgSettingView = bgSettingView;
        this.flTopScrollerBar = flTopScrollerBar;
        this.ivSettingClose = ivSettingClose;
        this.rvSetting = rvSetting;
        this.tvSettingTitle = tvSettingTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup so it still holds the failing ID after a break. Example: if
        // rv_setting is absent, the lookups for bg_setting_view, fl_top_scroller_bar and
        // iv_setting_close succeed. The break then leaves id at R.id.rv_setting, and
        // tv_setting_title is never looked up.
        missingId: {
            id = R.id.bg_setting_view;
            View bgSettingView = ViewBindings.findChildViewById(rootView, id);
            if (bgSettingView == null) {
                break missingId;
            }

            id = R.id.fl_top_scroller_bar;
            // The generic lookup is cast on assignment, so a view with this ID that is not a
            // FrameLayout throws ClassCastException instead of the missing-ID exception.
            FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
            if (flTopScrollerBar == null) {
                break missingId;
            }

            id = R.id.iv_setting_close;
            ImageView ivSettingClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingClose == null) {
                break missingId;
            }

            id = R.id.rv_setting;
            RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvSetting == null) {
                break missingId;
            }

            id = R.id.tv_setting_title;
            TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingTitle == null) {
                break missingId;
            }

            // The root cast requires activity_setting's root to be a ConstraintLayout; getRoot
            // returns it as that type.
            return new ActivitySettingBinding((ConstraintLayout) rootView, bgSettingView,
                    flTopScrollerBar, ivSettingClose, rvSetting, tvSettingTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root receives the parent's layout params; it is added to
        // parent only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
