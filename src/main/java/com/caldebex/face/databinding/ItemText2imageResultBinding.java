/*
 * Binds one result item layout to typed references for its fifteen child views. inflate builds the
 * view tree from R.layout.a1 and passes the root to bind. bind looks up each required id in a
 * fixed order and throws on the first one it cannot find. Callers either inflate a new item or
 * call bind on a view they have already inflated, then read the public final fields. getRoot
 * returns the ConstraintLayout those fields were found under. The references never change once a
 * binding exists, so binding another view means calling bind again.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

import net.center.blurview.ShapeBlurView;

/**
 * The constructor is private, so bind is the only way to build an instance, and every field it
 * fills has already passed a null check.
 */
public final class ItemText2imageResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Group groupLike;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivDisLike;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivShowPreview;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView progressLottie;

  @NonNull
  public final TextView tvFailedDesc;

  @NonNull
  public final TextView tvGeneratorState;

  /**
   * Only stores references that bind has already checked; it does no lookup or validation of its
   * own.
   */
  private ItemText2imageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeBlurView blurView, @NonNull CardView cardView, @NonNull Group groupLike,
      @NonNull ImageView ivBlur, @NonNull ImageView ivDisLike, @NonNull ImageView ivFailed,
      @NonNull ImageView ivLike, @NonNull ImageView ivPhoto, @NonNull ImageView ivSelected,
      @NonNull ImageView ivShowPreview, @NonNull LinearLayout llLike,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView progressLottie,
      @NonNull TextView tvFailedDesc, @NonNull TextView tvGeneratorState) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cardView = cardView;
    this.groupLike = groupLike;
    this.ivBlur = ivBlur;
    this.ivDisLike = ivDisLike;
    this.ivFailed = ivFailed;
    this.ivLike = ivLike;
    this.ivPhoto = ivPhoto;
    this.ivSelected = ivSelected;
    this.ivShowPreview = ivShowPreview;
    this.llLike = llLike;
    this.loadingLottie = loadingLottie;
    this.progressLottie = progressLottie;
    this.tvFailedDesc = tvFailedDesc;
    this.tvGeneratorState = tvGeneratorState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemText2imageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemText2imageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params suited
    // to the parent while leaving attachment to the explicit addView below. The value returned
    // here is therefore always the inflated layout itself, never the parent.
    View root = inflater.inflate(R.layout.a1, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemText2imageResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, while id still
    // holds the id it just tried. The return inside is reached only when all fifteen lookups
    // succeed. For example, if R.id.t resolves but R.id.A yields null, the break fires with id
    // equal to R.id.A, and the exception below names that resource.
    missingId: {
      id = R.id.t;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.A;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.N0;
      Group groupLike = ViewBindings.findChildViewById(rootView, id);
      if (groupLike == null) {
        break missingId;
      }

      id = R.id.q1;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.E1;
      ImageView ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id.N1;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.Z1;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.o2;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.N2;
      ImageView ivShowPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPreview == null) {
        break missingId;
      }

      id = R.id.x3;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.u4;
      LottieAnimationView progressLottie = ViewBindings.findChildViewById(rootView, id);
      if (progressLottie == null) {
        break missingId;
      }

      id = R.id.b6;
      TextView tvFailedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedDesc == null) {
        break missingId;
      }

      id = R.id.n6;
      TextView tvGeneratorState = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorState == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ItemText2imageResultBinding((ConstraintLayout) rootView, blurView, cardView,
          groupLike, ivBlur, ivDisLike, ivFailed, ivLike, ivPhoto, ivSelected, ivShowPreview,
          llLike, loadingLottie, progressLottie, tvFailedDesc, tvGeneratorState);
    }
    // Turns the numeric id into its resource name so the exception message says which required
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
