/*
 * Binds a ConstraintLayout-rooted tree inflated from R.layout.Y0 and exposes six required
 * children, including a PlayerView, as final fields. The inflate overloads inflate the layout and
 * then call bind. bind looks up each id in a fixed order and constructs the binding only if all
 * six are present. It checks the same ids as ItemTemplateStyleBinding except the card and the
 * second Lottie view.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.MyRounderImageView;
import com.caldebex.face.R;

public final class ItemTemplateStyleVideoBinding implements ViewBinding {
  /**
   * Root of the bound tree, available to callers through getRoot only.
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

  @NonNull
  public final PlayerView videoView;

  private ItemTemplateStyleVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRounderImageView bottomMask, @NonNull ImageView ivResCover,
      @NonNull ImageView ivSelected, @NonNull LottieAnimationView loadingLottie,
      @NonNull AppCompatTextView tvStyleName, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.ivResCover = ivResCover;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.tvStyleName = tvStyleName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateStyleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root carries no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateStyleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with false gives the root layout params matched to that
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.Y0, parent, false);
    // With true, parent has to be non-null, because the root is added to it right here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateStyleVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The six lookups run in this order; if, say, R.id.F2 and R.id.Q7 are both missing, the
      // error names R.id.F2 because it is checked earlier.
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

      id = R.id.Q7;
      // The player view is checked last, so a tree that lacks only this view still goes through
      // the five earlier lookups before failing.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; a different root type throws
      // ClassCastException here, after every child was found.
      return new ItemTemplateStyleVideoBinding((ConstraintLayout) rootView, bottomMask, ivResCover,
          ivSelected, loadingLottie, tvStyleName, videoView);
    }
    // The numeric id is turned into its resource name so the message names the missing view rather
    // than giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
