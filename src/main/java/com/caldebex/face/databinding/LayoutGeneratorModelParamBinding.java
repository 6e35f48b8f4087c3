/*
 * Binds six children of a layout that is inflated straight into a caller-supplied parent, making
 * that parent the binding's root. The children are two LottieAnimationView, two ImageView and two
 * AppCompatTextView. inflate attaches the views, then bind looks each one up by id and returns a
 * holder of the references, or throws naming the first view not found.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class LayoutGeneratorModelParamBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the parent rather than a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView iconLoadingLottie;

  @NonNull
  public final ImageView ivChangeModel;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatTextView tvModel;

  @NonNull
  public final AppCompatTextView tvModelBadge;

  private LayoutGeneratorModelParamBinding(@NonNull View rootView,
      @NonNull LottieAnimationView iconLoadingLottie, @NonNull ImageView ivChangeModel,
      @NonNull ImageView ivModel, @NonNull LottieAnimationView loadingLottie,
      @NonNull AppCompatTextView tvModel, @NonNull AppCompatTextView tvModelBadge) {
    this.rootView = rootView;
    this.iconLoadingLottie = iconLoadingLottie;
    this.ivChangeModel = ivChangeModel;
    this.ivModel = ivModel;
    this.loadingLottie = loadingLottie;
    this.tvModel = tvModel;
    this.tvModelBadge = tvModelBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneratorModelParamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This form always attaches to parent, so a null parent is rejected up front with the
    // parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind receives parent because inflate attached the children to it.
    inflater.inflate(R.layout.n1, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGeneratorModelParamBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is fixed and id is updated before each search, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.P0;
      LottieAnimationView iconLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (iconLoadingLottie == null) {
        break missingId;
      }

      id = R.id.w1;
      ImageView ivChangeModel = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeModel == null) {
        break missingId;
      }

      id = R.id.h2;
      ImageView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      // LayoutExpandableImageViewsBinding looks up the same id field for its LottieAnimationView.
      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.w6;
      AppCompatTextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.x6;
      AppCompatTextView tvModelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvModelBadge == null) {
        break missingId;
      }

      return new LayoutGeneratorModelParamBinding(rootView, iconLoadingLottie, ivChangeModel,
          ivModel, loadingLottie, tvModel, tvModelBadge);
    }
    // The resource name from getResourceName, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
