/*
 * Binds a list item layout whose root is a ConstraintLayout to typed references for a card, a
 * progress bar, two images, a Lottie animation and two text views. Both inflate overloads end in
 * bind, and a caller that already has the inflated view can call bind directly. bind looks up each
 * child once, in a fixed order. It then either builds an immutable holder or throws with the name
 * of the first id it could not find, so a returned holder never carries a null view.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class ItemDigitalHumanAduioStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar generatorProgress;

  /**
   * Same object as the private root: bind casts the root view itself instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvStyleName;

  private ItemDigitalHumanAduioStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ProgressBar generatorProgress,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivResCover,
      @NonNull ImageView ivSelected, @NonNull LottieAnimationView loadingLottie,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvStyleName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.generatorProgress = generatorProgress;
    this.itemRoot = itemRoot;
    this.ivResCover = ivResCover;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.tvDuration = tvDuration;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDigitalHumanAduioStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a container, so
    // the XML root's layout attributes are not applied until the view is added somewhere with its
    // own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDigitalHumanAduioStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can make fitting layout params; attachToRoot
    // stays false, and the view is added by hand below only on request. A true attachToParent
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.I0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDigitalHumanAduioStyleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so on a break it names the missing view. For example,
    // if the views under A and L0 are found but the one under F2 is not, the message names F2.
    missingId: {
      id = R.id.A;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.L0;
      ProgressBar generatorProgress = ViewBindings.findChildViewById(rootView, id);
      if (generatorProgress == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups. A root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view exception.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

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

      id = R.id.Z5;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.i7;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      return new ItemDigitalHumanAduioStyleBinding((ConstraintLayout) rootView, cardView,
          generatorProgress, itemRoot, ivResCover, ivSelected, loadingLottie, tvDuration,
          tvStyleName);
    }
    // getResourceName gives the package:type/entry form of the id, which lets the message point at
    // the exact view in the layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
