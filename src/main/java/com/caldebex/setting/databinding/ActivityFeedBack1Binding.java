/*
 * Binds the activity_feed_back1 layout, whose root must be a ConstraintLayout. It looks up no
 * child views, so the binding only gives access to that root.
 */
package com.caldebex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.setting.R;

public final class ActivityFeedBack1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityFeedBack1Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedBack1Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the given view is not a ConstraintLayout.
        return new ActivityFeedBack1Binding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ActivityFeedBack1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedBack1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the root gets the parent's layout params without
        // being attached; when attachToParent is true it is added afterwards, so parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.activity_feed_back1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
