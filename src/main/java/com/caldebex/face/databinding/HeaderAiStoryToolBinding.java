/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes seven descendant views as
 * public final fields, among them a media3 PlayerView, a Lottie animation view and a
 * DefaultPlayerController. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds each view by id and calls the private constructor, so an instance exists only after
 * all seven lookups succeed. The fields are final, so the references stay fixed for the life of
 * the binding.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.caldebex.face.widget.DefaultPlayerController;

public final class HeaderAiStoryToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayerStatus;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final DefaultPlayerController playerController;

  @NonNull
  public final AppCompatSeekBar sbSmall;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final PlayerView videoView;

  private HeaderAiStoryToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlayerStatus, @NonNull ImageView ivResCover,
      @NonNull LottieAnimationView loadingLottie, @NonNull DefaultPlayerController playerController,
      @NonNull AppCompatSeekBar sbSmall, @NonNull AppCompatTextView tvTitle,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.ivPlayerStatus = ivPlayerStatus;
    this.ivResCover = ivResCover;
    this.loadingLottie = loadingLottie;
    this.playerController = playerController;
    this.sbSmall = sbSmall;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAiStoryToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent, so the root gets no layout params
    // from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAiStoryToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so root is the inflated view itself rather than
    // the parent that inflate returns when it attaches. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.i0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAiStoryToolBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A null result breaks out of this labeled block, so
    // the code after it reports the first id, in this order, that was not found.
    missingId: {
      id = R.id.v2;
      ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerStatus == null) {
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

      id = R.id.n4;
      DefaultPlayerController playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      id = R.id.c5;
      AppCompatSeekBar sbSmall = ViewBindings.findChildViewById(rootView, id);
      if (sbSmall == null) {
        break missingId;
      }

      id = R.id.v7;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.Q7;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all seven children were found.
      return new HeaderAiStoryToolBinding((ConstraintLayout) rootView, ivPlayerStatus, ivResCover,
          loadingLottie, playerController, sbSmall, tvTitle, videoView);
    }
    // getResourceName turns the failing id into its full resource name for the message. For
    // example, if only the title view is absent, id still holds R.id.v7 and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
