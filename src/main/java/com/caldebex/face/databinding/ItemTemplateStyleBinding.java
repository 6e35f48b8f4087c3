/*
 * Wraps one inflated view tree whose root is a ConstraintLayout and exposes eight of its
 * descendants as final fields, so callers reach them without repeated id lookups. Either inflate
 * overload inflates R.layout.V0 and passes the root to bind. bind looks up each required child by
 * id in a fixed order and builds the instance only when every lookup succeeds; otherwise it
 * throws, naming the first missing id. The private constructor sets all fields once, so an
 * instance stays tied to the tree it was bound to.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.MyRounderImageView;
import com.caldebex.face.R;

public final class ItemTemplateStyleBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyRounderImageView bottomMask;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final AppCompatTextView tvStyleName;

  @NonNull
  public final PlayerView videoView;

  private ItemTemplateStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRounderImageView bottomMask, @NonNull CardView cardView,
      @NonNull ImageView ivResCover, @NonNull ImageView ivSelected,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lottie,
      @NonNull AppCompatTextView tvStyleName, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.cardView = cardView;
    this.ivResCover = ivResCover;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.lottie = lottie;
    this.tvStyleName = tvStyleName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from that
    // parent while leaving the add to the next step; with a null parent the root gets none.
    View root = inflater.inflate(R.layout.V0, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both the card and the video view are
      // absent, R.id.A is named because it is checked first.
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

      id = R.id.T3;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.i7;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      id = R.id.Q7;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException instead of the missing-view error.
      return new ItemTemplateStyleBinding((ConstraintLayout) rootView, bottomMask, cardView,
          ivResCover, ivSelected, loadingLottie, lottie, tvStyleName, videoView);
    }
    // Converts the numeric id to its resource name so the exception message identifies the absent
    // view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
