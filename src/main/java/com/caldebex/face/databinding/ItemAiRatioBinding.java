/*
 * Binds a layout with a ConstraintLayout root and three required children: ivRatio, ivSelected and
 * the AppCompatTextView tvName. Both inflate overloads end in bind, which fetches each child by
 * id. It stops at the first one missing, and otherwise returns a holder whose fields are the found
 * views.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ItemAiRatioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemAiRatioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRatio,
      @NonNull ImageView ivSelected, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivRatio = ivRatio;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToParent false, so the inflater returns the layout root itself
    // rather than the parent. That root is what bind must receive.
    View root = inflater.inflate(R.layout.s0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiRatioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.A2;
      ImageView ivRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivRatio == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.B6;
      // The result type comes from the assignment. A view with id B6 that is not an
      // AppCompatTextView therefore fails with ClassCastException rather than with the
      // missing-view exception below.
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root of the wrong type.
      return new ItemAiRatioBinding((ConstraintLayout) rootView, ivRatio, ivSelected, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
