/*
 * Binds the item_home_floor_resource layout to fields for its card, two images, two Lottie views,
 * credits and name labels, and a Media3 PlayerView. inflate builds the view tree and hands the
 * root to bind. bind fetches the eight children by id in declaration order and either returns a
 * binding holding them with the ConstraintLayout root or throws for the first one missing. The
 * binding only stores views; setting a player or loading content is left to callers.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class ItemHomeFloorResourceBinding implements ViewBinding {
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
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView tvCredits;

  /**
   * Declared as AppCompatTextView, unlike tvCredits, so the lookup result is assigned to that
   * type. The matching view in the layout must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvResourceName;

  /**
   * Only the view is held here; bind attaches no player to it.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so construction goes through bind, which guarantees every argument was found.
   */
  private ItemHomeFloorResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivBottomMask, @NonNull ImageView ivResCover,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lottie,
      @NonNull TextView tvCredits, @NonNull AppCompatTextView tvResourceName,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBottomMask = ivBottomMask;
    this.ivResCover = ivResCover;
    this.loadingLottie = loadingLottie;
    this.lottie = lottie;
    this.tvCredits = tvCredits;
    this.tvResourceName = tvResourceName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static ItemHomeFloorResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFloorResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the item root, not the parent.
    // A given parent still provides layout params, and the item is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_floor_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFloorResourceBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved, so that a break leaves the failing id in place for the
    // error message.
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

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.tv_credits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tv_resource_name;
      AppCompatTextView tvResourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceName == null) {
        break missingId;
      }

      // Final lookup, reached only when the seven views before it were all found.
      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed. A missing child is therefore
      // reported before a wrong root type would cause a ClassCastException.
      return new ItemHomeFloorResourceBinding((ConstraintLayout) rootView, cardView, ivBottomMask,
          ivResCover, loadingLottie, lottie, tvCredits, tvResourceName, videoView);
    }
    // Maps the failing numeric id to its full resource name, such as
    // com.caldebex.face:id/video_view, so the thrown message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
