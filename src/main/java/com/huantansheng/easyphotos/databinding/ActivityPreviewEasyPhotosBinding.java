/*
 * Binds the activity_preview_easy_photos layout to typed, final references to its views, so
 * callers reach them through fields. The inflate overloads build the tree, attach it to a parent
 * if asked, and then call bind, which looks up each required view by ID. If any view is missing,
 * bind throws a NullPointerException that names the missing resource. The root FrameLayout is
 * exposed both through getRoot and through the mRootView field, so code may use either to reach
 * it.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;
import com.huantansheng.easyphotos.ui.widget.PreviewRecyclerView;

public final class ActivityPreviewEasyPhotosBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind assigns the same object to mRootView.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flFragment;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSelector;

    @NonNull
    public final View mBackLine;

    @NonNull
    public final RelativeLayout mBottomBar;

    /**
     * Always the same view as getRoot, because bind fills it by casting the root instead of
     * looking it up by ID.
     */
    @NonNull
    public final FrameLayout mRootView;

    @NonNull
    public final FrameLayout mTopBarLayout;

    @NonNull
    public final PreviewRecyclerView rvPhotos;

    @NonNull
    public final PressedTextView tvDone;

    @NonNull
    public final PressedTextView tvEdit;

    @NonNull
    public final PressedTextView tvNumber;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final TextView tvSelector;

    /**
     * Private so that bind, which rejects missing views, is the only way to construct an instance.
     */
    private ActivityPreviewEasyPhotosBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFragment,
            @NonNull ImageView ivBack, @NonNull ImageView ivSelector, @NonNull View mBackLine,
            @NonNull RelativeLayout mBottomBar, @NonNull FrameLayout mRootView, @NonNull FrameLayout mTopBarLayout,
            @NonNull PreviewRecyclerView rvPhotos, @NonNull PressedTextView tvDone,
            @NonNull PressedTextView tvEdit, @NonNull PressedTextView tvNumber, @NonNull TextView tvOriginal,
            @NonNull TextView tvSelector) {
        this.rootView = rootView;
        this.flFragment = flFragment;
        this.ivBack = ivBack;
        this.ivSelector = ivSelector;
        this.mBackLine = mBackLine;
        this.mBottomBar = mBottomBar;
        this.mRootView = mRootView;
        this.mTopBarLayout = mTopBarLayout;
        this.rvPhotos = rvPhotos;
        this.tvDone = tvDone;
        this.tvEdit = tvEdit;
        this.tvNumber = tvNumber;
        this.tvOriginal = tvOriginal;
        this.tvSelector = tvSelector;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and with no parent, so the root's layout_ attributes yield no
     * LayoutParams.
     */
    @NonNull
    public static ActivityPreviewEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewEasyPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attach stays false so that the layout root
        // is returned and can be bound, and the addView below performs the attach when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_preview_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewEasyPhotosBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup that returns null breaks out of this block with id holding the failed ID.
        // Only a complete set of views reaches the return, and the first missing ID in lookup
        // order is the one reported.
        missingId: {
            id = R.id.fl_fragment;
            FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_selector;
            ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
            if (ivSelector == null) {
                break missingId;
            }

            id = R.id.m_back_line;
            View mBackLine = ViewBindings.findChildViewById(rootView, id);
            if (mBackLine == null) {
                break missingId;
            }

            id = R.id.m_bottom_bar;
            RelativeLayout mBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (mBottomBar == null) {
                break missingId;
            }

            // The root cast sits in the middle of the lookups. A missing fl_fragment, iv_back,
            // iv_selector, m_back_line or m_bottom_bar is reported before a non-FrameLayout root
            // would throw ClassCastException here, while later lookups run only after the cast
            // succeeds.
            FrameLayout mRootView = (FrameLayout) rootView;

            id = R.id.m_top_bar_layout;
            FrameLayout mTopBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mTopBarLayout == null) {
                break missingId;
            }

            id = R.id.rv_photos;
            PreviewRecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }

            id = R.id.tv_done;
            PressedTextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            PressedTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_number;
            PressedTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_original;
            TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }

            id = R.id.tv_selector;
            TextView tvSelector = ViewBindings.findChildViewById(rootView, id);
            if (tvSelector == null) {
                break missingId;
            }

            // rootView is cast again for the first argument and is the same object as mRootView,
            // so the private root and the public mRootView field always hold the same view.
            return new ActivityPreviewEasyPhotosBinding((FrameLayout) rootView, flFragment, ivBack, ivSelector,
                    mBackLine, mBottomBar, mRootView, mTopBarLayout, rvPhotos, tvDone, tvEdit, tvNumber, tvOriginal,
                    tvSelector);
        }
        // Maps the failed numeric ID to its package:type/entry name. For example, a missing
        // tv_edit yields a message ending in id/tv_edit.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the resource name, so code
        // that catches failures from bind must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
