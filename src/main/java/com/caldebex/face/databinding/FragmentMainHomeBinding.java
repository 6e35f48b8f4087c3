/*
 * Binds the home screen layout to typed view references. inflate turns the layout resource into a
 * view tree and hands its root to bind, which looks up ten child views by id and stores them, with
 * the root, in one object of final fields. Lookups run in a fixed order, and the first one that
 * returns null stops binding with an exception naming that id. The public rootView field and
 * getRoot() return the same ConstraintLayout, because bind takes the root itself instead of
 * searching for it.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.evveza.domain_module.databinding.LayoutHomeHeaderTitleBinding;

public final class FragmentMainHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final CardView bottomPushView;

    @NonNull
    public final LinearLayout customToastContainer;

    @NonNull
    public final FrameLayout flErrorContent;

    /**
     * Binding built in bind from the view found under include_header, so the included layout's own
     * children are reached through this field.
     */
    @NonNull
    public final LayoutHomeHeaderTitleBinding includeHeader;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final LottieAnimationView loadingLottie;

    /**
     * Not looked up by id: bind fills it with the root view cast to ConstraintLayout, so it
     * duplicates rootView_.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvHome;

    @NonNull
    public final TextView toastMessage;

    @NonNull
    public final TextView tvCheckTask;

    @NonNull
    public final TextView tvState;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
     */
    private FragmentMainHomeBinding(@NonNull ConstraintLayout rootView_,
            @NonNull CardView bottomPushView, @NonNull LinearLayout customToastContainer,
            @NonNull FrameLayout flErrorContent, @NonNull LayoutHomeHeaderTitleBinding includeHeader,
            @NonNull ImageView ivState, @NonNull LottieAnimationView loadingLottie,
            @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvHome,
            @NonNull TextView toastMessage, @NonNull TextView tvCheckTask, @NonNull TextView tvState) {
        this.rootView_ = rootView_;
        this.bottomPushView = bottomPushView;
        this.customToastContainer = customToastContainer;
        this.flErrorContent = flErrorContent;
        this.includeHeader = includeHeader;
        this.ivState = ivState;
        this.loadingLottie = loadingLottie;
        this.rootView = rootView;
        this.rvHome = rvHome;
        this.toastMessage = toastMessage;
        this.tvCheckTask = tvCheckTask;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; attaching is
        // done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static FragmentMainHomeBinding bind(@NonNull View rootView) {
        // Set before each search, so that on a miss the code after the block reports exactly the
        // id that failed.
        int id;
        // Every successful path returns inside this block; leaving it by break means a required
        // view was absent.
        missingId: {
            id = R.id.bottom_push_view;
            // findChildViewById returns null when no descendant has this id; its generic result is
            // cast to the declared type, so a view of another class throws ClassCastException
            // instead of the missing-id error.
            CardView bottomPushView = ViewBindings.findChildViewById(rootView, id);
            if (bottomPushView == null) {
                break missingId;
            }

            id = R.id.custom_toast_container;
            LinearLayout customToastContainer = ViewBindings.findChildViewById(rootView, id);
            if (customToastContainer == null) {
                break missingId;
            }

            id = R.id.fl_error_content;
            FrameLayout flErrorContent = ViewBindings.findChildViewById(rootView, id);
            if (flErrorContent == null) {
                break missingId;
            }

            id = R.id.include_header;
            View includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }
            // The included view is wrapped only after its null check, so a missing include is
            // reported as include_header.
            LayoutHomeHeaderTitleBinding binding_includeHeader = LayoutHomeHeaderTitleBinding.bind(includeHeader);

            id = R.id.iv_state;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            // The root is cast directly rather than searched for, because findChildViewById looks
            // only below the root; a root that is not a ConstraintLayout throws ClassCastException
            // here.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.rv_home;
            RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
            if (rvHome == null) {
                break missingId;
            }

            id = R.id.toast_message;
            TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
            if (toastMessage == null) {
                break missingId;
            }

            id = R.id.tv_check_task;
            TextView tvCheckTask = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTask == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // Argument order must match the constructor: the first ConstraintLayout becomes the
            // private root, and root fills the public rootView.
            return new FragmentMainHomeBinding((ConstraintLayout) rootView, bottomPushView,
                    customToastContainer, flErrorContent, binding_includeHeader, ivState,
                    loadingLottie, root, rvHome, toastMessage, tvCheckTask, tvState);
        }
        // Example: if iv_state is absent, id still holds R.id.iv_state, so the message ends with
        // that resource's full name in package:id/iv_state form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
