/*
 * Binds a layout with a ConstraintLayout root and eight required children: a blur view, a Group, a
 * LoadingImageView, three ImageViews and two TextViews. inflate hands the new root to bind, which
 * finds each child by id in a fixed order. It stops at the first missing one, and otherwise builds
 * a holder. The root is exposed twice, privately as root for getRoot and publicly as rootView, and
 * both fields hold the same object.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.evveza.widget.LoadingImageView;

import net.center.blurview.ShapeBlurView;

public final class ItemAiStoryResultFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same ConstraintLayout as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeBlurView badgeBlurView;

  @NonNull
  public final Group badgeGroup;

  @NonNull
  public final LoadingImageView ivCover;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView lockedLottie;

  /**
   * This is not a looked-up child: bind stores the root itself here, so changes made through
   * rootView act on the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvUnLocked;

  private ItemAiStoryResultFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeBlurView badgeBlurView, @NonNull Group badgeGroup,
      @NonNull LoadingImageView ivCover, @NonNull ImageView ivSelected, @NonNull ImageView ivVideo,
      @NonNull ImageView lockedLottie, @NonNull ConstraintLayout rootView, @NonNull TextView tvBadge,
      @NonNull TextView tvUnLocked) {
    this.root = root;
    this.badgeBlurView = badgeBlurView;
    this.badgeGroup = badgeGroup;
    this.ivCover = ivCover;
    this.ivSelected = ivSelected;
    this.ivVideo = ivVideo;
    this.lockedLottie = lockedLottie;
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.tvUnLocked = tvUnLocked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAiStoryResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiStoryResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiStoryResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run n, o, A1, H2, f3, S3, I5, x7, and each sets id first. So if all views up to S3
      // are found and I5 is absent, the exception names I5 and x7 is not searched.
      id = R.id.n;
      ShapeBlurView badgeBlurView = ViewBindings.findChildViewById(rootView, id);
      if (badgeBlurView == null) {
        break missingId;
      }

      id = R.id.o;
      // Group is typed by the assignment. A view with id o of another class throws
      // ClassCastException, not the missing-view exception.
      Group badgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (badgeGroup == null) {
        break missingId;
      }

      id = R.id.A1;
      LoadingImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.f3;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.S3;
      ImageView lockedLottie = ViewBindings.findChildViewById(rootView, id);
      if (lockedLottie == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout passes the first
      // six lookups and then throws ClassCastException here, before I5 and x7 are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.I5;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.x7;
      TextView tvUnLocked = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLocked == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the private root and once as the public rootView.
      return new ItemAiStoryResultFragmentBinding(rootLayout, badgeBlurView,
          badgeGroup, ivCover, ivSelected, ivVideo, lockedLottie, rootLayout, tvBadge, tvUnLocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
