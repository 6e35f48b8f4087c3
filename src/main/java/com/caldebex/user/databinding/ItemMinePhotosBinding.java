/*
 * Binds the views of the item_mine_photos layout to typed fields so callers can reach them without
 * repeated lookups. A caller either inflates the layout, which passes the new root to bind, or
 * calls bind on a root it already has. bind looks up each child by id in a fixed order and either
 * returns a binding with every view set or throws.
 */
package com.caldebex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.RingProgressBar;
import com.caldebex.user.R;

/**
 * Holds the root layout and seven child views. All are final and non-null, because the private
 * constructor is reached only after bind has found every view.
 */
public final class ItemMinePhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayerState;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final RingProgressBar progressBar;

  @NonNull
  public final TextView tvGeneratorState;

  private ItemMinePhotosBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivFailed, @NonNull ImageView ivPhoto, @NonNull ImageView ivPlayerState,
      @NonNull LottieAnimationView loadingLottie, @NonNull RingProgressBar progressBar,
      @NonNull TextView tvGeneratorState) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFailed = ivFailed;
    this.ivPhoto = ivPhoto;
    this.ivPlayerState = ivPlayerState;
    this.loadingLottie = loadingLottie;
    this.progressBar = progressBar;
    this.tvGeneratorState = tvGeneratorState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the new tree is detached, and the inflater does not apply
    // the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent serves only to build layout params for the
    // root. Attaching happens below through addView, and passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_mine_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePhotosBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still names the view that was not found.
    // The labeled break skips all later lookups.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivPlayerState;
      ImageView ivPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerState == null) {
        break missingId;
      }

      id = R.id.loadingLottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvGeneratorState;
      TextView tvGeneratorState = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorState == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemMinePhotosBinding((ConstraintLayout) rootView, cardView, ivFailed, ivPhoto,
          ivPlayerState, loadingLottie, progressBar, tvGeneratorState);
    }
    // getResourceName returns the package:type/entry form, so a missing ivPhoto is reported as
    // that full name after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
