/*
 * Binds the layout_show_compiarison_view layout, a FrameLayout holding a DiffEffectView2 and an
 * image view, to typed fields. inflate produces the root and hands it to bind. bind looks up the
 * two children by id and throws, naming the first that is absent. The llImageContainer field
 * refers to the same FrameLayout that getRoot returns, so callers can use either one for the
 * container.
 */
package com.evveza.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.DiffEffectView2;
import com.evveza.common_module.R;

public final class LayoutShowCompiarisonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiffEffectView2 diffEffect;

  @NonNull
  public final ImageView ivShowCreateAnim;

  @NonNull
  public final FrameLayout llImageContainer;

  private LayoutShowCompiarisonViewBinding(@NonNull FrameLayout rootView,
      @NonNull DiffEffectView2 diffEffect, @NonNull ImageView ivShowCreateAnim,
      @NonNull FrameLayout llImageContainer) {
    this.rootView = rootView;
    this.diffEffect = diffEffect;
    this.ivShowCreateAnim = ivShowCreateAnim;
    this.llImageContainer = llImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowCompiarisonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowCompiarisonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_show_compiarison_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowCompiarisonViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.diff_effect;
      DiffEffectView2 diffEffect = ViewBindings.findChildViewById(rootView, id);
      if (diffEffect == null) {
        break missingId;
      }

      // This is reached only after diff_effect resolved. If iv_show_create_anim is missing, id now
      // holds its value and the error names iv_show_create_anim rather than diff_effect.
      id = R.id.iv_show_create_anim;
      ImageView ivShowCreateAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivShowCreateAnim == null) {
        break missingId;
      }

      // The image container is the root layout itself.
      FrameLayout llImageContainer = (FrameLayout) rootView;

      // llImageContainer needs no id check because it is the root itself. findChildViewById would
      // not match the root anyway, since it searches only the root's children.
      return new LayoutShowCompiarisonViewBinding((FrameLayout) rootView, diffEffect,
          ivShowCreateAnim, llImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
