/*
 * Holds typed references to the child views of one inflated layout whose root is a
 * ConstraintLayout, so callers reach them without repeated lookups. Callers get an instance from
 * either inflate method, which inflates the layout resource and passes the root to bind, or by
 * calling bind directly on a view tree already built. bind resolves each required child by ID in a
 * fixed order and stops at the first one absent, so an instance is only ever built with every
 * field filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caldebex.face.R;

public final class ActivityAiMusicTaskDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same ConstraintLayout object that the public
   * rootView field receives.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout includeHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTryAgain;

  /**
   * Same object as rootView_, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAiMusicTaskDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout includeHeader, @NonNull ImageView ivBack,
      @NonNull ImageView ivDownload, @NonNull ImageView ivEdit, @NonNull ImageView ivGallery,
      @NonNull ImageView ivMore, @NonNull ImageView ivTryAgain, @NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.includeHeader = includeHeader;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivEdit = ivEdit;
    this.ivGallery = ivGallery;
    this.ivMore = ivMore;
    this.ivTryAgain = ivTryAgain;
    this.rootView = rootView;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAiMusicTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiMusicTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here and attaching is done by hand below, so a parent can
    // still supply layout params while bind always receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiMusicTaskDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the first ID not found; views after it are not looked up at all.
    missingId: {
      id = R.id.X0;
      ConstraintLayout includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }

      id = R.id.o1;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.G1;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.I1;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.T1;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.V2;
      ImageView ivTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivTryAgain == null) {
        break missingId;
      }

      // The root is the layout's own top view, so it is cast rather than searched for; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.u5;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.f8;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAiMusicTaskDetailsBinding((ConstraintLayout) rootView, includeHeader,
          ivBack, ivDownload, ivEdit, ivGallery, ivMore, ivTryAgain, rootView_, titleView,
          viewPager);
    }
    // Maps the int ID back to its resource name for the message, so if the lookup at R.id.u5
    // returned null the exception names that entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
