/*
 * Binds a parameter item layout whose root is a LinearLayout to its icon and name views. inflate
 * creates the tree from R.layout.d1 and forwards it to bind. bind resolves the two ids in order
 * and throws, naming the first absent one. getRoot returns that LinearLayout.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ItemVideoGeneratorParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paramIcon;

  @NonNull
  public final TextView paramName;

  private ItemVideoGeneratorParamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView paramIcon, @NonNull TextView paramName) {
    this.rootView = rootView;
    this.paramIcon = paramIcon;
    this.paramName = paramName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoGeneratorParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoGeneratorParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to the
    // parent, while the returned view stays the item root.
    View root = inflater.inflate(R.layout.d1, parent, false);
    // This branch calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoGeneratorParamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a failed lookup, control jumps past the return with id holding the failing id. For
    // example, a missing R.id.h4 leaves id at R.id.h4 even though R.id.g4 was found.
    missingId: {
      id = R.id.g4;
      ImageView paramIcon = ViewBindings.findChildViewById(rootView, id);
      if (paramIcon == null) {
        break missingId;
      }

      id = R.id.h4;
      TextView paramName = ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a view of any other type throws ClassCastException.
      return new ItemVideoGeneratorParamBinding((LinearLayout) rootView, paramIcon, paramName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
