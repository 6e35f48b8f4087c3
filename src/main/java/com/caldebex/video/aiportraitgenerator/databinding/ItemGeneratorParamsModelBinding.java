/*
 * Binds one model item layout whose ConstraintLayout root holds a flexbox of tags, two Lottie
 * loading animations, icon and selection images, a model row, and badge, description and name
 * texts. bind checks nine children by id in declaration order and returns a holder only if all of
 * them exist. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.caldebex.video.aiportraitgenerator.databinding;

import ai.video.generator.editor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemGeneratorParamsModelBinding implements ViewBinding {
  /**
   * Backs getRoot(). The trailing underscore keeps it apart from the public rootView field, which
   * refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FlexboxLayout flexboxTags;

  @NonNull
  public final LottieAnimationView iconLoadingLottie;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelectedState;

  @NonNull
  public final LinearLayout llModel;

  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Set from the root cast in bind, so it is the same object as rootView_ rather than a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBadge;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemGeneratorParamsModelBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FlexboxLayout flexboxTags, @NonNull LottieAnimationView iconLoadingLottie,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSelectedState, @NonNull LinearLayout llModel,
      @NonNull LottieAnimationView loadingLottie, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBadge, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvName) {
    this.rootView_ = rootView_;
    this.flexboxTags = flexboxTags;
    this.iconLoadingLottie = iconLoadingLottie;
    this.ivIcon = ivIcon;
    this.ivSelectedState = ivSelectedState;
    this.llModel = llModel;
    this.loadingLottie = loadingLottie;
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemGeneratorParamsModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneratorParamsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_generator_params_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneratorParamsModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flexboxTags;
      FlexboxLayout flexboxTags = ViewBindings.findChildViewById(rootView, id);
      if (flexboxTags == null) {
        break missingId;
      }

      id = R.id.iconLoadingLottie;
      LottieAnimationView iconLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (iconLoadingLottie == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectedState;
      ImageView ivSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedState == null) {
        break missingId;
      }

      id = R.id.llModel;
      LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.loadingLottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // The root also fills the rootView field. Taking it needs no lookup, so no failure check
      // follows.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvBadge;
      AppCompatTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView_ and once as rootLayout for rootView. The
      // argument order must match the constructor, because several parameters share a type and a
      // swap would still compile.
      return new ItemGeneratorParamsModelBinding((ConstraintLayout) rootView, flexboxTags,
          iconLoadingLottie, ivIcon, ivSelectedState, llModel, loadingLottie, rootLayout, tvBadge,
          tvDesc, tvName);
    }
    // Example: if tvDesc is absent, id was last set to R.id.tvDesc before break, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
