/*
 * Binds a layout with a ConstraintLayout root and three required descendants: a plain view, an
 * ImageView and an inner ConstraintLayout, plus a RecyclerView. inflate passes the fresh root to
 * bind, which looks up each id in a fixed order and builds the holder only when all are found. The
 * root is reachable both through getRoot and the public rootView field.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class FragmentAiInputHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final ImageView ivDeleteAllHistory;

  @NonNull
  public final ConstraintLayout llHistory;

  /**
   * Holds the same object as rootView_, because both are filled from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistory;

  private FragmentAiInputHistoryBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View bottomMask, @NonNull ImageView ivDeleteAllHistory,
      @NonNull ConstraintLayout llHistory, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistory) {
    this.rootView_ = rootView_;
    this.bottomMask = bottomMask;
    this.ivDeleteAllHistory = ivDeleteAllHistory;
    this.llHistory = llHistory;
    this.rootView = rootView;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentAiInputHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiInputHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root that bind expects. Attaching is
    // done by hand afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiInputHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that failed. For
    // example, if the image view is absent, the message names R.id.B1 and the later lookups never
    // run.
    missingId: {
      id = R.id.v;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.B1;
      ImageView ivDeleteAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAllHistory == null) {
        break missingId;
      }

      id = R.id.u3;
      ConstraintLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      // The root comes from casting the argument, not from a lookup, so it cannot be missing. A
      // root of another type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.K4;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      return new FragmentAiInputHistoryBinding((ConstraintLayout) rootView, bottomMask,
          ivDeleteAllHistory, llHistory, rootLayout, rvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
