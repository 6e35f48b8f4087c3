/*
 * Binds the text-to-image screen. inflate builds the view tree, and bind finds fourteen views by
 * id, several of them custom widgets, and keeps them as final fields. The root is stored twice, as
 * the private value for getRoot() and as the public rootView field, because bind casts it rather
 * than searching for it. Lookups go in a fixed order and stop at the first null, throwing an
 * exception that names the missing id, and no binding object is returned in that case.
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
import com.caldebex.evveza.widget.LockableScrollView;

public final class FragmentText2ImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout contentLayer;

    @NonNull
    public final ConstraintLayout contentWrapper;

    @NonNull
    public final CreateVideoButton flCreate;

    /**
     * The lookup result is cast to PromptEditText, so the view under flInputGroup must be that
     * class or a subclass.
     */
    @NonNull
    public final PromptEditText flInputGroup;

    @NonNull
    public final GeneratorParamsLayout generatorParamsLayout;

    @NonNull
    public final GeneratorModelParamsLayout modelParamsLayout;

    @NonNull
    public final TextView needHelpTip;

    @NonNull
    public final FrameLayout promptHistoryContainer;

    /**
     * Filled from the root itself in bind, not from a child with this id.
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
     * Only bind calls this, after all fourteen lookups succeed.
     */
    private FragmentText2ImageBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout contentLayer, @NonNull ConstraintLayout contentWrapper,
            @NonNull CreateVideoButton flCreate, @NonNull PromptEditText flInputGroup,
            @NonNull GeneratorParamsLayout generatorParamsLayout,
            @NonNull GeneratorModelParamsLayout modelParamsLayout, @NonNull TextView needHelpTip,
            @NonNull FrameLayout promptHistoryContainer, @NonNull ConstraintLayout rootView,
            @NonNull Text2VideoStylesView rvText2VideoStyles,
            @NonNull LockableScrollView scrollview, @NonNull TextView tvChooseStyle,
            @NonNull TextView tvModelLabel, @NonNull TextView tvPrompt, @NonNull TextView tvSetting) {
        this.root = root;
        this.contentLayer = contentLayer;
        this.contentWrapper = contentWrapper;
        this.flCreate = flCreate;
        this.flInputGroup = flInputGroup;
        this.generatorParamsLayout = generatorParamsLayout;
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentText2ImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentText2ImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root's layout params match the parent without
        // adding it; addView below attaches only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_text2_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentText2ImageBinding bind(@NonNull View rootView) {
        // Set before each search so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            id = R.id.contentLayer;
            // findChildViewById returns null when no descendant has the id, and it checks only
            // below the root, never the root itself.
            FrameLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
            if (contentLayer == null) {
                break missingId;
            }

            id = R.id.contentWrapper;
            ConstraintLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contentWrapper == null) {
                break missingId;
            }

            id = R.id.flCreate;
            CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
            if (flCreate == null) {
                break missingId;
            }

            id = R.id.flInputGroup;
            // The result is cast to PromptEditText, so a view of another class under this id
            // throws ClassCastException rather than reaching the missing-id message.
            PromptEditText flInputGroup = ViewBindings.findChildViewById(rootView, id);
            if (flInputGroup == null) {
                break missingId;
            }

            id = R.id.generatorParamsLayout;
            GeneratorParamsLayout generatorParamsLayout = ViewBindings.findChildViewById(rootView, id);
            if (generatorParamsLayout == null) {
                break missingId;
            }

            id = R.id.modelParamsLayout;
            GeneratorModelParamsLayout modelParamsLayout = ViewBindings.findChildViewById(rootView, id);
            if (modelParamsLayout == null) {
                break missingId;
            }

            id = R.id.need_help_tip;
            TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
            if (needHelpTip == null) {
                break missingId;
            }

            id = R.id.promptHistoryContainer;
            FrameLayout promptHistoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptHistoryContainer == null) {
                break missingId;
            }

            // The root is not searched for, so this step cannot break out of the block; a root of
            // another class throws ClassCastException instead.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.rvText2VideoStyles;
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

            id = R.id.tvModelLabel;
            TextView tvModelLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvModelLabel == null) {
                break missingId;
            }

            id = R.id.tvPrompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            id = R.id.tvSetting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            // The root fills both the first parameter and rootView_, which is passed tenth to
            // match the constructor's order.
            return new FragmentText2ImageBinding((ConstraintLayout) rootView, contentLayer,
                    contentWrapper, flCreate, flInputGroup, generatorParamsLayout,
                    modelParamsLayout, needHelpTip, promptHistoryContainer, rootView_,
                    rvText2VideoStyles, scrollview, tvChooseStyle, tvModelLabel, tvPrompt,
                    tvSetting);
        }
        // Example: if tvModelLabel is missing, the first eleven lookups succeed, id stays
        // R.id.tvModelLabel, and getResourceName supplies its package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
