/*
 * Gives typed, final references to the views of the R.layout.w1 layout, whose root is a
 * ConstraintLayout. inflate builds the tree and forwards its root to bind, which looks up thirteen
 * child ids in a fixed order and passes them to the private constructor, so a binding is only made
 * when every view is present. Most ids and field names match LayoutUploadImagePlaceholderBinding;
 * this layout adds a PlayerView and a status ImageView and has no ivUploadImage. Each instance
 * stays tied to the one tree it was built from.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class LayoutUploadVideoPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group blurViewGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final View innerBg;

  @NonNull
  public final ImageView ivBlurView;

  @NonNull
  public final ImageView ivPlayerStatus;

  @NonNull
  public final ImageView ivUploadFlag;

  @NonNull
  public final ImageView ivUploadImageClose;

  @NonNull
  public final ImageView ivUploadImageDelete;

  @NonNull
  public final ImageView ivUploadImageSwap;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final TextView tvImageName;

  /**
   * Only located here; bind attaches no player to it, so nothing plays until a caller sets one.
   */
  @NonNull
  public final PlayerView uploadVideoView;

  private LayoutUploadVideoPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group blurViewGroup, @NonNull View divider, @NonNull View innerBg,
      @NonNull ImageView ivBlurView, @NonNull ImageView ivPlayerStatus,
      @NonNull ImageView ivUploadFlag, @NonNull ImageView ivUploadImageClose,
      @NonNull ImageView ivUploadImageDelete, @NonNull ImageView ivUploadImageSwap,
      @NonNull LinearLayout llDelete, @NonNull LottieAnimationView loadingLottie,
      @NonNull TextView tvImageName, @NonNull PlayerView uploadVideoView) {
    this.rootView = rootView;
    this.blurViewGroup = blurViewGroup;
    this.divider = divider;
    this.innerBg = innerBg;
    this.ivBlurView = ivBlurView;
    this.ivPlayerStatus = ivPlayerStatus;
    this.ivUploadFlag = ivUploadFlag;
    this.ivUploadImageClose = ivUploadImageClose;
    this.ivUploadImageDelete = ivUploadImageDelete;
    this.ivUploadImageSwap = ivUploadImageSwap;
    this.llDelete = llDelete;
    this.loadingLottie = loadingLottie;
    this.tvImageName = tvImageName;
    this.uploadVideoView = uploadVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadVideoPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; layout attributes on it are not applied until the caller adds it to
    // a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadVideoPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the return is the layout's own root; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.w1, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadVideoPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break leaves the block it still holds the id of
    // the first missing view.
    missingId: {
      id = R.id.u;
      // The generic return is cast to the declared type, so a view of the wrong class under this
      // id throws ClassCastException instead of the missing-view error.
      Group blurViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (blurViewGroup == null) {
        break missingId;
      }

      id = R.id.P;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.a1;
      View innerBg = ViewBindings.findChildViewById(rootView, id);
      if (innerBg == null) {
        break missingId;
      }

      id = R.id.s1;
      ImageView ivBlurView = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurView == null) {
        break missingId;
      }

      id = R.id.v2;
      ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerStatus == null) {
        break missingId;
      }

      id = R.id.Z2;
      ImageView ivUploadFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadFlag == null) {
        break missingId;
      }

      id = R.id.b3;
      ImageView ivUploadImageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageClose == null) {
        break missingId;
      }

      id = R.id.c3;
      ImageView ivUploadImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageDelete == null) {
        break missingId;
      }

      id = R.id.d3;
      ImageView ivUploadImageSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageSwap == null) {
        break missingId;
      }

      id = R.id.s3;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.p6;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.K7;
      // Checked last, so a layout missing both this view and an earlier one reports only the
      // earlier id.
      PlayerView uploadVideoView = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoView == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the layout's root is
      // some other type.
      return new LayoutUploadVideoPlaceholderBinding((ConstraintLayout) rootView, blurViewGroup,
          divider, innerBg, ivBlurView, ivPlayerStatus, ivUploadFlag, ivUploadImageClose,
          ivUploadImageDelete, ivUploadImageSwap, llDelete, loadingLottie, tvImageName,
          uploadVideoView);
    }
    // getResourceName gives the id's package:type/name text; if the id has no resource it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
