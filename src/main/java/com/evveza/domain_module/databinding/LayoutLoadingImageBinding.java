/*
 * Gives typed access to the loading image layout: an ImageView and a Lottie animation view under a
 * FrameLayout root. inflate builds the layout and passes the root to bind, which resolves both
 * children in order. A missing child ends in a NullPointerException naming its resource id.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.domain_module.R;

public final class LayoutLoadingImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final LottieAnimationView loadingLottie;

  private LayoutLoadingImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivUploadImage,
      @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.ivUploadImage = ivUploadImage;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true the root is
    // added afterward, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_loading_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out leaves id on the failed lookup. If iv_upload_image exists but loading_lottie
    // does not, the message names loading_lottie.
    missingId: {
      id = R.id.iv_upload_image;
      ImageView ivUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // The inflated root must be a FrameLayout; any other root type fails this cast.
      return new LayoutLoadingImageBinding((FrameLayout) rootView, ivUploadImage, loadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
