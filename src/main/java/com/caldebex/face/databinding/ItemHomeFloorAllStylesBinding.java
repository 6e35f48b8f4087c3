/*
 * Binds the item_home_floor_all_styles layout to fields for its card, its cover and mask images,
 * two Lottie animation views and a name label. inflate creates the view tree and passes its root
 * to bind. bind looks up each of the six children by id and returns a binding that holds them
 * together with the ConstraintLayout root, or throws if any child is absent. Instances keep no
 * other state than these final references.
 */
package com.caldebex.face.databinding;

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
import com.caldebex.face.R;

public final class ItemHomeFloorAllStylesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBottomMask;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lockedLottie;

  @NonNull
  public final TextView tvResourceName;

  /**
   * Called only from bind, after every view has been found, so no field is ever null.
   */
  private ItemHomeFloorAllStylesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivBottomMask, @NonNull ImageView ivResCover,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lockedLottie,
      @NonNull TextView tvResourceName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBottomMask = ivBottomMask;
    this.ivResCover = ivResCover;
    this.loadingLottie = loadingLottie;
    this.lockedLottie = lockedLottie;
    this.tvResourceName = tvResourceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent and no attaching; the caller receives a detached root.
   */
  @NonNull
  public static ItemHomeFloorAllStylesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFloorAllStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the inflated item root is returned
    // instead of the parent. When requested, the item is added to the parent on the next line.
    View root = inflater.inflate(R.layout.item_home_floor_all_styles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFloorAllStylesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the exception below names
    // exactly the first view that was not found.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_bottom_mask;
      ImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.iv_res_cover;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.locked_lottie;
      LottieAnimationView lockedLottie = ViewBindings.findChildViewById(rootView, id);
      if (lockedLottie == null) {
        break missingId;
      }

      id = R.id.tv_resource_name;
      TextView tvResourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed, so a missing child
      // is reported before a wrong root type could raise ClassCastException.
      return new ItemHomeFloorAllStylesBinding((ConstraintLayout) rootView, cardView, ivBottomMask,
          ivResCover, loadingLottie, lockedLottie, tvResourceName);
    }
    // Converts the failing int id into its resource name, such as
    // com.caldebex.face:id/locked_lottie, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
