/*
 * Turns one inflated layout into an object whose typed, non-null fields point at fifteen required
 * child views plus the root, so callers find each view once instead of looking it up again.
 * inflate builds the view tree from R.layout.g, adds it to a parent if asked, and passes the root
 * to bind. bind looks up every child id in a fixed order and builds the object only when all are
 * found; otherwise it throws with the name of the first id it could not find. The root must be a
 * ConstraintLayout and is stored twice, in the private field that getRoot returns and in the
 * public rootView field. No field changes after construction.
 */
package com.caldebex.face.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class ActivityAiStoryWaitingBinding implements ViewBinding {
    /**
     * Holds the root that getRoot returns; bind puts the same object here and in the public
     * rootView field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ConstraintLayout includeHeader;

    /**
     * Same object as rootView_, because bind passes the cast root into both constructor slots, so
     * callers may use either.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivGallery;

    @NonNull
    public final ImageView ivGalleryDesc;

    @NonNull
    public final ImageView ivLoadingBg;

    @NonNull
    public final ImageView ivReCreate;

    @NonNull
    public final ImageView ivWaitTimeDesc;

    @NonNull
    public final LottieAnimationView loadingLottie;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView tvFullScene;

    @NonNull
    public final TextView tvGalleryDesc;

    @NonNull
    public final TextView tvReCreate;

    @NonNull
    public final TextView tvWaitTimeDesc;

    @NonNull
    public final TextView tvWaitTitle;

    @NonNull
    public final ConstraintLayout viewGenerator;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the parameter order must match the argument order of the new call in bind, where the
     * root comes first and again between loadingLottie and titleView.
     */
    private ActivityAiStoryWaitingBinding(@NonNull ConstraintLayout rootView_,
            @NonNull ConstraintLayout includeHeader, @NonNull ImageView ivBack,
            @NonNull ImageView ivGallery, @NonNull ImageView ivGalleryDesc,
            @NonNull ImageView ivLoadingBg, @NonNull ImageView ivReCreate,
            @NonNull ImageView ivWaitTimeDesc, @NonNull LottieAnimationView loadingLottie,
            @NonNull ConstraintLayout rootView, @NonNull TextView titleView,
            @NonNull TextView tvFullScene, @NonNull TextView tvGalleryDesc,
            @NonNull TextView tvReCreate, @NonNull TextView tvWaitTimeDesc,
            @NonNull TextView tvWaitTitle, @NonNull ConstraintLayout viewGenerator) {
        this.rootView_ = rootView_;
        this.includeHeader = includeHeader;
        this.ivBack = ivBack;
        this.ivGallery = ivGallery;
        this.ivGalleryDesc = ivGalleryDesc;
        this.ivLoadingBg = ivLoadingBg;
        this.ivReCreate = ivReCreate;
        this.ivWaitTimeDesc = ivWaitTimeDesc;
        this.loadingLottie = loadingLottie;
        this.rootView = rootView;
        this.titleView = titleView;
        this.tvFullScene = tvFullScene;
        this.tvGalleryDesc = tvGalleryDesc;
        this.tvReCreate = tvReCreate;
        this.tvWaitTimeDesc = tvWaitTimeDesc;
        this.tvWaitTitle = tvWaitTitle;
        this.viewGenerator = viewGenerator;
    }

    /**
     * Meets the ViewBinding contract by returning the private root, the same object as the public
     * rootView field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityAiStoryWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater makes no layout params for the root from a parent, and
        // the view is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiStoryWaitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attaching is false, so the inflater can size the root from the
        // parent without adding it; the add happens separately below.
        View root = inflater.inflate(R.layout.g, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run only after any attach, so if a child is missing the root is already inside
        // parent when bind throws.
        return bind(root);
    }

    /**
     * Each lookup result is stored in a typed local, so a view with the right id but an unrelated
     * class fails with ClassCastException at that assignment instead of the missing-view error; a
     * null result jumps out of the labelled block.
     */
    @NonNull
    public static ActivityAiStoryWaitingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is overwritten before each lookup, so the error names only the first absent view:
            // if includeHeader and ivBack exist but ivGallery does not, id holds R.id.T1 at the
            // break and no later view is looked up.
            id = R.id.X0;
            ConstraintLayout includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }

            id = R.id.o1;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.T1;
            ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
            if (ivGallery == null) {
                break missingId;
            }

            id = R.id.U1;
            ImageView ivGalleryDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivGalleryDesc == null) {
                break missingId;
            }

            id = R.id.b2;
            ImageView ivLoadingBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingBg == null) {
                break missingId;
            }

            id = R.id.B2;
            ImageView ivReCreate = ViewBindings.findChildViewById(rootView, id);
            if (ivReCreate == null) {
                break missingId;
            }

            id = R.id.j3;
            ImageView ivWaitTimeDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivWaitTimeDesc == null) {
                break missingId;
            }

            id = R.id.O3;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout throws
            // ClassCastException after the first eight children have been found.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.u5;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.h6;
            TextView tvFullScene = ViewBindings.findChildViewById(rootView, id);
            if (tvFullScene == null) {
                break missingId;
            }

            id = R.id.i6;
            TextView tvGalleryDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGalleryDesc == null) {
                break missingId;
            }

            id = R.id.R6;
            TextView tvReCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvReCreate == null) {
                break missingId;
            }

            id = R.id.E7;
            TextView tvWaitTimeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitTimeDesc == null) {
                break missingId;
            }

            id = R.id.G7;
            TextView tvWaitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitTitle == null) {
                break missingId;
            }

            id = R.id.Z7;
            ConstraintLayout viewGenerator = ViewBindings.findChildViewById(rootView, id);
            if (viewGenerator == null) {
                break missingId;
            }

            // The root is cast again for the first constructor slot, and the local rootView_ fills
            // the public rootView slot, so both fields hold one object.
            return new ActivityAiStoryWaitingBinding((ConstraintLayout) rootView, includeHeader,
                    ivBack, ivGallery, ivGalleryDesc, ivLoadingBg, ivReCreate, ivWaitTimeDesc,
                    loadingLottie, rootView_, titleView, tvFullScene, tvGalleryDesc, tvReCreate,
                    tvWaitTimeDesc, tvWaitTitle, viewGenerator);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package-qualified resource name for the message, and it throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException whose message is the fixed prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
