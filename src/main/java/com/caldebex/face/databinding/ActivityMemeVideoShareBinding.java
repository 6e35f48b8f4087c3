/*
 * Holds final references to the root and eleven child views of one inflated layout, among them a
 * nested ConstraintLayout, a RecyclerView, two TextViews and four ImageViews. inflate creates the
 * tree from the layout resource without attaching it, optionally adds it to the parent, and then
 * passes the root to bind. bind looks up every child by id in declaration order and constructs the
 * holder only after all eleven are found. The first id with no matching view ends the lookup and
 * is reported by resource name in a NullPointerException, so a layout edit that drops a view fails
 * at bind time rather than on later use.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

/**
 * All fields are final and assigned once, so a binding keeps pointing at the same views for its
 * whole life.
 */
public final class ActivityMemeVideoShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgSettingView;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShareTabBg;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvShareGifTab;

  @NonNull
  public final TextView tvShareVideoTab;

  @NonNull
  public final View videoCoverBg;

  private ActivityMemeVideoShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSettingView, @NonNull ConstraintLayout clShare,
      @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivClose,
      @NonNull ImageView ivShareTabBg, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivWatermark, @NonNull RecyclerView rvShare,
      @NonNull TextView tvShareGifTab, @NonNull TextView tvShareVideoTab,
      @NonNull View videoCoverBg) {
    this.rootView = rootView;
    this.bgSettingView = bgSettingView;
    this.clShare = clShare;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivClose = ivClose;
    this.ivShareTabBg = ivShareTabBg;
    this.ivVideoCover = ivVideoCover;
    this.ivWatermark = ivWatermark;
    this.rvShare = rvShare;
    this.tvShareGifTab = tvShareGifTab;
    this.tvShareVideoTab = tvShareVideoTab;
    this.videoCoverBg = videoCoverBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemeVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false flag: the root is created without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemeVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      // Adding the view by hand after an unattached inflate keeps the layout root as the return
      // value, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemeVideoShareBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as an early exit: a break skips the constructor and falls through to the
    // throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.s;
      // findChildViewById searches below rootView, so even the first id must belong to a
      // descendant and not to the root itself.
      View bgSettingView = ViewBindings.findChildViewById(rootView, id);
      if (bgSettingView == null) {
        break missingId;
      }

      id = R.id.E;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.x0;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.x1;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.L2;
      ImageView ivShareTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivShareTabBg == null) {
        break missingId;
      }

      id = R.id.g3;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.k3;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.S4;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.b7;
      TextView tvShareGifTab = ViewBindings.findChildViewById(rootView, id);
      if (tvShareGifTab == null) {
        break missingId;
      }

      id = R.id.e7;
      TextView tvShareVideoTab = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVideoTab == null) {
        break missingId;
      }

      id = R.id.N7;
      View videoCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverBg == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityMemeVideoShareBinding((ConstraintLayout) rootView, bgSettingView, clShare,
          flTopScrollerBar, ivClose, ivShareTabBg, ivVideoCover, ivWatermark, rvShare,
          tvShareGifTab, tvShareVideoTab, videoCoverBg);
    }
    // For example, a layout lacking the view for R.id.E would pass the first lookup and report the
    // resource name of R.id.E here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
