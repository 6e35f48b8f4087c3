/*
 * Gives typed access to the views of the fragment_text2_video layout so callers avoid repeated id
 * lookups. A caller can use one of the inflate overloads, which builds the view tree and passes it
 * to bind, or it can pass an already inflated tree straight to bind. bind looks up each required
 * child by id in a fixed order and, only when all are found, builds an immutable holder. The first
 * id that cannot be found ends the binding with an exception naming that id.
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
import com.caldebex.face.widget.GeneratorModelParamsLayout;
import com.caldebex.face.widget.GeneratorParamsLayout;
import com.caldebex.face.widget.PromptEditText;
import com.caldebex.face.widget.Text2VideoStylesView;
import com.caldebex.face.widget.UploadImageLayout;
import com.caldebex.evveza.widget.LockableScrollView;

public final class FragmentText2VideoBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills this and rootView with the same inflated view, so both
     * fields point to one object.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout contentLayer;

    @NonNull
    public final ConstraintLayout contentWrapper;

    @NonNull
    public final CreateVideoButton flCreate;

    @NonNull
    public final PromptEditText flInputGroup;

    @NonNull
    public final GeneratorParamsLayout generatorParamsLayout;

    @NonNull
    public final UploadImageLayout llUploadImage;

    @NonNull
    public final GeneratorModelParamsLayout modelParamsLayout;

    @NonNull
    public final TextView needHelpTip;

    @NonNull
    public final FrameLayout promptHistoryContainer;

    /**
     * This is not found by id. bind casts the layout root itself into this field, so a lookup for
     * it can never fail.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Text2VideoStylesView rvText2VideoStyles;

    @NonNull
    public final LockableScrollView scrollview;

    @NonNull
    public final TextView tvChooseStyle;

    @NonNull
    public final TextView tvModelLabel;

    @NonNull
    public final TextView tvPrompt;

    @NonNull
    public final TextView tvSetting;

    /**
     * Private: only bind creates instances, and only after every lookup has succeeded, so no field
     * of a built binding is null.
     */
    private FragmentText2VideoBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout contentLayer, @NonNull ConstraintLayout contentWrapper,
            @NonNull CreateVideoButton flCreate, @NonNull PromptEditText flInputGroup,
            @NonNull GeneratorParamsLayout generatorParamsLayout,
            @NonNull UploadImageLayout llUploadImage,
            @NonNull GeneratorModelParamsLayout modelParamsLayout, @NonNull TextView needHelpTip,
            @NonNull FrameLayout promptHistoryContainer, @NonNull ConstraintLayout rootView,
            @NonNull Text2VideoStylesView rvText2VideoStyles, @NonNull LockableScrollView scrollview,
            @NonNull TextView tvChooseStyle, @NonNull TextView tvModelLabel,
            @NonNull TextView tvPrompt, @NonNull TextView tvSetting) {
        this.root = root;
        this.contentLayer = contentLayer;
        this.contentWrapper = contentWrapper;
        this.flCreate = flCreate;
        this.flInputGroup = flInputGroup;
        this.generatorParamsLayout = generatorParamsLayout;
        this.llUploadImage = llUploadImage;
        this.modelParamsLayout = modelParamsLayout;
        this.needHelpTip = needHelpTip;
        this.promptHistoryContainer = promptHistoryContainer;
        this.rootView = rootView;
        this.rvText2VideoStyles = rvText2VideoStyles;
        this.scrollview = scrollview;
        this.tvChooseStyle = tvChooseStyle;
        this.tvModelLabel = tvModelLabel;
        this.tvPrompt = tvPrompt;
        this.tvSetting = tvSetting;
    }

    /**
     * Gives the top of the inflated tree, which the fragment hands back to the framework as its
     * view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent the root gets no parent-derived layout params, and it stays unattached until
     * the caller adds it somewhere.
     */
    @NonNull
    public static FragmentText2VideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentText2VideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater create layout params that
        // match the parent's type while the view stays detached.
        View root = inflater.inflate(R.layout.fragment_text2_video, parent, false);
        // Attaching here rather than through the inflater keeps the return value the inflated
        // root. Inflating with attach true would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout root must be a ConstraintLayout, because the casts below throw ClassCastException
     * otherwise.
     */
    @NonNull
    public static FragmentText2VideoBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so after a break it still holds the id that was
        // missing.
        int id;
        // Labeled block: any break skips the return and falls through to the error path.
        missingId: {
            id = R.id.content_layer;
            // The lookup searches below the root and returns null when no view has this id.
            FrameLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
            if (contentLayer == null) {
                break missingId;
            }

            id = R.id.content_wrapper;
            ConstraintLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contentWrapper == null) {
                break missingId;
            }

            id = R.id.fl_create;
            CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
            if (flCreate == null) {
                break missingId;
            }

            id = R.id.fl_input_group;
            PromptEditText flInputGroup = ViewBindings.findChildViewById(rootView, id);
            if (flInputGroup == null) {
                break missingId;
            }

            id = R.id.generator_params_layout;
            GeneratorParamsLayout generatorParamsLayout = ViewBindings.findChildViewById(rootView, id);
            if (generatorParamsLayout == null) {
                break missingId;
            }

            id = R.id.ll_upload_image;
            UploadImageLayout llUploadImage = ViewBindings.findChildViewById(rootView, id);
            if (llUploadImage == null) {
                break missingId;
            }

            id = R.id.model_params_layout;
            GeneratorModelParamsLayout modelParamsLayout = ViewBindings.findChildViewById(rootView, id);
            if (modelParamsLayout == null) {
                break missingId;
            }

            id = R.id.need_help_tip;
            TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
            if (needHelpTip == null) {
                break missingId;
            }

            id = R.id.prompt_history_container;
            FrameLayout promptHistoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptHistoryContainer == null) {
                break missingId;
            }

            // The root view is taken as-is for the rootView field instead of being looked up.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.rv_text2_video_styles;
            Text2VideoStylesView rvText2VideoStyles = ViewBindings.findChildViewById(rootView, id);
            if (rvText2VideoStyles == null) {
                break missingId;
            }

            id = R.id.scrollview;
            LockableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.tv_choose_style;
            TextView tvChooseStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseStyle == null) {
                break missingId;
            }

            id = R.id.tv_model_label;
            TextView tvModelLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvModelLabel == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view. The root cast is repeated to
            // fill the private root field.
            return new FragmentText2VideoBinding((ConstraintLayout) rootView, contentLayer,
                    contentWrapper, flCreate, flInputGroup, generatorParamsLayout, llUploadImage,
                    modelParamsLayout, needHelpTip, promptHistoryContainer, rootLayout,
                    rvText2VideoStyles, scrollview, tvChooseStyle, tvModelLabel, tvPrompt,
                    tvSetting);
        }
        // Worked case: if content_layer and content_wrapper resolve but fl_create does not, id
        // still equals R.id.fl_create. getResourceName then gives its full "package:id/fl_create"
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is unchecked, so inflate and bind declare nothing and a layout that lacks a
        // view fails on first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
