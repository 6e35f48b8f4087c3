/*
 * Binds the image-to-video template screen. inflate turns the layout into a view tree, and bind
 * looks up twelve views by id, wraps the included error layout in its own binding and stores
 * everything as final fields. The scroll-content field is the root itself, not a child lookup, so
 * it and getRoot() return the same ConstraintLayout. Lookups run in a fixed order and the first
 * null aborts with an exception naming that id, so later views are never checked once one is
 * missing.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.caldebex.face.widget.CreateVideoButton;
import com.caldebex.face.widget.MultiPhotoUploadView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

public final class FragmentTemplateImage2videoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flError;

    /**
     * Binding over the view found under includeError, giving access to the included layout's
     * children.
     */
    @NonNull
    public final LayoutCommonErrorErrorBinding includeError;

    /**
     * Though it sits beside the child views, this is the root view cast in bind, not a separate
     * view.
     */
    @NonNull
    public final ConstraintLayout llScrollContent;

    /**
     * A ConstraintLayout Group: changing its visibility applies to each view it references.
     */
    @NonNull
    public final Group loadingGroup;

    @NonNull
    public final View loadingIntercept;

    @NonNull
    public final LottieAnimationView loadingLottie;

    @NonNull
    public final CardView loadingLottieCard;

    @NonNull
    public final MultiPhotoUploadView multiUploadView;

    @NonNull
    public final TextView needHelpTip;

    @NonNull
    public final RecyclerView rvTemplates;

    @NonNull
    public final TextView tvMoreTemplates;

    @NonNull
    public final CreateVideoButton tvSubmit;

    @NonNull
    public final TextView tvTemplates;

    /**
     * Private; bind is the only caller and supplies a non-null value for every parameter.
     */
    private FragmentTemplateImage2videoBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flError, @NonNull LayoutCommonErrorErrorBinding includeError,
            @NonNull ConstraintLayout llScrollContent, @NonNull Group loadingGroup,
            @NonNull View loadingIntercept, @NonNull LottieAnimationView loadingLottie,
            @NonNull CardView loadingLottieCard, @NonNull MultiPhotoUploadView multiUploadView,
            @NonNull TextView needHelpTip, @NonNull RecyclerView rvTemplates,
            @NonNull TextView tvMoreTemplates, @NonNull CreateVideoButton tvSubmit,
            @NonNull TextView tvTemplates) {
        this.rootView = rootView;
        this.flError = flError;
        this.includeError = includeError;
        this.llScrollContent = llScrollContent;
        this.loadingGroup = loadingGroup;
        this.loadingIntercept = loadingIntercept;
        this.loadingLottie = loadingLottie;
        this.loadingLottieCard = loadingLottieCard;
        this.multiUploadView = multiUploadView;
        this.needHelpTip = needHelpTip;
        this.rvTemplates = rvTemplates;
        this.tvMoreTemplates = tvMoreTemplates;
        this.tvSubmit = tvSubmit;
        this.tvTemplates = tvTemplates;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTemplateImage2videoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: nothing is attached, and the root gets no parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTemplateImage2videoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the addView below does the attaching, so a
        // true flag with a null parent fails there.
        View root = inflater.inflate(R.layout.fragment_template_image2video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTemplateImage2videoBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the failure path knows which id was being searched.
        int id;
        missingId: {
            id = R.id.flError;
            FrameLayout flError = ViewBindings.findChildViewById(rootView, id);
            if (flError == null) {
                break missingId;
            }

            id = R.id.includeError;
            // Found as a plain View because only the nested binding needs its type.
            View includeError = ViewBindings.findChildViewById(rootView, id);
            if (includeError == null) {
                break missingId;
            }
            // Created only after the null check, so a missing include is reported as includeError.
            LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

            // Cast of the root itself, which findChildViewById would not find because it searches
            // only below the root; a root of another class throws ClassCastException.
            ConstraintLayout llScrollContent = (ConstraintLayout) rootView;

            id = R.id.loadingGroup;
            // Group is a View subclass, so it is found the same way as the visible widgets.
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }

            id = R.id.loadingIntercept;
            View loadingIntercept = ViewBindings.findChildViewById(rootView, id);
            if (loadingIntercept == null) {
                break missingId;
            }

            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.loading_lottie_card;
            CardView loadingLottieCard = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottieCard == null) {
                break missingId;
            }

            id = R.id.multi_upload_view;
            MultiPhotoUploadView multiUploadView = ViewBindings.findChildViewById(rootView, id);
            if (multiUploadView == null) {
                break missingId;
            }

            id = R.id.need_help_tip;
            TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
            if (needHelpTip == null) {
                break missingId;
            }

            id = R.id.rv_templates;
            RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
            if (rvTemplates == null) {
                break missingId;
            }

            id = R.id.tv_more_templates;
            TextView tvMoreTemplates = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreTemplates == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            // The lookup result is cast to CreateVideoButton, so a view of another class under
            // tv_submit throws ClassCastException rather than reaching the missing-id message.
            CreateVideoButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tv_templates;
            TextView tvTemplates = ViewBindings.findChildViewById(rootView, id);
            if (tvTemplates == null) {
                break missingId;
            }

            // The root appears twice, once as the private root and once as llScrollContent,
            // matching the constructor's parameter order.
            return new FragmentTemplateImage2videoBinding((ConstraintLayout) rootView, flError,
                    binding_includeError, llScrollContent, loadingGroup, loadingIntercept,
                    loadingLottie, loadingLottieCard, multiUploadView, needHelpTip, rvTemplates,
                    tvMoreTemplates, tvSubmit, tvTemplates);
        }
        // Example: without tv_templates, the first eleven lookups pass, id is left at
        // R.id.tv_templates, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
