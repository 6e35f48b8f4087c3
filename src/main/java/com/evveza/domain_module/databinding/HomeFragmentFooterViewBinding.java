package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.domain_module.R;

/** Binding for home_fragment_footer_view: the home list's quick-feedback footer. */
public final class HomeFragmentFooterViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivFeedbackBg;

    private HomeFragmentFooterViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFeedbackBg) {
        this.rootView = rootView;
        this.ivFeedbackBg = ivFeedbackBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentFooterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_fragment_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentFooterViewBinding bind(@NonNull View rootView) {
        ImageView ivFeedbackBg = rootView.findViewById(R.id.iv_feedback_bg);
        if (ivFeedbackBg == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_feedback_bg));
        }
        return new HomeFragmentFooterViewBinding((FrameLayout) rootView, ivFeedbackBg);
    }
}
