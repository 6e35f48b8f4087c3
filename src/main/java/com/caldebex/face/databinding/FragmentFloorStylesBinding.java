/*
 * Wraps a layout whose root is a FrameLayout holding one required RecyclerView, and exposes both
 * through final fields. inflate builds the tree and passes its root to bind, which casts the root
 * and then looks up the single child, throwing with that child's resource name if it is absent.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class FragmentFloorStylesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAllFloorStyle;

  private FragmentFloorStylesBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvAllFloorStyle) {
    this.root = root;
    this.rootView = rootView;
    this.rvAllFloorStyle = rvAllFloorStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFloorStylesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.V, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorStylesBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // before the RecyclerView is searched for.
    FrameLayout rootView0 = (FrameLayout) rootView;
    int id;
    missingId: {
      id = R.id.I4;
      RecyclerView rvAllFloorStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvAllFloorStyle == null) {
        break missingId;
      }

      // root and rootView receive the same FrameLayout.
      return new FragmentFloorStylesBinding((FrameLayout) rootView, rootView0, rvAllFloorStyle);
    }
    // This line is reached only when the RecyclerView lookup returned null, so id here is always
    // R.id.I4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
