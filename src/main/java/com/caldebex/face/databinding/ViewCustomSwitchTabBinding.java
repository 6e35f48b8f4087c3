/*
 * Binds a layout inflated directly into a caller-supplied parent, which becomes the binding's
 * root. inflate adds the R.layout.A1 views to parent and runs bind on it; bind resolves seven ids
 * in order and throws on the first missing one.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ViewCustomSwitchTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivMode1;

  @NonNull
  public final ImageView ivMode2;

  @NonNull
  public final TextView tvMode1;

  @NonNull
  public final TextView tvMode2;

  @NonNull
  public final View viewMode1;

  @NonNull
  public final View viewMode2;

  @NonNull
  public final ImageView viewSelected;

  private ViewCustomSwitchTabBinding(@NonNull View rootView, @NonNull ImageView ivMode1,
      @NonNull ImageView ivMode2, @NonNull TextView tvMode1, @NonNull TextView tvMode2,
      @NonNull View viewMode1, @NonNull View viewMode2, @NonNull ImageView viewSelected) {
    this.rootView = rootView;
    this.ivMode1 = ivMode1;
    this.ivMode2 = ivMode2;
    this.tvMode1 = tvMode1;
    this.tvMode2 = tvMode2;
    this.viewMode1 = viewMode1;
    this.viewMode2 = viewMode2;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSwitchTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time, since the annotation alone does not reject null; nothing is inflated
    // when it fails.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because parent is non-null; parent may already hold children, and lookups
    // search all of them, so a matching id added earlier, for example by inflating twice into one
    // parent, is found before the new one.
    inflater.inflate(R.layout.A1, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomSwitchTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.f2;
      ImageView ivMode1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode1 == null) {
        break missingId;
      }

      id = R.id.g2;
      ImageView ivMode2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode2 == null) {
        break missingId;
      }

      id = R.id.u6;
      TextView tvMode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1 == null) {
        break missingId;
      }

      id = R.id.v6;
      TextView tvMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode2 == null) {
        break missingId;
      }

      id = R.id.c8;
      View viewMode1 = ViewBindings.findChildViewById(rootView, id);
      if (viewMode1 == null) {
        break missingId;
      }

      id = R.id.d8;
      View viewMode2 = ViewBindings.findChildViewById(rootView, id);
      if (viewMode2 == null) {
        break missingId;
      }

      id = R.id.j8;
      // R.id.j8 is the same id ViewBrushMenuBinding binds as a plain View; here it must be an
      // ImageView, or the assignment throws ClassCastException.
      ImageView viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View, usually the parent from inflate, is
      // accepted as root.
      return new ViewCustomSwitchTabBinding(rootView, ivMode1, ivMode2, tvMode1, tvMode2, viewMode1,
          viewMode2, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
