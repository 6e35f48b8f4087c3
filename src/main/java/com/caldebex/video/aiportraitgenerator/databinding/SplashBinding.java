/*
 * Binds the splash layout, whose ConstraintLayout root also serves as splashContainer, to typed
 * fields for a logo image, a splash image, a Lottie animation and a FixedTextureVideoView. inflate
 * loads the splash layout and passes the root to bind. bind checks the four child ids in order and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.caldebex.video.aiportraitgenerator.databinding;

import ai.video.generator.editor.R;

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
import com.caldebex.common.widget.FixedTextureVideoView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFotorLogo;

  @NonNull
  public final ConstraintLayout splashContainer;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final LottieAnimationView splashLottie;

  /**
   * Looked up last in bind, so a layout that lacks both this view and an earlier child reports
   * only the earlier id.
   */
  @NonNull
  public final FixedTextureVideoView videoView;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFotorLogo,
      @NonNull ConstraintLayout splashContainer, @NonNull ImageView splashImage,
      @NonNull LottieAnimationView splashLottie, @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.ivFotorLogo = ivFotorLogo;
    this.splashContainer = splashContainer;
    this.splashImage = splashImage;
    this.splashLottie = splashLottie;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added afterwards, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFotorLogo;
      ImageView ivFotorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFotorLogo == null) {
        break missingId;
      }

      // splashContainer is the root itself, so no lookup or null check applies.
      ConstraintLayout splashContainer = (ConstraintLayout) rootView;

      id = R.id.splashImage;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.splash_lottie;
      LottieAnimationView splashLottie = ViewBindings.findChildViewById(rootView, id);
      if (splashLottie == null) {
        break missingId;
      }

      id = R.id.videoView;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, ivFotorLogo, splashContainer,
          splashImage, splashLottie, videoView);
    }
    // id names the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
