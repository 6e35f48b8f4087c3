/*
 * Binds a ConstraintLayout-rooted template item to typed references for the same children as
 * ItemFaceStyleBinding, plus an extra CardView under id A. Here the mask under id v is held as a
 * plain View rather than a rounded image. inflate fills the layout without attaching it by
 * default, and the result goes to bind. bind checks the nine ids in a fixed order and either
 * returns an immutable holder or throws naming the first missing id. Code that switches between
 * the style and template item views can reach the shared fields by the same names.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class ItemFaceTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so this lookup accepts whatever widget the layout places under id v. In
   * ItemFaceStyleBinding the same id must resolve to a MyRounderImageView.
   */
  @NonNull
  public final View bottomMask;

  /**
   * ivStyleCard is a second, separate CardView. This one comes from id A and that one from id S2.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final ImageView ivStyleBg;

  @NonNull
  public final CardView ivStyleCard;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lockedLottie;

  @NonNull
  public final View templatesFlag;

  @NonNull
  public final AppCompatTextView tvStyleName;

  private ItemFaceTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomMask,
      @NonNull CardView cardView, @NonNull ImageView ivStyle, @NonNull ImageView ivStyleBg,
      @NonNull CardView ivStyleCard, @NonNull LottieAnimationView loadingLottie,
      @NonNull LottieAnimationView lockedLottie, @NonNull View templatesFlag,
      @NonNull AppCompatTextView tvStyleName) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.cardView = cardView;
    this.ivStyle = ivStyle;
    this.ivStyleBg = ivStyleBg;
    this.ivStyleCard = ivStyleCard;
    this.loadingLottie = loadingLottie;
    this.lockedLottie = lockedLottie;
    this.templatesFlag = templatesFlag;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is true, and then the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.L0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run from v down to i7. If v and A are found but Q2 is not, id holds Q2 at the
    // break and the exception names that entry.
    missingId: {
      id = R.id.v;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.A;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.Q2;
      ImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.R2;
      ImageView ivStyleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleBg == null) {
        break missingId;
      }

      id = R.id.S2;
      CardView ivStyleCard = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleCard == null) {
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

      id = R.id.n5;
      View templatesFlag = ViewBindings.findChildViewById(rootView, id);
      if (templatesFlag == null) {
        break missingId;
      }

      id = R.id.i7;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      // Reaching here means all nine children were found and none is null. The final root cast is
      // the last way bind can fail.
      return new ItemFaceTemplateBinding((ConstraintLayout) rootView, bottomMask, cardView, ivStyle,
          ivStyleBg, ivStyleCard, loadingLottie, lockedLottie, templatesFlag, tvStyleName);
    }
    // Uses the id left by the break, not a fixed one, so the message matches whichever lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
