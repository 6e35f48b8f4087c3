/*
 * Binds a layout with no child lookups: bind only casts the root and stores it twice, once as the
 * private root returned by getRoot() and once as the public rootView field.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.face.R;

public final class FragmentText2Image2VideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout rootView;

    private FragmentText2Image2VideoBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout rootView) {
        this.root = root;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentText2Image2VideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentText2Image2VideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching happens through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_text2_image2_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentText2Image2VideoBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path, so a null root is the only case
        // reported, as a NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout rootView_ = (ConstraintLayout) rootView;
        return new FragmentText2Image2VideoBinding((ConstraintLayout) rootView, rootView_);
    }
}
