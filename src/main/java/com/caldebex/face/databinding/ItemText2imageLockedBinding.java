/*
 * Binds a ConstraintLayout-rooted tree inflated from R.layout.Z0 and exposes five required
 * children as final fields. It also exposes a public rootView field. The inflate overloads inflate
 * the layout and call bind, which looks up the child ids in order and throws on the first one
 * missing. bind fills both rootView_ and rootView from the same root view.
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
import com.caldebex.face.R;

public final class ItemText2imageLockedBinding implements ViewBinding {
  /**
   * Backing field for getRoot; in bind it receives the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLocked;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lockedLottie;

  /**
   * Set from the cast root in bind rather than from a child lookup, because findChildViewById
   * searches only descendants and would not find the root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ItemText2imageLockedBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivCover, @NonNull ImageView ivLocked, @NonNull ImageView ivSelected,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lockedLottie,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.ivCover = ivCover;
    this.ivLocked = ivLocked;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.lockedLottie = lockedLottie;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemText2imageLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemText2imageLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout-param generation here; the root is attached separately
    // and only when asked.
    View root = inflater.inflate(R.layout.Z0, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemText2imageLockedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with both R.id.A1 and R.id.S3 absent, R.id.A1
      // is named.
      id = R.id.A1;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      // This cast and the one on the next statement both need the root to be a ConstraintLayout;
      // they produce the same object for rootView_ and rootView.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new ItemText2imageLockedBinding((ConstraintLayout) rootView, ivCover, ivLocked,
          ivSelected, loadingLottie, lockedLottie, rootView1);
    }
    // Reached only through a break, with id holding the first required id that was not found under
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
