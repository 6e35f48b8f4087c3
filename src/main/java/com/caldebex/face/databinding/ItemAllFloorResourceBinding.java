/*
 * Binds a resource tile layout with a card, a bottom mask and cover image, two Lottie animations,
 * badge, credits and name labels, and a media3 PlayerView. The inflate overloads only create and
 * optionally attach the view tree. bind resolves the nine children in field order and builds the
 * binding only when all of them are present. Anything missing stops with an exception naming the
 * first absent id, so holders of this binding can use every field without null checks.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class ItemAllFloorResourceBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view to hand to a parent or adapter, not any of the child
   * fields.
   */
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
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final TextView tvResourceName;

  /**
   * The video surface is resolved like any other child, so if it is absent, bind fails instead of
   * leaving this null.
   */
  @NonNull
  public final PlayerView videoView;

  private ItemAllFloorResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivBottomMask, @NonNull ImageView ivResCover,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lottie,
      @NonNull TextView tvBadge, @NonNull TextView tvCredits, @NonNull TextView tvResourceName,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBottomMask = ivBottomMask;
    this.ivResCover = ivResCover;
    this.loadingLottie = loadingLottie;
    this.lottie = lottie;
    this.tvBadge = tvBadge;
    this.tvCredits = tvCredits;
    this.tvResourceName = tvResourceName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllFloorResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; a caller that adds it to a container
    // later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllFloorResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached first so the following branch controls attachment; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.G0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllFloorResourceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if the cover and both animations exist but the
    // badge label does not, the remaining three lookups never run and id holds the badge's id.
    missingId: {
      id = R.id.A;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.t1;
      ImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.F2;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.T3;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.I5;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.S5;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.V6;
      TextView tvResourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceName == null) {
        break missingId;
      }

      id = R.id.Q7;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast is the last step that can
      // still fail.
      return new ItemAllFloorResourceBinding((ConstraintLayout) rootView, cardView, ivBottomMask,
          ivResCover, loadingLottie, lottie, tvBadge, tvCredits, tvResourceName, videoView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
