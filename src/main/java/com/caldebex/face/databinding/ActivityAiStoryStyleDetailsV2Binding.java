/*
 * Caches typed references to the child views of a layout rooted in a ConstraintLayout, among them
 * two ShapeBlurView instances, an AiStoryGeneratorTypeView, a RecyclerView and a nested binding
 * for an included error layout. inflate produces the view tree and passes its root to bind, which
 * resolves each required child by ID in order and stops at the first one absent by throwing
 * NullPointerException with that ID's resource name. The included layout is found as a plain View
 * and then handed to LayoutCommonErrorErrorBinding.bind, so its own children are checked there
 * before the lookups after it continue.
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
import com.caldebex.face.widget.AiStoryGeneratorTypeView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

import net.center.blurview.ShapeBlurView;

public final class ActivityAiStoryStyleDetailsV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AiStoryGeneratorTypeView aiStoryView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final FrameLayout flAiStory;

  /**
   * A nested binding, not a view; the included layout's children are reached through its fields.
   */
  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final ConstraintLayout includeHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBlurBg;

  @NonNull
  public final ImageView ivFullScene;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Holds the same ConstraintLayout as rootView_, because bind passes one cast root for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final ShapeBlurView titleBlurView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvFullScene;

  @NonNull
  public final ConstraintLayout viewGenerator;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private ActivityAiStoryStyleDetailsV2Binding(@NonNull ConstraintLayout rootView_,
      @NonNull AiStoryGeneratorTypeView aiStoryView, @NonNull ShapeBlurView blurView,
      @NonNull FrameLayout flAiStory, @NonNull LayoutCommonErrorErrorBinding includeError,
      @NonNull ConstraintLayout includeHeader, @NonNull ImageView ivBack,
      @NonNull ImageView ivBlurBg, @NonNull ImageView ivFullScene, @NonNull ImageView ivReport,
      @NonNull FrameLayout loadingView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvVideos, @NonNull ShapeBlurView titleBlurView,
      @NonNull TextView titleView, @NonNull TextView tvFullScene,
      @NonNull ConstraintLayout viewGenerator) {
    this.rootView_ = rootView_;
    this.aiStoryView = aiStoryView;
    this.blurView = blurView;
    this.flAiStory = flAiStory;
    this.includeError = includeError;
    this.includeHeader = includeHeader;
    this.ivBack = ivBack;
    this.ivBlurBg = ivBlurBg;
    this.ivFullScene = ivFullScene;
    this.ivReport = ivReport;
    this.loadingView = loadingView;
    this.rootView = rootView;
    this.rvVideos = rvVideos;
    this.titleBlurView = titleBlurView;
    this.titleView = titleView;
    this.tvFullScene = tvFullScene;
    this.viewGenerator = viewGenerator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAiStoryStyleDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiStoryStyleDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; inflating with it
    // true would return the parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiStoryStyleDetailsV2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup, so a break out of this block reports exactly
    // the view that was missing.
    missingId: {
      id = R.id.i;
      AiStoryGeneratorTypeView aiStoryView = ViewBindings.findChildViewById(rootView, id);
      if (aiStoryView == null) {
        break missingId;
      }

      id = R.id.t;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.f0;
      FrameLayout flAiStory = ViewBindings.findChildViewById(rootView, id);
      if (flAiStory == null) {
        break missingId;
      }

      id = R.id.V0;
      // Looked up as a plain View because the included layout's binding class decides which root
      // type it expects.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Binding the include at this point means a child missing inside the error layout fails in
      // that bind call, with that class's own message, before the header and later views are
      // searched.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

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

      id = R.id.r1;
      ImageView ivBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBg == null) {
        break missingId;
      }

      id = R.id.S1;
      ImageView ivFullScene = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScene == null) {
        break missingId;
      }

      id = R.id.E2;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.R3;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a layout root that is not a ConstraintLayout
      // throws ClassCastException here, after the earlier lookups have succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.Z4;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.t5;
      ShapeBlurView titleBlurView = ViewBindings.findChildViewById(rootView, id);
      if (titleBlurView == null) {
        break missingId;
      }

      id = R.id.u5;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.h6;
      TextView tvFullScene = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScene == null) {
        break missingId;
      }

      id = R.id.Z7;
      ConstraintLayout viewGenerator = ViewBindings.findChildViewById(rootView, id);
      if (viewGenerator == null) {
        break missingId;
      }

      // rootView_ is passed twice, once for the private root behind getRoot and once for the
      // public rootView field, and the nested binding takes the place of the raw include view.
      return new ActivityAiStoryStyleDetailsV2Binding(rootView_, aiStoryView, blurView, flAiStory,
          binding_includeError, includeHeader, ivBack, ivBlurBg, ivFullScene, ivReport, loadingView,
          rootView_, rvVideos, titleBlurView, titleView, tvFullScene, viewGenerator);
    }
    // Reached only through a break, so id names the failed lookup; for example a missing R.id.Z7
    // view yields a message ending in that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
