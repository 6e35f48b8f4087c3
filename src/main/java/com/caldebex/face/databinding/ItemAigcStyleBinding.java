/*
 * Binds a style item layout. bind looks up a bottom mask, a card, selection and style images, a
 * loading animation and a name label under the root, and both inflate overloads inflate the layout
 * and then delegate to bind. Lookups run in a fixed order, and the first absent view aborts the
 * bind with an exception, so a returned binding always has all six references set.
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
import com.caldebex.common.widget.MyRounderImageView;
import com.caldebex.face.R;

public final class ItemAigcStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyRounderImageView bottomMask;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatTextView tvStyleName;

  private ItemAigcStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRounderImageView bottomMask, @NonNull CardView cardView,
      @NonNull ImageView ivSelected, @NonNull ImageView ivStyle,
      @NonNull LottieAnimationView loadingLottie, @NonNull AppCompatTextView tvStyleName) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.cardView = cardView;
    this.ivSelected = ivSelected;
    this.ivStyle = ivStyle;
    this.loadingLottie = loadingLottie;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAigcStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAigcStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params here; it must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.E0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAigcStyleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor and reaches the exception, with id still
    // holding the lookup that returned null.
    missingId: {
      id = R.id.v;
      MyRounderImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.A;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.Q2;
      ImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivStyle == null) {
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

      // The root cast happens only after all lookups pass, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ItemAigcStyleBinding((ConstraintLayout) rootView, bottomMask, cardView, ivSelected,
          ivStyle, loadingLottie, tvStyleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
