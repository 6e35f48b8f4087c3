/*
 * Binds one image view from the layout_custom_header layout, whose views are added directly into a
 * caller-supplied parent. Unlike the other bindings here, inflate requires a parent and uses it as
 * the binding root, typed only as View.
 */
package com.evveza.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.common_module.R;

public final class LayoutCustomHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView srlClassicsProgress;

  private LayoutCustomHeaderBinding(@NonNull View rootView, @NonNull ImageView srlClassicsProgress) {
    this.rootView = rootView;
    this.srlClassicsProgress = srlClassicsProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent is the tree that
    // bind then searches.
    inflater.inflate(R.layout.layout_custom_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCustomHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.srl_classics_progress;
      ImageView srlClassicsProgress = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsProgress == null) {
        break missingId;
      }

      // No cast is made, so the root may be any ViewGroup that holds the child. A plain View has
      // no children and always reaches the throw.
      return new LayoutCustomHeaderBinding(rootView, srlClassicsProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
