/*
 * Holds direct references to four child views of one inflated layout so screens can use them
 * without looking them up again. A caller either uses inflate, which builds the view tree from the
 * layout resource and passes its root to bind, or calls bind on a tree it already has. bind checks
 * the children in a fixed order and builds the holder only when all four exist. Otherwise it
 * throws a NullPointerException naming the first id that was not found.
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

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ActivityFaceGeneratorResultFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorDesc;

  @NonNull
  public final FotorTextView tvRetry;

  @NonNull
  public final View viewErrorBtn;

  /**
   * Private, so bind is the only way to get an instance and every field is known to be non-null.
   */
  private ActivityFaceGeneratorResultFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivError, @NonNull TextView tvErrorDesc, @NonNull FotorTextView tvRetry,
      @NonNull View viewErrorBtn) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.tvErrorDesc = tvErrorDesc;
    this.tvRetry = tvRetry;
    this.viewErrorBtn = viewErrorBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceGeneratorResultFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceGeneratorResultFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout's own root. A given
    // parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceGeneratorResultFailedBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as an early exit: each break leaves id at the lookup that failed and
    // skips straight to the throw after the block.
    missingId: {
      id = R.id.K1;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.a6;
      TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc == null) {
        break missingId;
      }

      id = R.id.W6;
      FotorTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.Y7;
      View viewErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new ActivityFaceGeneratorResultFailedBinding((ConstraintLayout) rootView, ivError,
          tvErrorDesc, tvRetry, viewErrorBtn);
    }
    // getResourceName turns the failed numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
