/*
 * Wraps the inflated bottom pop window layout so callers reach its seventeen child views through
 * typed final fields instead of repeated lookups. Either inflate overload inflates the layout
 * resource and hands the root to bind. bind resolves every child in a fixed order and only then
 * calls the private constructor. A binding therefore exists only when all children were found, and
 * it holds no state beyond these view references and the root.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

/**
 * Every public field is final and assigned once in the private constructor, so each reference
 * stays fixed for the life of the binding even if the view tree later changes.
 */
public final class DialogBottomPopWindowBinding implements ViewBinding {
  /**
   * Kept private so callers reach it only through getRoot; bind casts the root to FrameLayout, so
   * any other root type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as a LottieAnimationView rather than an ImageView, so Lottie animation calls can be
   * made on it directly; the cover image below is a separate view with its own ID.
   */
  @NonNull
  public final LottieAnimationView ivLeftLottie;

  @NonNull
  public final ImageView ivLeftLottieCover;

  @NonNull
  public final ImageView ivOkIcon;

  @NonNull
  public final LottieAnimationView ivRightLottie;

  @NonNull
  public final ImageView ivRightLottieCover;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final FotorTextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FotorTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and bind passes a view here only after its null check
   * succeeded; arguments follow the same order as the lookups.
   */
  private DialogBottomPopWindowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLeft,
      @NonNull FrameLayout flRight, @NonNull FrameLayout flTopScrollerBar,
      @NonNull ImageView ivCancelIcon, @NonNull ImageView ivIcon,
      @NonNull LottieAnimationView ivLeftLottie, @NonNull ImageView ivLeftLottieCover,
      @NonNull ImageView ivOkIcon, @NonNull LottieAnimationView ivRightLottie,
      @NonNull ImageView ivRightLottieCover, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llOk,
      @NonNull FotorTextView tvCancel, @NonNull TextView tvDesc, @NonNull FotorTextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivCancelIcon = ivCancelIcon;
    this.ivIcon = ivIcon;
    this.ivLeftLottie = ivLeftLottie;
    this.ivLeftLottieCover = ivLeftLottieCover;
    this.ivOkIcon = ivOkIcon;
    this.ivRightLottie = ivRightLottie;
    this.ivRightLottieCover = ivRightLottieCover;
    this.llCancel = llCancel;
    this.llContentContainer = llContentContainer;
    this.llOk = llOk;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static DialogBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so use the
    // three-argument overload when the root will live inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; attaching
    // is done separately below, so the returned root is the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_pop_window, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; when false, the caller must add getRoot() to a container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPopWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a check breaks out of the labeled block it
      // still holds the ID that failed, which the code after the block turns into a name.
      id = R.id.i;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.j;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.k;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.m;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.p;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.q;
      LottieAnimationView ivLeftLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLottie == null) {
        break missingId;
      }

      id = R.id.r;
      ImageView ivLeftLottieCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLottieCover == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView ivOkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOkIcon == null) {
        break missingId;
      }

      id = R.id.v;
      LottieAnimationView ivRightLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLottie == null) {
        break missingId;
      }

      id = R.id.w;
      ImageView ivRightLottieCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLottieCover == null) {
        break missingId;
      }

      id = R.id.C;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.D;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.E;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.Q;
      FotorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.U;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.W;
      FotorTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // For example, if both tvDesc and tvTitle are absent, the break happens at tvDesc's check,
      // tvTitle is never looked up, and the message names tvDesc's ID.
      id = R.id.Y;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new DialogBottomPopWindowBinding((FrameLayout) rootView, flLeft, flRight,
          flTopScrollerBar, ivCancelIcon, ivIcon, ivLeftLottie, ivLeftLottieCover, ivOkIcon,
          ivRightLottie, ivRightLottieCover, llCancel, llContentContainer, llOk, tvCancel, tvDesc,
          tvOk, tvTitle);
    }
    // Reached only through a break, since the labeled block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry form, which is appended to the fixed
    // prefix to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
