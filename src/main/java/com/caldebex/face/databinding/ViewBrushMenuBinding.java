/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * becomes the binding's root. inflate adds the R.layout.z1 views to parent and then runs bind on
 * parent, which must then hold all three ids.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ViewBrushMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBrush;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final View viewSelected;

  private ViewBrushMenuBinding(@NonNull View rootView, @NonNull ImageView ivBrush,
      @NonNull ImageView ivEraser, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.ivBrush = ivBrush;
    this.ivEraser = ivEraser;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrushMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop null at run time, so this fails early with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the layout's views land in
    // parent; that is why bind is given parent.
    inflater.inflate(R.layout.z1, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBrushMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.u1;
      ImageView ivBrush = ViewBindings.findChildViewById(rootView, id);
      if (ivBrush == null) {
        break missingId;
      }

      id = R.id.J1;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.j8;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // No cast: the root is kept as whatever View was passed, here the parent.
      return new ViewBrushMenuBinding(rootView, ivBrush, ivEraser, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
