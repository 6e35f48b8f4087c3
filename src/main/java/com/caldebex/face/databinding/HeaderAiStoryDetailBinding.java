/*
 * Binds the views of layout R.layout.h0 to typed final fields. The inflate overloads inflate the
 * layout and call bind, and bind looks up twelve required descendants in a fixed order. bind
 * builds the binding only when every lookup succeeds. Otherwise it throws an exception naming the
 * first ID that was not found.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.caldebex.evveza.widget.ListMoreTextView;

/**
 * Instances come only from bind, so each public field is non-null once a binding exists. The
 * references belong to one inflated tree and do not follow a re-inflation.
 */
public final class HeaderAiStoryDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot as the concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flPrompt;

    @NonNull
    public final ImageView ivPlayerStatus;

    @NonNull
    public final ImageView ivResCover;

    @NonNull
    public final LottieAnimationView loadingLottie;

    /**
     * Only the RecyclerView reference is bound here. bind sets no adapter and no layout manager on
     * it.
     */
    @NonNull
    public final RecyclerView rvActors;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final HorizontalScrollView tabScrollView;

    @NonNull
    public final AppCompatTextView tvActorTitle;

    @NonNull
    public final ListMoreTextView tvPrompt;

    @NonNull
    public final TextView tvPromptCollapse;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvVideoTitle;

    /**
     * Private and called only by bind after all checks pass. It stores references without
     * validating them.
     */
    private HeaderAiStoryDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flPrompt, @NonNull ImageView ivPlayerStatus,
            @NonNull ImageView ivResCover, @NonNull LottieAnimationView loadingLottie,
            @NonNull RecyclerView rvActors, @NonNull LinearLayout tabContainer,
            @NonNull HorizontalScrollView tabScrollView, @NonNull AppCompatTextView tvActorTitle,
            @NonNull ListMoreTextView tvPrompt, @NonNull TextView tvPromptCollapse,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVideoTitle) {
        this.rootView = rootView;
        this.flPrompt = flPrompt;
        this.ivPlayerStatus = ivPlayerStatus;
        this.ivResCover = ivResCover;
        this.loadingLottie = loadingLottie;
        this.rvActors = rvActors;
        this.tabContainer = tabContainer;
        this.tabScrollView = tabScrollView;
        this.tvActorTitle = tvActorTitle;
        this.tvPrompt = tvPrompt;
        this.tvPromptCollapse = tvPromptCollapse;
        this.tvTitle = tvTitle;
        this.tvVideoTitle = tvVideoTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderAiStoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes stay unresolved until the view
        // is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderAiStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself, which bind casts
        // to ConstraintLayout. Attaching with true would return the parent instead.
        View root = inflater.inflate(R.layout.h0, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderAiStoryDetailBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the error path can name whichever view was
        // missing.
        int id;
        // Any failed lookup breaks out to the throw, and success returns from inside the block.
        // The first missing ID in this order is the one reported.
        missingId: {
            id = R.id.s0;
            FrameLayout flPrompt = ViewBindings.findChildViewById(rootView, id);
            if (flPrompt == null) {
                break missingId;
            }

            id = R.id.v2;
            ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerStatus == null) {
                break missingId;
            }

            id = R.id.F2;
            ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
            if (ivResCover == null) {
                break missingId;
            }

            id = R.id.O3;
            // The declared type sets the cast inside findChildViewById. A view under R.id.O3 that
            // is not a LottieAnimationView throws a ClassCastException here instead of taking the
            // missing-ID path.
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.G4;
            RecyclerView rvActors = ViewBindings.findChildViewById(rootView, id);
            if (rvActors == null) {
                break missingId;
            }

            id = R.id.k5;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.m5;
            HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
            if (tabScrollView == null) {
                break missingId;
            }

            id = R.id.x5;
            AppCompatTextView tvActorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActorTitle == null) {
                break missingId;
            }

            id = R.id.F6;
            // R.id.F6 is also used by another binding with a different view class. Each bind
            // searches only its own tree, so here it must resolve to a ListMoreTextView.
            ListMoreTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            id = R.id.I6;
            TextView tvPromptCollapse = ViewBindings.findChildViewById(rootView, id);
            if (tvPromptCollapse == null) {
                break missingId;
            }

            id = R.id.v7;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.D7;
            AppCompatTextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException
            // even though all twelve descendants were found.
            return new HeaderAiStoryDetailBinding((ConstraintLayout) rootView, flPrompt, ivPlayerStatus,
                    ivResCover, loadingLottie, rvActors, tabContainer, tabScrollView, tvActorTitle, tvPrompt,
                    tvPromptCollapse, tvTitle, tvVideoTitle);
        }
        // getResourceName turns the stored int into its full resource name so the thrown message
        // shows which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
