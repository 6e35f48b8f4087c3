/*
 * Binds the activity_face_camera layout to typed, final references to its required views. The
 * inflate overloads build the tree and pass its root to bind, which looks up each view by ID and
 * throws naming the first one that is missing. Unlike the other bindings, the root itself has no
 * public field here and is reachable only through getRoot.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FotorTextView;
import com.huantansheng.easyphotos.R;

public final class ActivityFaceCameraBinding implements ViewBinding {
    /**
     * Only reference to the root, returned by getRoot; no public field duplicates it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCheckResult;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final ImageView ivTakePhoto;

    @NonNull
    public final LottieAnimationView lottieCamera;

    @NonNull
    public final LottieAnimationView lottieLight;

    @NonNull
    public final CardView surfaceCardView;

    @NonNull
    public final PreviewView surfaceView;

    @NonNull
    public final FotorTextView tvCameraTips;

    /**
     * Reached only from bind after every lookup succeeded, so no field is ever null.
     */
    private ActivityFaceCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivCamera, @NonNull ImageView ivCheckResult, @NonNull ImageView ivLight,
            @NonNull ImageView ivTakePhoto, @NonNull LottieAnimationView lottieCamera,
            @NonNull LottieAnimationView lottieLight, @NonNull CardView surfaceCardView,
            @NonNull PreviewView surfaceView, @NonNull FotorTextView tvCameraTips) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCamera = ivCamera;
        this.ivCheckResult = ivCheckResult;
        this.ivLight = ivLight;
        this.ivTakePhoto = ivTakePhoto;
        this.lottieCamera = lottieCamera;
        this.lottieLight = lottieLight;
        this.surfaceCardView = surfaceCardView;
        this.surfaceView = surfaceView;
        this.tvCameraTips = tvCameraTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, so the root's layout_ attributes are not resolved into
     * LayoutParams.
     */
    @NonNull
    public static ActivityFaceCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaceCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so that inflate returns the layout root. A true flag is
        // honored by the addView below and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_face_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a ConstraintLayout and which has all ten required IDs beneath
     * it.
     */
    @NonNull
    public static ActivityFaceCameraBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block with id still set to the ID that failed. Only
        // falling through reaches the throw, and only the first missing ID in lookup order is
        // reported.
        missingId: {
            id = R.id.ivBack;
            // findChildViewById searches only descendants of rootView, so a view whose ID matches
            // the root itself would not be found.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.ivCheckResult;
            ImageView ivCheckResult = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckResult == null) {
                break missingId;
            }

            id = R.id.ivLight;
            ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
            if (ivLight == null) {
                break missingId;
            }

            id = R.id.ivTakePhoto;
            ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhoto == null) {
                break missingId;
            }

            id = R.id.lottieCamera;
            LottieAnimationView lottieCamera = ViewBindings.findChildViewById(rootView, id);
            if (lottieCamera == null) {
                break missingId;
            }

            id = R.id.lottieLight;
            LottieAnimationView lottieLight = ViewBindings.findChildViewById(rootView, id);
            if (lottieLight == null) {
                break missingId;
            }

            id = R.id.surfaceCardView;
            CardView surfaceCardView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceCardView == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            PreviewView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tvCameraTips;
            FotorTextView tvCameraTips = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraTips == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups have passed. A root of another type
            // therefore fails with ClassCastException only when every child is present.
            return new ActivityFaceCameraBinding((ConstraintLayout) rootView, ivBack, ivCamera, ivCheckResult, ivLight,
                    ivTakePhoto, lottieCamera, lottieLight, surfaceCardView, surfaceView, tvCameraTips);
        }
        // Converts the failed numeric ID into its resource name for the message. A missing view
        // surfaces as a NullPointerException, not as a layout-specific exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
