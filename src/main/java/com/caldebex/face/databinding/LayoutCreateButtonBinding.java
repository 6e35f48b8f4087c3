/*
 * Binds two text views from a create-button layout that is inflated directly into a
 * caller-supplied parent, which then acts as the binding's root. bind looks both views up by id
 * and fails on the first one it cannot find.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutCreateButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvCreateCredits;

  private LayoutCreateButtonBinding(@NonNull View rootView, @NonNull AppCompatTextView tvCreate,
      @NonNull AppCompatTextView tvCreateCredits) {
    this.rootView = rootView;
    this.tvCreate = tvCreate;
    this.tvCreateCredits = tvCreateCredits;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during inflation, so parent is what bind searches.
    inflater.inflate(R.layout.k1, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCreateButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // LayoutAigcCreateBtnBinding looks up the same two id fields; the two bindings differ in how
      // the root is obtained.
      id = R.id.Q5;
      AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.R5;
      AppCompatTextView tvCreateCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCredits == null) {
        break missingId;
      }

      return new LayoutCreateButtonBinding(rootView, tvCreate, tvCreateCredits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
