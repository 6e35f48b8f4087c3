/*
 * Gives typed access to the views of the fragment_video2video layout, including an included error
 * layout and the loading overlay views. inflate builds the tree and hands it to bind, or callers
 * pass an existing tree to bind directly. bind resolves each id in order, wraps the included error
 * view in its own nested binding, and builds an immutable holder only when nothing is missing.
 * Otherwise it throws with the name of the first missing id.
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
import com.caldebex.face.widget.VideoUploadView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

public final class FragmentVideo2videoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object stored in llScrollContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flError;

  /**
   * This is a nested binding, not a view. Its own fields reach the children of the included error
   * layout.
   */
  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  /**
   * bind fills this with the layout root itself rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout llScrollContent;

  /**
   * Group is a ConstraintLayout helper that is located by id like any other view.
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
  public final VideoUploadView multiUploadView;

  @NonNull
  public final TextView needHelpTip;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final TextView tvMoreTemplates;

  @NonNull
  public final CreateVideoButton tvSubmitFull;

  @NonNull
  public final TextView tvTemplates;

  /**
   * Private: only bind calls this, after all lookups have succeeded.
   */
  private FragmentVideo2videoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flError, @NonNull LayoutCommonErrorErrorBinding includeError,
      @NonNull ConstraintLayout llScrollContent, @NonNull Group loadingGroup,
      @NonNull View loadingIntercept, @NonNull LottieAnimationView loadingLottie,
      @NonNull CardView loadingLottieCard, @NonNull VideoUploadView multiUploadView,
      @NonNull TextView needHelpTip, @NonNull RecyclerView rvTemplates,
      @NonNull TextView tvMoreTemplates, @NonNull CreateVideoButton tvSubmitFull,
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
    this.tvSubmitFull = tvSubmitFull;
    this.tvTemplates = tvTemplates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideo2videoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideo2videoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params match it. Attachment happens below so the method
    // returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_video2video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideo2videoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id being looked up, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.fl_error;
      FrameLayout flError = ViewBindings.findChildViewById(rootView, id);
      if (flError == null) {
        break missingId;
      }

      id = R.id.include_error;
      // This finds the view that carries the include tag's id, not a child inside the included
      // layout.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws its own exception if
      // one is missing, before any later id here is checked.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

      // Taken from the root cast, so this can never be the missing view.
      ConstraintLayout llScrollContent = (ConstraintLayout) rootView;

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_intercept;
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
      VideoUploadView multiUploadView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_submit_full;
      CreateVideoButton tvSubmitFull = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitFull == null) {
        break missingId;
      }

      id = R.id.tv_templates;
      TextView tvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplates == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The root cast fills the private rootView field, which is the
      // same object as llScrollContent.
      return new FragmentVideo2videoBinding((ConstraintLayout) rootView, flError,
          binding_includeError, llScrollContent, loadingGroup, loadingIntercept, loadingLottie,
          loadingLottieCard, multiUploadView, needHelpTip, rvTemplates, tvMoreTemplates,
          tvSubmitFull, tvTemplates);
    }
    // For example, if loading_lottie is absent, the earlier views resolve and id holds
    // R.id.loading_lottie. The message then shows that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
