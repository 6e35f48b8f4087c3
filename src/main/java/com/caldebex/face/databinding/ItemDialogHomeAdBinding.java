/*
 * Binds a home ad item layout, exposing title and description text, their wrapper, a banner image
 * with a mask, a banner animation, a custom loading view and a texture video view. inflate
 * delegates to bind, which checks each child by id in order and throws on the first one absent.
 * The root is exposed both through getRoot and through the public bannerRoot field. bind passes
 * the same cast root for both, so they are one object.
 */
package com.caldebex.face.databinding;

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
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.face.R;
import com.caldebex.face.widget.HomeAdLoadingView;

public final class ItemDialogHomeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adDescription;

  @NonNull
  public final LinearLayout adMessageWrapper;

  @NonNull
  public final AppCompatTextView adTitle;

  @NonNull
  public final LottieAnimationView bannerLottie;

  /**
   * Not found by id: bind sets it to the root view itself, the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bannerRoot;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final HomeAdLoadingView loadingView;

  @NonNull
  public final FixedTextureVideoView videoView;

  /**
   * Arguments of the same type, such as the two text views or the two image views, would still
   * compile if swapped, so keep their order aligned with the fields they fill.
   */
  private ItemDialogHomeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adDescription, @NonNull LinearLayout adMessageWrapper,
      @NonNull AppCompatTextView adTitle, @NonNull LottieAnimationView bannerLottie,
      @NonNull ConstraintLayout bannerRoot, @NonNull ImageView ivBanner, @NonNull ImageView ivMask,
      @NonNull HomeAdLoadingView loadingView, @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.adDescription = adDescription;
    this.adMessageWrapper = adMessageWrapper;
    this.adTitle = adTitle;
    this.bannerLottie = bannerLottie;
    this.bannerRoot = bannerRoot;
    this.ivBanner = ivBanner;
    this.ivMask = ivMask;
    this.loadingView = loadingView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogHomeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogHomeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is otherwise only used to build layout params, but it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.H0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogHomeAdBinding bind(@NonNull View rootView) {
    int id;
    // Every break lands on the exception below, with id set to the failing lookup.
    missingId: {
      id = R.id.b;
      AppCompatTextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout adMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adMessageWrapper == null) {
        break missingId;
      }

      id = R.id.e;
      AppCompatTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.p;
      LottieAnimationView bannerLottie = ViewBindings.findChildViewById(rootView, id);
      if (bannerLottie == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, and cast before the remaining lookups. A
      // non-ConstraintLayout root throws ClassCastException here instead of reporting a missing
      // id.
      ConstraintLayout bannerRoot = (ConstraintLayout) rootView;

      id = R.id.p1;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.e2;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.R3;
      HomeAdLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.Q7;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Both the first argument and bannerRoot are the root view, cast separately.
      return new ItemDialogHomeAdBinding((ConstraintLayout) rootView, adDescription, adMessageWrapper, adTitle, bannerLottie, bannerRoot, ivBanner, ivMask, loadingView, videoView);
    }
    // Example: in a layout without the mask image, bind breaks at that lookup, so the message
    // names its id and the loading and video views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
