/*
 * Binds a FrameLayout-rooted divider item whose single required child is looked up under the same
 * id that ItemFaceStyleBinding and ItemFaceTemplateBinding use for their mask. Because there is
 * only one child, bind skips the labelled-block pattern of the other bindings and checks it
 * directly.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ItemFaceStyleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomMask;

  private ItemFaceStyleDividerBinding(@NonNull FrameLayout rootView, @NonNull View bottomMask) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceStyleDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceStyleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.K0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceStyleDividerBinding bind(@NonNull View rootView) {
    // If this returns null, the holder cannot be built, so the id's resource name is reported
    // instead.
    View bottomMask = ViewBindings.findChildViewById(rootView, R.id.v);
    if (bottomMask == null) {
      String missingId = rootView.getResources().getResourceName(R.id.v);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout fails here with ClassCastException, after the child check
    // has passed.
    return new ItemFaceStyleDividerBinding((FrameLayout) rootView, bottomMask);
  }
}
