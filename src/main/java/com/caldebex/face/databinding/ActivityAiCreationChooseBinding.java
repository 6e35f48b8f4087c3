/*
 * Holds typed references to the views of the activity_ai_creation_choose layout: a FrameLayout
 * root, a background view, an error frame, an included error layout and a RecyclerView. Both
 * inflate overloads end in bind, which looks each child up once by id, so callers reach views
 * through these fields instead of calling findViewById again.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.face.R;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

/** Binding for R.layout.activity_ai_creation_choose, the creation picker's panel. */
public final class ActivityAiCreationChooseBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to FrameLayout, so the layout's top element
     * must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View bgSettingView;

    @NonNull
    public final FrameLayout flError;

    /**
     * A nested binding built from the include_error view, giving typed access to the included
     * layout's own children.
     */
    @NonNull
    public final LayoutCommonErrorErrorBinding includeError;

    @NonNull
    public final RecyclerView rvHome;

    private ActivityAiCreationChooseBinding(@NonNull FrameLayout rootView, @NonNull View bgSettingView,
            @NonNull FrameLayout flError, @NonNull LayoutCommonErrorErrorBinding includeError,
            @NonNull RecyclerView rvHome) {
        this.rootView = rootView;
        this.bgSettingView = bgSettingView;
        this.flError = flError;
        this.includeError = includeError;
        this.rvHome = rvHome;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiCreationChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiCreationChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the layout's own root rather than the
        // parent; the parent still supplies layout params, and attaching is then done by hand.
        View root = inflater.inflate(R.layout.activity_ai_creation_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiCreationChooseBinding bind(@NonNull View rootView) {
        // Each child is found under rootView by id; the included layout goes through its own
        // binding's bind.
        return new ActivityAiCreationChooseBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.bg_setting_view), rootView.findViewById(R.id.fl_error),
                LayoutCommonErrorErrorBinding.bind(rootView.findViewById(R.id.include_error)),
                rootView.findViewById(R.id.rv_home));
    }
}
