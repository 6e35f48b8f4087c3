/*
 * Binds a list item layout to seven typed child views. inflate builds the tree from R.layout.b1
 * and hands it to bind. bind resolves each required id in declaration order and throws, naming the
 * id, at the first one that is absent. Callers read the public final fields directly. getRoot
 * returns the ConstraintLayout root that was passed to bind.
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

/**
 * Only bind can create instances because the constructor is private, so a binding never holds a
 * null view.
 */
public final class ItemTransitionEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyRounderImageView bottomMask;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatTextView tvStyleName;

  private ItemTransitionEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRounderImageView bottomMask, @NonNull CardView cardView,
      @NonNull ImageView errorView, @NonNull ImageView ivSelected, @NonNull ImageView ivStyle,
      @NonNull LottieAnimationView loadingLottie, @NonNull AppCompatTextView tvStyleName) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.cardView = cardView;
    this.errorView = errorView;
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
  public static ItemTransitionEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransitionEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attachment happens solely through the
    // addView call below.
    View root = inflater.inflate(R.layout.b1, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransitionEffectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A null lookup jumps out of this block with id set to the id that failed. For instance, if
    // R.id.v and R.id.A both resolve but R.id.Z does not, the message below names R.id.Z.
    missingId: {
      id = R.id.v;
      MyRounderImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      // R.id.A, R.id.H2 and R.id.O3 are the same ids the result item binding uses for its card,
      // selection and loading views, so a change to any of these ids affects both layouts.
      id = R.id.A;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.Z;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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

      // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
      return new ItemTransitionEffectBinding((ConstraintLayout) rootView, bottomMask, cardView,
          errorView, ivSelected, ivStyle, loadingLottie, tvStyleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
