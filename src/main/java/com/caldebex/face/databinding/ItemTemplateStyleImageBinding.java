/*
 * Binds a ConstraintLayout-rooted tree inflated from R.layout.W0 and exposes five required
 * children as final fields. The inflate overloads inflate the layout and pass the root to bind.
 * bind checks each child id in turn and throws on the first one it cannot find. The ids it uses
 * are the same as ItemTemplateStyleBinding's, minus the card, the second Lottie view and the
 * player view.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.MyRounderImageView;
import com.caldebex.face.R;

public final class ItemTemplateStyleImageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and not exposed directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyRounderImageView bottomMask;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatTextView tvStyleName;

  private ItemTemplateStyleImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRounderImageView bottomMask, @NonNull ImageView ivResCover,
      @NonNull ImageView ivSelected, @NonNull LottieAnimationView loadingLottie,
      @NonNull AppCompatTextView tvStyleName) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.ivResCover = ivResCover;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateStyleImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateStyleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root; attaching happens
    // below, and only on request.
    View root = inflater.inflate(R.layout.W0, parent, false);
    // When this is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateStyleImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only descendants of the root are searched, so the ids checked here must belong to child
      // views, not to the root itself.
      id = R.id.v;
      MyRounderImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.F2;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.i7;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown after all five lookups have passed.
      return new ItemTemplateStyleImageBinding((ConstraintLayout) rootView, bottomMask, ivResCover,
          ivSelected, loadingLottie, tvStyleName);
    }
    // The id left in id is the last one tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
