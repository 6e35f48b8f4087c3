/*
 * Holds typed references to the views of layout R.layout.g0. The inflate overloads inflate that
 * layout and hand the root to bind, which looks up ten required descendants in a fixed order. It
 * fails with the first missing ID, otherwise it builds the binding through the private
 * constructor. Unlike the other bindings here, the root is stored twice: once privately for
 * getRoot and once in a public field.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.CreateVideoButton;
import com.caldebex.face.widget.GeneratorParamsLayout;
import com.caldebex.face.widget.PromptEditText;
import com.caldebex.face.widget.VideoUploadView;
import com.caldebex.evveza.widget.LockableScrollView;

/**
 * All fields are final and set only through bind, so each public view is non-null for the life of
 * the binding and goes stale if the layout is inflated again.
 */
public final class FragmentVideoGeneratorBinding implements ViewBinding {
    /**
     * Backs getRoot. It is named with a trailing underscore because a public field named rootView
     * also exists.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ConstraintLayout contentWrapper;

    @NonNull
    public final CreateVideoButton flCreate;

    @NonNull
    public final PromptEditText flInputGroup;

    @NonNull
    public final GeneratorParamsLayout generatorParamsLayout;

    @NonNull
    public final VideoUploadView multiUploadView;

    @NonNull
    public final TextView needHelpTip;

    @NonNull
    public final FrameLayout promptHistoryContainer;

    /**
     * Same object as rootView_, because bind passes the cast root view for both. Reading this
     * field and calling getRoot give the same view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LockableScrollView scrollview;

    @NonNull
    public final TextView tvPrompt;

    @NonNull
    public final TextView tvSetting;

    /**
     * Private, so only bind creates instances, after every lookup has succeeded. It stores
     * references and checks nothing.
     */
    private FragmentVideoGeneratorBinding(@NonNull ConstraintLayout rootView_,
            @NonNull ConstraintLayout contentWrapper, @NonNull CreateVideoButton flCreate,
            @NonNull PromptEditText flInputGroup, @NonNull GeneratorParamsLayout generatorParamsLayout,
            @NonNull VideoUploadView multiUploadView, @NonNull TextView needHelpTip,
            @NonNull FrameLayout promptHistoryContainer, @NonNull ConstraintLayout rootView,
            @NonNull LockableScrollView scrollview, @NonNull TextView tvPrompt, @NonNull TextView tvSetting) {
        this.rootView_ = rootView_;
        this.contentWrapper = contentWrapper;
        this.flCreate = flCreate;
        this.flInputGroup = flInputGroup;
        this.generatorParamsLayout = generatorParamsLayout;
        this.multiUploadView = multiUploadView;
        this.needHelpTip = needHelpTip;
        this.promptHistoryContainer = promptHistoryContainer;
        this.rootView = rootView;
        this.scrollview = scrollview;
        this.tvPrompt = tvPrompt;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static FragmentVideoGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not matched to any
        // container until the view is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoGeneratorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so that inflate returns the layout root, not the parent,
        // which is what bind must search and cast. The parent is still passed so the root gets
        // LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.g0, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoGeneratorBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that a break leaves the missing ID in place for
        // the error path. A full pass returns from inside the block.
        missingId: {
            id = R.id.K;
            ConstraintLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contentWrapper == null) {
                break missingId;
            }

            id = R.id.h0;
            CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
            if (flCreate == null) {
                break missingId;
            }

            id = R.id.q0;
            PromptEditText flInputGroup = ViewBindings.findChildViewById(rootView, id);
            if (flInputGroup == null) {
                break missingId;
            }

            id = R.id.J0;
            GeneratorParamsLayout generatorParamsLayout = ViewBindings.findChildViewById(rootView, id);
            if (generatorParamsLayout == null) {
                break missingId;
            }

            id = R.id.c4;
            VideoUploadView multiUploadView = ViewBindings.findChildViewById(rootView, id);
            if (multiUploadView == null) {
                break missingId;
            }

            id = R.id.d4;
            // R.id.d4 is also used by another binding. IDs are shared across layouts, but each
            // bind searches only its own tree.
            TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
            if (needHelpTip == null) {
                break missingId;
            }

            id = R.id.x4;
            FrameLayout promptHistoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptHistoryContainer == null) {
                break missingId;
            }

            // The cast runs partway through the sequence. A root that is not a ConstraintLayout
            // throws a ClassCastException here, after the first seven lookups and before the
            // scroll view lookup, and the missing-ID message is not used.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.f5;
            // As with every lookup, a view under R.id.f5 of another class throws a
            // ClassCastException on assignment rather than producing null.
            LockableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.F6;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            id = R.id.Y6;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            // The root is cast again for the first argument, and rootLayout fills the public
            // rootView field. Both refer to one view.
            return new FragmentVideoGeneratorBinding((ConstraintLayout) rootView, contentWrapper, flCreate,
                    flInputGroup, generatorParamsLayout, multiUploadView, needHelpTip, promptHistoryContainer,
                    rootLayout, scrollview, tvPrompt, tvSetting);
        }
        // Reached only by a break. The int ID is turned into its resource name for a readable
        // message, and no binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
