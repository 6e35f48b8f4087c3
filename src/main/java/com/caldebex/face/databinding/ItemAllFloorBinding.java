/*
 * Binds a section layout holding a title, a "more" label and a RecyclerView for the section's
 * resources. inflate creates the view tree, and bind resolves the three children by id. bind
 * throws before construction if any child is missing, so the public fields are never null.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ItemAllFloorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFloorRes;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final FotorTextView tvTitle;

  /**
   * Only reachable through bind, after every lookup has returned a view.
   */
  private ItemAllFloorBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvFloorRes,
      @NonNull TextView tvMore, @NonNull FotorTextView tvTitle) {
    this.rootView = rootView;
    this.rvFloorRes = rvFloorRes;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding manually keeps the parent's layout params on the
    // root while leaving attachment to the flag.
    View root = inflater.inflate(R.layout.F0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllFloorBinding bind(@NonNull View rootView) {
    // Records the current lookup's id; if tvMore were absent, the exception would name that id
    // rather than the RecyclerView's.
    int id;
    missingId: {
      id = R.id.J4;
      RecyclerView rvFloorRes = ViewBindings.findChildViewById(rootView, id);
      if (rvFloorRes == null) {
        break missingId;
      }

      id = R.id.z6;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.v7;
      FotorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without any lookup, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemAllFloorBinding((ConstraintLayout) rootView, rvFloorRes, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
