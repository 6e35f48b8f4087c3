/*
 * Turns the compiarison layout into typed references over a FrameLayout root. inflate creates the
 * views from the layout resource and passes the root to bind. bind finds three required image
 * views by id and uses the root itself as the image container. The private constructor assigns
 * each final field once. A missing image view makes bind throw a NullPointerException naming its
 * id.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class LayoutCompiarisonViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as llImageContainer, so changes made through
     * either reference affect one view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnShowCompiarison;

    @NonNull
    public final ImageView ivEffectImage;

    @NonNull
    public final ImageView ivOriginImage;

    /**
     * Taken directly from the root in bind rather than found by id, so it can never be the missing
     * view.
     */
    @NonNull
    public final FrameLayout llImageContainer;

    private LayoutCompiarisonViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView btnShowCompiarison, @NonNull ImageView ivEffectImage,
            @NonNull ImageView ivOriginImage, @NonNull FrameLayout llImageContainer) {
        this.rootView = rootView;
        this.btnShowCompiarison = btnShowCompiarison;
        this.ivEffectImage = ivEffectImage;
        this.ivOriginImage = ivOriginImage;
        this.llImageContainer = llImageContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCompiarisonViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCompiarisonViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters here. Attaching is done below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_compiarison_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCompiarisonViewBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks: btn_show_compiarison, iv_effect_image, iv_origin_image. id holds
        // whichever one failed when the block is left.
        missingId: {
            id = R.id.btn_show_compiarison;
            ImageView btnShowCompiarison = ViewBindings.findChildViewById(rootView, id);
            if (btnShowCompiarison == null) {
                break missingId;
            }

            id = R.id.iv_effect_image;
            ImageView ivEffectImage = ViewBindings.findChildViewById(rootView, id);
            if (ivEffectImage == null) {
                break missingId;
            }

            id = R.id.iv_origin_image;
            ImageView ivOriginImage = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginImage == null) {
                break missingId;
            }

            // The image container is the layout's root view
            FrameLayout llImageContainer = (FrameLayout) rootView;

            // The root is cast twice, once here and once for the container above. Both casts are
            // of the same object, so a non-FrameLayout root fails at the first one.
            return new LayoutCompiarisonViewBinding((FrameLayout) rootView, btnShowCompiarison,
                    ivEffectImage, ivOriginImage, llImageContainer);
        }
        // Example: if btn_show_compiarison is missing, the first check breaks with id still
        // R.id.btn_show_compiarison, and the later lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
