/*
 * Wraps one inflated layout that has seven directly found child views plus an included sub-layout,
 * exposing each as a final field. inflate builds the tree and passes the root to bind, and bind
 * can also be called on an existing tree. bind walks the ids in a fixed order and keeps each view
 * it finds. For the included layout it finds that layout's root view and hands it to that layout's
 * own binding class, storing only the resulting nested binding. Any missing view stops the walk
 * and raises a NullPointerException carrying that view's resource name.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.common.widget.NoTouchRecyclerView;
import com.caldebex.face.R;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

public final class ActivityFaceSyleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flError;

  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRewardAd;

  @NonNull
  public final NoTouchRecyclerView rvStyles;

  @NonNull
  public final FotorTextView tvAdInfo;

  @NonNull
  public final FotorTextView tvGenerator;

  @NonNull
  public final View viewGenerator;

  /**
   * Takes the nested binding rather than the included view, so callers reach the included layout's
   * children through includeError.
   */
  private ActivityFaceSyleSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flError, @NonNull LayoutCommonErrorErrorBinding includeError,
      @NonNull ImageView ivPreview, @NonNull ImageView ivRewardAd,
      @NonNull NoTouchRecyclerView rvStyles, @NonNull FotorTextView tvAdInfo,
      @NonNull FotorTextView tvGenerator, @NonNull View viewGenerator) {
    this.rootView = rootView;
    this.flError = flError;
    this.includeError = includeError;
    this.ivPreview = ivPreview;
    this.ivRewardAd = ivRewardAd;
    this.rvStyles = rvStyles;
    this.tvAdInfo = tvAdInfo;
    this.tvGenerator = tvGenerator;
    this.viewGenerator = viewGenerator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSyleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSyleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout's root as the returned view. The parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSyleSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the value that failed and breaks out of this block to the
    // throw below. With both flError and ivPreview missing, the walk stops at R.id.k0 and the
    // message names only that one.
    missingId: {
      id = R.id.k0;
      LinearLayout flError = ViewBindings.findChildViewById(rootView, id);
      if (flError == null) {
        break missingId;
      }

      id = R.id.V0;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // The included layout's root is bound through its own binding class as soon as it is found,
      // before ivPreview is looked up. The raw view is not stored.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

      id = R.id.x2;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.G2;
      ImageView ivRewardAd = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardAd == null) {
        break missingId;
      }

      id = R.id.U4;
      NoTouchRecyclerView rvStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvStyles == null) {
        break missingId;
      }

      id = R.id.y5;
      FotorTextView tvAdInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdInfo == null) {
        break missingId;
      }

      id = R.id.m6;
      FotorTextView tvGenerator = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerator == null) {
        break missingId;
      }

      id = R.id.Z7;
      View viewGenerator = ViewBindings.findChildViewById(rootView, id);
      if (viewGenerator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new ActivityFaceSyleSelectBinding((ConstraintLayout) rootView, flError,
          binding_includeError, ivPreview, ivRewardAd, rvStyles, tvAdInfo, tvGenerator,
          viewGenerator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
