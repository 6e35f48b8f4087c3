/*
 * Binds a FrameLayout-rooted layout, R.layout.j, exposing a FotorCropImageView and three
 * ImageViews as non-null fields. inflate builds the tree, attaches it if asked, and calls bind,
 * which checks the four ids in order and either builds the object or throws naming the first
 * missing one. The root is kept only in a private field, so callers reach it through getRoot.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorCropImageView;
import com.caldebex.face.R;

public final class ActivityCropBinding implements ViewBinding {
    /**
     * The only reference to the root; there is no public copy, so getRoot is the way to reach it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FotorCropImageView cropImageview;

    @NonNull
    public final ImageView ivFlip;

    @NonNull
    public final ImageView portraitCropApply;

    @NonNull
    public final ImageView portraitCropBack;

    /**
     * Private, so every instance comes from bind with all four children present.
     */
    private ActivityCropBinding(@NonNull FrameLayout rootView,
            @NonNull FotorCropImageView cropImageview, @NonNull ImageView ivFlip,
            @NonNull ImageView portraitCropApply, @NonNull ImageView portraitCropBack) {
        this.rootView = rootView;
        this.cropImageview = cropImageview;
        this.ivFlip = ivFlip;
        this.portraitCropApply = portraitCropApply;
        this.portraitCropBack = portraitCropBack;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is false here so the parent only shapes layout params; when attachToParent is
        // true the parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.j, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in the order L, R1, p4, q4; if cropImageview and ivFlip exist but
            // portraitCropApply does not, id is R.id.p4 when the block is left and q4 is never
            // checked.
            id = R.id.L;
            FotorCropImageView cropImageview = ViewBindings.findChildViewById(rootView, id);
            if (cropImageview == null) {
                break missingId;
            }

            id = R.id.R1;
            ImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
            if (ivFlip == null) {
                break missingId;
            }

            id = R.id.p4;
            ImageView portraitCropApply = ViewBindings.findChildViewById(rootView, id);
            if (portraitCropApply == null) {
                break missingId;
            }

            id = R.id.q4;
            ImageView portraitCropBack = ViewBindings.findChildViewById(rootView, id);
            if (portraitCropBack == null) {
                break missingId;
            }

            // The root is cast only here, after all four children exist, so a root that is not a
            // FrameLayout throws ClassCastException at this point.
            return new ActivityCropBinding((FrameLayout) rootView, cropImageview, ivFlip,
                    portraitCropApply, portraitCropBack);
        }
        // Reached only after a break; the id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
