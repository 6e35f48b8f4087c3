/*
 * Wraps a layout inflated from R.layout.h in an object whose typed, non-null fields point at its
 * ten required child views and its root. inflate builds the tree, adds it to a parent if asked,
 * then calls bind. bind looks up each child id in a fixed order and builds the object or throws
 * with the name of the first missing id. The root must be a ConstraintLayout and is kept both in
 * the private field behind getRoot and in the public rootView field. The object never changes
 * after construction.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ActivityAiVideoGeneratorBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final FrameLayout flGuideContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPopIndicator;

    @NonNull
    public final FrameLayout menuLayer;

    /**
     * bind only finds this list; nothing here sets an adapter or a layout manager on it.
     */
    @NonNull
    public final RecyclerView menusRv;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The view at this id must be a FotorTextView or a subclass of it, or the typed assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final FotorTextView tvAnotherTitle;

    @NonNull
    public final FotorTextView tvCredits;

    @NonNull
    public final FotorTextView tvTitle;

    /**
     * Typed as plain View, so any view class at this id is accepted.
     */
    @NonNull
    public final View virtualActionBar;

    /**
     * Private and called only from bind; the argument order there must follow this parameter
     * order, with the root first and again between menusRv and tvAnotherTitle.
     */
    private ActivityAiVideoGeneratorBinding(@NonNull ConstraintLayout rootView_,
            @NonNull FrameLayout flGuideContainer, @NonNull FrameLayout fragmentContainer,
            @NonNull ImageView ivBack, @NonNull ImageView ivPopIndicator,
            @NonNull FrameLayout menuLayer, @NonNull RecyclerView menusRv,
            @NonNull ConstraintLayout rootView, @NonNull FotorTextView tvAnotherTitle,
            @NonNull FotorTextView tvCredits, @NonNull FotorTextView tvTitle,
            @NonNull View virtualActionBar) {
        this.rootView_ = rootView_;
        this.flGuideContainer = flGuideContainer;
        this.fragmentContainer = fragmentContainer;
        this.ivBack = ivBack;
        this.ivPopIndicator = ivPopIndicator;
        this.menuLayer = menuLayer;
        this.menusRv = menusRv;
        this.rootView = rootView;
        this.tvAnotherTitle = tvAnotherTitle;
        this.tvCredits = tvCredits;
        this.tvTitle = tvTitle;
        this.virtualActionBar = virtualActionBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityAiVideoGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent-based layout params for the root and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiVideoGeneratorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is false so the parent only guides the layout params; the add is done below
        // when asked.
        View root = inflater.inflate(R.layout.h, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiVideoGeneratorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order of the lookups decides which id the error names: if flGuideContainer
            // exists but fragmentContainer does not, id is R.id.E0 at the break.
            id = R.id.n0;
            FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
            if (flGuideContainer == null) {
                break missingId;
            }

            id = R.id.E0;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The story-waiting binding also looks up R.id.o1, so this id names a view in both
            // layouts.
            id = R.id.o1;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.w2;
            ImageView ivPopIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivPopIndicator == null) {
                break missingId;
            }

            id = R.id.X3;
            FrameLayout menuLayer = ViewBindings.findChildViewById(rootView, id);
            if (menuLayer == null) {
                break missingId;
            }

            id = R.id.Z3;
            RecyclerView menusRv = ViewBindings.findChildViewById(rootView, id);
            if (menusRv == null) {
                break missingId;
            }

            // Casting here means a root of the wrong class throws ClassCastException only after
            // the first six children are found.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.C5;
            FotorTextView tvAnotherTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAnotherTitle == null) {
                break missingId;
            }

            id = R.id.S5;
            FotorTextView tvCredits = ViewBindings.findChildViewById(rootView, id);
            if (tvCredits == null) {
                break missingId;
            }

            id = R.id.v7;
            FotorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.o8;
            View virtualActionBar = ViewBindings.findChildViewById(rootView, id);
            if (virtualActionBar == null) {
                break missingId;
            }

            // Both root slots get the same object, one through a fresh cast and one through the
            // local rootView_.
            return new ActivityAiVideoGeneratorBinding((ConstraintLayout) rootView, flGuideContainer,
                    fragmentContainer, ivBack, ivPopIndicator, menuLayer, menusRv, rootView_,
                    tvAnotherTitle, tvCredits, tvTitle, virtualActionBar);
        }
        // Only a break gets here; the id is turned into its resource name for the message, or
        // Resources.NotFoundException is thrown if it is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
