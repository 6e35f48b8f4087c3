/*
 * Gives typed, final references to the views of the R.layout.v1 layout, whose root is a
 * ConstraintLayout, so callers reach them as fields instead of repeated id lookups. Both inflate
 * overloads build the view tree and hand its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves twelve child ids in a fixed order and passes them to the
 * private constructor, so a binding exists only when every view was found. Each instance stays
 * tied to the one tree it was built from.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class LayoutUploadImagePlaceholderBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; typed ConstraintLayout because bind casts the bound view
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group blurViewGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final View innerBg;

  @NonNull
  public final ImageView ivBlurView;

  @NonNull
  public final ImageView ivUploadFlag;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final ImageView ivUploadImageClose;

  @NonNull
  public final ImageView ivUploadImageDelete;

  @NonNull
  public final ImageView ivUploadImageSwap;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final TextView tvImageName;

  private LayoutUploadImagePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group blurViewGroup, @NonNull View divider, @NonNull View innerBg,
      @NonNull ImageView ivBlurView, @NonNull ImageView ivUploadFlag,
      @NonNull ImageView ivUploadImage, @NonNull ImageView ivUploadImageClose,
      @NonNull ImageView ivUploadImageDelete, @NonNull ImageView ivUploadImageSwap,
      @NonNull LinearLayout llDelete, @NonNull LottieAnimationView loadingLottie,
      @NonNull TextView tvImageName) {
    this.rootView = rootView;
    this.blurViewGroup = blurViewGroup;
    this.divider = divider;
    this.innerBg = innerBg;
    this.ivBlurView = ivBlurView;
    this.ivUploadFlag = ivUploadFlag;
    this.ivUploadImage = ivUploadImage;
    this.ivUploadImageClose = ivUploadImageClose;
    this.ivUploadImageDelete = ivUploadImageDelete;
    this.ivUploadImageSwap = ivUploadImageSwap;
    this.llDelete = llDelete;
    this.loadingLottie = loadingLottie;
    this.tvImageName = tvImageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadImagePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so layout
    // attributes on the root are not applied until the caller adds it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadImagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater only uses parent for layout params and returns
    // the layout's own root; attaching is done by addView below, so bind gets that root and not
    // parent.
    View root = inflater.inflate(R.layout.v1, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadImagePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the view not found;
    // checking stops at the first missing one.
    missingId: {
      id = R.id.u;
      // findChildViewById returns null instead of throwing when nothing under rootView has the id,
      // which is what drives each break.
      Group blurViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (blurViewGroup == null) {
        break missingId;
      }

      id = R.id.P;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.a1;
      View innerBg = ViewBindings.findChildViewById(rootView, id);
      if (innerBg == null) {
        break missingId;
      }

      id = R.id.s1;
      ImageView ivBlurView = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurView == null) {
        break missingId;
      }

      id = R.id.Z2;
      ImageView ivUploadFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadFlag == null) {
        break missingId;
      }

      id = R.id.a3;
      ImageView ivUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage == null) {
        break missingId;
      }

      id = R.id.b3;
      ImageView ivUploadImageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageClose == null) {
        break missingId;
      }

      id = R.id.c3;
      ImageView ivUploadImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageDelete == null) {
        break missingId;
      }

      id = R.id.d3;
      ImageView ivUploadImageSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageSwap == null) {
        break missingId;
      }

      id = R.id.s3;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.p6;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new LayoutUploadImagePlaceholderBinding((ConstraintLayout) rootView, blurViewGroup,
          divider, innerBg, ivBlurView, ivUploadFlag, ivUploadImage, ivUploadImageClose,
          ivUploadImageDelete, ivUploadImageSwap, llDelete, loadingLottie, tvImageName);
    }
    // Reached only by a break; getResourceName turns the numeric id back into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
