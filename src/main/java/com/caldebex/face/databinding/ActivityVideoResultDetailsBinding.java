/*
 * Holds typed references to the views of one inflated layout, so callers use fields instead of
 * repeated view lookups. Callers either call inflate, which inflates the layout and passes its
 * root to bind, or pass an already inflated root to bind directly. bind looks up each required
 * view under the root in a fixed order and wraps the two included button layouts in their own
 * LayoutAigcCreateBtnBinding objects. Only then does it call the private constructor, so every
 * instance has all fields filled. The first view that cannot be found stops the lookups and raises
 * a NullPointerException naming that view's resource.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caldebex.face.R;

public final class ActivityVideoResultDetailsBinding implements ViewBinding {
  /**
   * The root as bind received it, cast to ConstraintLayout and returned by getRoot; bind passes
   * the same object to the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout flGeneratorFullVideoRemove;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final FrameLayout flReCreate;

  @NonNull
  public final FrameLayout iconWrapper1;

  @NonNull
  public final LinearLayout iconWrapper2;

  /**
   * Binding for one included copy of the create-button layout. includeVideoRemoveFull is a second,
   * separate binding of the same type. Each searches only its own subtree, so identical inner ids
   * in the two copies do not collide.
   */
  @NonNull
  public final LayoutAigcCreateBtnBinding includeCreate;

  /**
   * Typed only as a ConstraintLayout rather than as a binding, so views inside it are not exposed
   * by this class and need their own lookup.
   */
  @NonNull
  public final ConstraintLayout includeHeader;

  @NonNull
  public final LayoutAigcCreateBtnBinding includeVideoRemoveFull;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadBt;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTryAgain;

  @NonNull
  public final ImageView ivVideoExtend;

  /**
   * Not a looked-up child: bind sets it to the root itself, so this field and getRoot() give one
   * instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final ConstraintLayout viewDownload;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout viewShare;

  private ActivityVideoResultDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout flGeneratorFullVideoRemove, @NonNull FrameLayout flGuideContainer,
      @NonNull FrameLayout flReCreate, @NonNull FrameLayout iconWrapper1,
      @NonNull LinearLayout iconWrapper2, @NonNull LayoutAigcCreateBtnBinding includeCreate,
      @NonNull ConstraintLayout includeHeader,
      @NonNull LayoutAigcCreateBtnBinding includeVideoRemoveFull, @NonNull ImageView ivBack,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadBt,
      @NonNull ImageView ivGallery, @NonNull ImageView ivMore, @NonNull ImageView ivShare,
      @NonNull ImageView ivTryAgain, @NonNull ImageView ivVideoExtend,
      @NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView tvDownload, @NonNull TextView tvShare,
      @NonNull ConstraintLayout viewDownload, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout viewShare) {
    this.rootView_ = rootView_;
    this.flGeneratorFullVideoRemove = flGeneratorFullVideoRemove;
    this.flGuideContainer = flGuideContainer;
    this.flReCreate = flReCreate;
    this.iconWrapper1 = iconWrapper1;
    this.iconWrapper2 = iconWrapper2;
    this.includeCreate = includeCreate;
    this.includeHeader = includeHeader;
    this.includeVideoRemoveFull = includeVideoRemoveFull;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivDownloadBt = ivDownloadBt;
    this.ivGallery = ivGallery;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivTryAgain = ivTryAgain;
    this.ivVideoExtend = ivVideoExtend;
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvDownload = tvDownload;
    this.tvShare = tvShare;
    this.viewDownload = viewDownload;
    this.viewPager = viewPager;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityVideoResultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoResultDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit that container. attachToRoot
    // stays false, so inflate returns the layout's own root rather than the parent, and that root
    // is what bind expects.
    View root = inflater.inflate(R.layout.t, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoResultDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup stores its id before searching. A null result breaks out of this labeled block,
    // skipping later lookups and the constructor, and falls through to the throw with that id
    // still set. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.m0;
      // findChildViewById is generic, so the cast to the field's type happens on assignment. A
      // view with this id but of another class fails here with ClassCastException, not with the
      // missing-view message.
      FrameLayout flGeneratorFullVideoRemove = ViewBindings.findChildViewById(rootView, id);
      if (flGeneratorFullVideoRemove == null) {
        break missingId;
      }

      id = R.id.n0;
      FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.t0;
      FrameLayout flReCreate = ViewBindings.findChildViewById(rootView, id);
      if (flReCreate == null) {
        break missingId;
      }

      id = R.id.Q0;
      FrameLayout iconWrapper1 = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper1 == null) {
        break missingId;
      }

      id = R.id.R0;
      LinearLayout iconWrapper2 = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper2 == null) {
        break missingId;
      }

      id = R.id.U0;
      View includeCreate = ViewBindings.findChildViewById(rootView, id);
      if (includeCreate == null) {
        break missingId;
      }
      // The included root is bound at once, so anything LayoutAigcCreateBtnBinding.bind throws
      // surfaces here, before the remaining lookups run.
      LayoutAigcCreateBtnBinding binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);

      id = R.id.X0;
      ConstraintLayout includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }

      id = R.id.Z0;
      View includeVideoRemoveFull = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoRemoveFull == null) {
        break missingId;
      }
      LayoutAigcCreateBtnBinding binding_includeVideoRemoveFull = LayoutAigcCreateBtnBinding.bind(includeVideoRemoveFull);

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

      id = R.id.H1;
      ImageView ivDownloadBt = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadBt == null) {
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

      id = R.id.K2;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.V2;
      ImageView ivTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivTryAgain == null) {
        break missingId;
      }

      id = R.id.h3;
      ImageView ivVideoExtend = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoExtend == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all earlier lookups have succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.u5;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.X5;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.Z6;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.X7;
      ConstraintLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      id = R.id.f8;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.k8;
      ConstraintLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      return new ActivityVideoResultDetailsBinding((ConstraintLayout) rootView,
          flGeneratorFullVideoRemove, flGuideContainer, flReCreate, iconWrapper1, iconWrapper2,
          binding_includeCreate, includeHeader, binding_includeVideoRemoveFull, ivBack, ivDownload,
          ivDownloadBt, ivGallery, ivMore, ivShare, ivTryAgain, ivVideoExtend, rootView_, titleView,
          tvDownload, tvShare, viewDownload, viewPager, viewShare);
    }
    // getResourceName turns the numeric id into its package-qualified name, in the form
    // package:id/entry, so the message points at the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a caller that does not catch it fails at binding time instead of
    // holding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
