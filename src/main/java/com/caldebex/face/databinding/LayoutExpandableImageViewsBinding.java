/*
 * Binds a ConstraintLayout layout holding three RoundCornerRatioImageView children, an ImageView
 * and a LottieAnimationView. inflate creates the layout detached, optionally adds it to a parent,
 * and passes the root to bind. bind finds the five children by id in a fixed order and throws on
 * the first one absent. The holder keeps only final view references and no other state.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.RoundCornerRatioImageView;
import com.caldebex.face.R;

public final class LayoutExpandableImageViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerRatioImageView ivOrigin;

  @NonNull
  public final RoundCornerRatioImageView ivOrigin2;

  @NonNull
  public final RoundCornerRatioImageView ivOrigin3;

  @NonNull
  public final ImageView ivShowMoreOrigin;

  @NonNull
  public final LottieAnimationView loadingLottie;

  private LayoutExpandableImageViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerRatioImageView ivOrigin, @NonNull RoundCornerRatioImageView ivOrigin2,
      @NonNull RoundCornerRatioImageView ivOrigin3, @NonNull ImageView ivShowMoreOrigin,
      @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.ivOrigin = ivOrigin;
    this.ivOrigin2 = ivOrigin2;
    this.ivOrigin3 = ivOrigin3;
    this.ivShowMoreOrigin = ivShowMoreOrigin;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandableImageViewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not converted to layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandableImageViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m1, parent, false);
    // attachToParent true needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandableImageViewsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so the failure path reports exactly the view not
    // found; for example, if the first three are found and the fourth is not, id still holds the
    // fourth id when the break runs.
    missingId: {
      id = R.id.k2;
      RoundCornerRatioImageView ivOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivOrigin == null) {
        break missingId;
      }

      id = R.id.l2;
      RoundCornerRatioImageView ivOrigin2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOrigin2 == null) {
        break missingId;
      }

      id = R.id.m2;
      RoundCornerRatioImageView ivOrigin3 = ViewBindings.findChildViewById(rootView, id);
      if (ivOrigin3 == null) {
        break missingId;
      }

      id = R.id.M2;
      ImageView ivShowMoreOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMoreOrigin == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new LayoutExpandableImageViewsBinding((ConstraintLayout) rootView, ivOrigin,
          ivOrigin2, ivOrigin3, ivShowMoreOrigin, loadingLottie);
    }
    // getResourceName converts the id to its resource name for the message and itself throws if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
