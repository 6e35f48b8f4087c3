/*
 * Binds a ConstraintLayout-rooted tree inflated from R.layout.X0 and exposes five required
 * children, two of them Lottie animation views, as final fields. The inflate overloads inflate the
 * layout and pass the root to bind, which resolves the ids one by one. It fails fast on the first
 * missing id. Compared with ItemTemplateStyleBinding, the card, the cover image and the player
 * view are not looked up.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.MyRounderImageView;
import com.caldebex.face.R;

public final class ItemTemplateStyleLottieBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyRounderImageView bottomMask;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final AppCompatTextView tvStyleName;

  private ItemTemplateStyleLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRounderImageView bottomMask, @NonNull ImageView ivSelected,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lottie,
      @NonNull AppCompatTextView tvStyleName) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.lottie = lottie;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateStyleLottieBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateStyleLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent here lets the root pick up layout params from it, while the false flag
    // leaves attachment to the check that follows.
    View root = inflater.inflate(R.layout.X0, parent, false);
    // Callers passing true must also pass a non-null parent, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateStyleLottieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If, for example, both R.id.H2 and R.id.i7 are absent, the break happens at R.id.H2 and
      // only that id appears in the exception.
      id = R.id.v;
      MyRounderImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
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

      // The cast fails with ClassCastException if the layout's root element is any type other than
      // ConstraintLayout.
      return new ItemTemplateStyleLottieBinding((ConstraintLayout) rootView, bottomMask, ivSelected,
          loadingLottie, lottie, tvStyleName);
    }
    // Resolves the failing id to its resource name for the message; the resolution needs the id to
    // exist in the resources, which holds for the R constants used here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
