/*
 * Binds the task generator floating view layout, exposing the seven child views it needs as typed
 * final fields beside its ConstraintLayout root. inflate creates the layout and passes its root to
 * bind. bind resolves the children in declaration order and stops at the first missing one,
 * throwing with its resource name. Otherwise it constructs the binding around the root.
 */
package com.evveza.domain_module.databinding;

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

import com.caldebex.common.widget.CircularProgressView;
import com.evveza.domain_module.R;

import net.center.blurview.ShapeBlurView;

public final class LayoutTaskGeneratorFloatViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  /**
   * A nested ConstraintLayout inside the layout, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clTaskState;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TextView tvState;

  private LayoutTaskGeneratorFloatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeBlurView blurView, @NonNull ConstraintLayout clTaskState,
      @NonNull ImageView ivClose, @NonNull ImageView ivMore, @NonNull ImageView ivState,
      @NonNull CircularProgressView progress, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.clTaskState = clTaskState;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivState = ivState;
    this.progress = progress;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskGeneratorFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskGeneratorFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false applies the parent's layout params without attaching. The
    // addView below does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_task_generator_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskGeneratorFloatViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every null lookup breaks to the shared error path with id left on the failed view. For
    // example, a layout that has blur_view, cl_task_state and iv_close but lacks iv_more reports
    // iv_more.
    missingId: {
      id = R.id.blur_view;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cl_task_state;
      // The lookup result is assigned to a ConstraintLayout variable, so a view with this id of
      // another type fails with ClassCastException rather than being treated as missing.
      ConstraintLayout clTaskState = ViewBindings.findChildViewById(rootView, id);
      if (clTaskState == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The inflated root itself must be a ConstraintLayout for this cast to succeed.
      return new LayoutTaskGeneratorFloatViewBinding((ConstraintLayout) rootView, blurView,
          clTaskState, ivClose, ivMore, ivState, progress, tvState);
    }
    // Converts the int id to its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
