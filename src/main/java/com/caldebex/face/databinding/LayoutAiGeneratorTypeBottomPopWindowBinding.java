/*
 * Binds a bottom pop window layout with a FrameLayout root to five child views: a bar container, a
 * content container, two RecyclerViews and a title. inflate produces the tree from R.layout.e1 and
 * hands it to bind. bind looks up each id in turn and throws, naming the id, at the first absence.
 * The resulting fields are fixed references, and getRoot returns the FrameLayout root.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutAiGeneratorTypeBottomPopWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final RecyclerView rvRecommendImages;

  @NonNull
  public final RecyclerView rvStyleTag2;

  @NonNull
  public final TextView tvTitle;

  private LayoutAiGeneratorTypeBottomPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull LinearLayout llContentContainer,
      @NonNull RecyclerView rvRecommendImages, @NonNull RecyclerView rvStyleTag2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.llContentContainer = llContentContainer;
    this.rvRecommendImages = rvRecommendImages;
    this.rvStyleTag2 = rvStyleTag2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiGeneratorTypeBottomPopWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiGeneratorTypeBottomPopWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; the root is attached later, and only if
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.e1, parent, false);
    // With attachToParent true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiGeneratorTypeBottomPopWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields. The first null breaks out with id naming that
    // view; for instance, if R.id.x0 and R.id.J3 resolve but R.id.P4 does not, the error reports
    // R.id.P4 and the last two lookups never run.
    missingId: {
      id = R.id.x0;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.J3;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.P4;
      RecyclerView rvRecommendImages = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendImages == null) {
        break missingId;
      }

      id = R.id.T4;
      RecyclerView rvStyleTag2 = ViewBindings.findChildViewById(rootView, id);
      if (rvStyleTag2 == null) {
        break missingId;
      }

      id = R.id.v7;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new LayoutAiGeneratorTypeBottomPopWindowBinding((FrameLayout) rootView,
          flTopScrollerBar, llContentContainer, rvRecommendImages, rvStyleTag2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
