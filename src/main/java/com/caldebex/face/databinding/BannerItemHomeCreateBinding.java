/*
 * Binds the child views of the banner_item_home_create layout to typed public fields so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind, which can also wrap a tree inflated elsewhere. bind resolves each required child
 * by ID in a fixed order and calls the private constructor only after all are found. Because a
 * missing child throws before construction, every field of an instance is non-null and tied to
 * that one view tree.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class BannerItemHomeCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as bannerRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView bannerLottie;

  @NonNull
  public final ConstraintLayout bannerRoot;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FotorTextView tvBanner;

  @NonNull
  public final FotorTextView tvBannerTitle;

  @NonNull
  public final FixedTextureVideoView videoView;

  private BannerItemHomeCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bannerLottie, @NonNull ConstraintLayout bannerRoot,
      @NonNull CardView imageCard, @NonNull ImageView ivBanner,
      @NonNull LottieAnimationView loadingLottie, @NonNull FotorTextView tvBanner,
      @NonNull FotorTextView tvBannerTitle, @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.bannerLottie = bannerLottie;
    this.bannerRoot = bannerRoot;
    this.imageCard = imageCard;
    this.ivBanner = ivBanner;
    this.loadingLottie = loadingLottie;
    this.tvBanner = tvBanner;
    this.tvBannerTitle = tvBannerTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemHomeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemHomeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params for it,
    // while attaching is done separately below. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.banner_item_home_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemHomeCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so breaking out of this labeled block leaves
    // id naming the first missing view in lookup order. If both iv_banner and tv_banner are
    // absent, only iv_banner is reported.
    missingId: {
      id = R.id.banner_lottie;
      LottieAnimationView bannerLottie = ViewBindings.findChildViewById(rootView, id);
      if (bannerLottie == null) {
        break missingId;
      }

      // This is the root itself, taken by cast because findChildViewById searches only below the
      // root. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout bannerRoot = (ConstraintLayout) rootView;

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.tv_banner;
      FotorTextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      FotorTextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new BannerItemHomeCreateBinding((ConstraintLayout) rootView, bannerLottie, bannerRoot,
          imageCard, ivBanner, loadingLottie, tvBanner, tvBannerTitle, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
