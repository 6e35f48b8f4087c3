/*
 * Gives typed access to a layout's root, ten child views, and one nested binding over an included
 * sub-layout. inflate builds the view tree and passes it to bind. bind finds each view by id in a
 * fixed order; for the included view, it hands that subtree to
 * ActivityFaceGeneratorResultFailedBinding.bind so the included layout's own views are resolved as
 * well. A missing outer view ends the lookups and is reported by resource name in a
 * NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.LongPressImageView;
import com.caldebex.face.R;
import com.caldebex.evveza.widget.RecProgressLayout;

import net.center.blurview.ShapeBlurView;

public final class FragmentFaceGeneratorResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final CardView cvPreview;

  /**
   * Holds a binding object built from the included view rather than the view itself, so callers
   * reach the included layout's children through it.
   */
  @NonNull
  public final ActivityFaceGeneratorResultFailedBinding includeFailed;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final LongPressImageView ivPreview;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final RecProgressLayout progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSmooth;

  @NonNull
  public final FrameLayout viewSmooth;

  /**
   * Private; only bind constructs instances, and it does so after every lookup and the nested bind
   * have returned.
   */
  private FragmentFaceGeneratorResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeBlurView blurView, @NonNull CardView cvPreview,
      @NonNull ActivityFaceGeneratorResultFailedBinding includeFailed, @NonNull ImageView ivMask,
      @NonNull LongPressImageView ivPreview, @NonNull ImageView ivWatermark,
      @NonNull CardView previewCard, @NonNull RecProgressLayout progressBar,
      @NonNull TextView tvProgress, @NonNull TextView tvSmooth, @NonNull FrameLayout viewSmooth) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cvPreview = cvPreview;
    this.includeFailed = includeFailed;
    this.ivMask = ivMask;
    this.ivPreview = ivPreview;
    this.ivWatermark = ivWatermark;
    this.previewCard = previewCard;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvSmooth = tvSmooth;
    this.viewSmooth = viewSmooth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceGeneratorResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout attributes on the outermost element of the layout
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceGeneratorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies LayoutParams, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceGeneratorResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.t;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.N;
      CardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.W0;
      // Fetched as a plain View, because only its presence is checked here; the typed wrapper
      // comes from the nested bind call that follows.
      View includeFailed = ViewBindings.findChildViewById(rootView, id);
      if (includeFailed == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here unchanged, so the error then
      // comes from that class rather than from the handler at the end, and the lookups after this
      // point do not run.
      ActivityFaceGeneratorResultFailedBinding binding_includeFailed = ActivityFaceGeneratorResultFailedBinding.bind(includeFailed);

      id = R.id.e2;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.x2;
      LongPressImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.k3;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.r4;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      // The result is cast to RecProgressLayout, so a view with this id that is some other class
      // fails with a ClassCastException, not the missing-view error.
      id = R.id.t4;
      RecProgressLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.E6;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.g7;
      TextView tvSmooth = ViewBindings.findChildViewById(rootView, id);
      if (tvSmooth == null) {
        break missingId;
      }

      id = R.id.l8;
      FrameLayout viewSmooth = ViewBindings.findChildViewById(rootView, id);
      if (viewSmooth == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a ConstraintLayout; any other root type fails with a
      // ClassCastException after every lookup has succeeded.
      return new FragmentFaceGeneratorResultBinding((ConstraintLayout) rootView, blurView,
          cvPreview, binding_includeFailed, ivMask, ivPreview, ivWatermark, previewCard,
          progressBar, tvProgress, tvSmooth, viewSmooth);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
