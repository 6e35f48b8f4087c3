/*
 * Wraps the layout_upload_image layout in a binding that exposes only its root view, with no child
 * fields. inflate merges the layout into the given parent and binds that parent, so the parent is
 * the root.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caldebex.face.R;

public final class LayoutUploadImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutUploadImageBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadImageBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure bind reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutUploadImageBinding(rootView);
  }

  @NonNull
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_upload_image, parent);
    return bind(parent);
  }
}
