/*
 * Wraps one inflated item layout and hands out typed references to its image views, two Lottie
 * animations, a blur view, a constraint group, a label and a "more" view, so callers never search
 * the view tree themselves. Both inflate overloads lead into bind, which resolves each child by id
 * in a fixed order. It either builds the binding or throws, naming the first id it could not find.
 * The root is exposed twice, through getRoot and through the public rootView field, and bind hands
 * both the same ConstraintLayout instance.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

import net.center.blurview.ShapeBlurView;

public final class ItemAiVideoResultThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivExpanded;

  @NonNull
  public final ImageView ivLocked;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lockedLottie;

  @NonNull
  public final ShapeBlurView originBlurView;

  @NonNull
  public final Group originGroup;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final View viewMore;

  /**
   * Private, so instances come only from bind, which has checked every child for null before
   * calling this.
   */
  private ItemAiVideoResultThumbBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivCover, @NonNull ImageView ivExpanded, @NonNull ImageView ivLocked,
      @NonNull ImageView ivSelected, @NonNull ImageView ivVideo,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lockedLottie,
      @NonNull ShapeBlurView originBlurView, @NonNull Group originGroup,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvOriginal, @NonNull View viewMore) {
    this.rootView_ = rootView_;
    this.ivCover = ivCover;
    this.ivExpanded = ivExpanded;
    this.ivLocked = ivLocked;
    this.ivSelected = ivSelected;
    this.ivVideo = ivVideo;
    this.loadingLottie = loadingLottie;
    this.lockedLottie = lockedLottie;
    this.originBlurView = originBlurView;
    this.originGroup = originGroup;
    this.rootView = rootView;
    this.tvOriginal = tvOriginal;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemAiVideoResultThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiVideoResultThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater build layout params from the
    // parent without attaching. Attaching is then done explicitly below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.D0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiVideoResultThumbBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // absent.
    int id;
    // Any failed lookup breaks out of this block to the error path; the return is reached only
    // once all eleven children are found.
    missingId: {
      id = R.id.A1;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.M1;
      ImageView ivExpanded = ViewBindings.findChildViewById(rootView, id);
      if (ivExpanded == null) {
        break missingId;
      }

      id = R.id.c2;
      ImageView ivLocked = ViewBindings.findChildViewById(rootView, id);
      if (ivLocked == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.f3;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.S3;
      LottieAnimationView lockedLottie = ViewBindings.findChildViewById(rootView, id);
      if (lockedLottie == null) {
        break missingId;
      }

      id = R.id.e4;
      ShapeBlurView originBlurView = ViewBindings.findChildViewById(rootView, id);
      if (originBlurView == null) {
        break missingId;
      }

      id = R.id.f4;
      Group originGroup = ViewBindings.findChildViewById(rootView, id);
      if (originGroup == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException for a non-ConstraintLayout
      // root, and it runs before the last two lookups.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.D6;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.e8;
      View viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      return new ItemAiVideoResultThumbBinding((ConstraintLayout) rootView, ivCover, ivExpanded,
          ivLocked, ivSelected, ivVideo, loadingLottie, lockedLottie, originBlurView, originGroup,
          rootView_, tvOriginal, viewMore);
    }
    // Example: if the first five views resolve but the loading animation is absent, id still holds
    // that id, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
