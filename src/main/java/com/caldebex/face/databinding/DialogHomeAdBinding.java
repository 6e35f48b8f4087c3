/*
 * Binds an ad dialog layout whose root is a ConstraintLayout holding a banner view, a jump button,
 * a frame wrapping the ad, a close frame with its image, and a plain placeholder view. inflate
 * loads the layout and hands it to bind, and callers then reach these views through the public
 * fields and getRoot. bind resolves the six children in the order they are declared and stops at
 * the first missing one with a NullPointerException naming it. As a result, a binding that exists
 * has every field set.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.VerticalInterceptedFrameLayout;
import com.zhouwei.mzbanner.MZBannerView;

public final class DialogHomeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MZBannerView adBanner;

  @NonNull
  public final Button adJumper;

  @NonNull
  public final VerticalInterceptedFrameLayout adWrapper;

  @NonNull
  public final FrameLayout closeWrapper;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed only as View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View placeholderView;

  private DialogHomeAdBinding(@NonNull ConstraintLayout rootView, @NonNull MZBannerView adBanner,
      @NonNull Button adJumper, @NonNull VerticalInterceptedFrameLayout adWrapper,
      @NonNull FrameLayout closeWrapper, @NonNull ImageView ivClose, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adJumper = adJumper;
    this.adWrapper = adWrapper;
    this.closeWrapper = closeWrapper;
    this.ivClose = ivClose;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_ad, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, so when several views are absent the exception reports the
    // earliest. For example, with both ad_jumper and iv_close missing, id is ad_jumper when the
    // break fires.
    missingId: {
      id = R.id.ad_banner;
      MZBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_jumper;
      Button adJumper = ViewBindings.findChildViewById(rootView, id);
      if (adJumper == null) {
        break missingId;
      }

      id = R.id.ad_wrapper;
      VerticalInterceptedFrameLayout adWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.close_wrapper;
      FrameLayout closeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeWrapper == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a layout with a different root type
      // passes every lookup and then fails with a ClassCastException.
      return new DialogHomeAdBinding((ConstraintLayout) rootView, adBanner, adJumper, adWrapper,
          closeWrapper, ivClose, placeholderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
