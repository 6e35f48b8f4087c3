/*
 * Binds a layout whose ConstraintLayout root holds a ShapeBlurView, two LottieAnimationView fields
 * and three text fields of a custom view type, exposing each as a final field. inflate creates the
 * tree and calls bind. bind checks each id in order and either constructs the binding or throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

import net.center.blurview.ShapeBlurView;

public final class ActivityUnlockStyleSuccedBinding implements ViewBinding {
  /**
   * Backs getRoot. This field and the public rootView field receive the same root object from
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final LottieAnimationView ivLottieAnim;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Not a looked-up child: it is the root itself, the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FotorTextView tvContent;

  @NonNull
  public final FotorTextView tvOk;

  @NonNull
  public final FotorTextView tvTitle;

  private ActivityUnlockStyleSuccedBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ShapeBlurView blurView, @NonNull LottieAnimationView ivLottieAnim,
      @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout rootView,
      @NonNull FotorTextView tvContent, @NonNull FotorTextView tvOk, @NonNull FotorTextView tvTitle) {
    this.rootView_ = rootView_;
    this.blurView = blurView;
    this.ivLottieAnim = ivLottieAnim;
    this.lottie = lottie;
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityUnlockStyleSuccedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockStyleSuccedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back. When attachToParent is true, the
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockStyleSuccedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block.
    int id;
    // Any break skips the return and lands on the throw, with id left at the id that was not
    // found.
    missingId: {
      id = R.id.t;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.d2;
      LottieAnimationView ivLottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLottieAnim == null) {
        break missingId;
      }

      // This id also appears in the text-to-image details binding. Lookups are scoped to this
      // root's descendants, so sharing an id across layouts does not clash.
      id = R.id.T3;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The root is cast partway through: a root that is not a ConstraintLayout throws
      // ClassCastException after the first three lookups succeed and before the text fields are
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.O5;
      FotorTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.C6;
      FotorTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.v7;
      FotorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The private root and the public rootView field are both filled from the one root view.
      return new ActivityUnlockStyleSuccedBinding((ConstraintLayout) rootView, blurView,
          ivLottieAnim, lottie, rootLayout, tvContent, tvOk, tvTitle);
    }
    // Turns the failing int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
