/*
 * Binds a create-button layout whose root is a ConstraintLayout. inflate creates it detached,
 * optionally adds it to a parent, and bind finds two text views by id beneath that root. The root
 * also serves as the flCreate field, so getRoot and flCreate return one object.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutAigcCreateBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id; bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout flCreate;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvCreateCredits;

  private LayoutAigcCreateBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flCreate, @NonNull AppCompatTextView tvCreate,
      @NonNull AppCompatTextView tvCreateCredits) {
    this.rootView = rootView;
    this.flCreate = flCreate;
    this.tvCreate = tvCreate;
    this.tvCreateCredits = tvCreateCredits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAigcCreateBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAigcCreateBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.j1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAigcCreateBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // if both text views exist.
      ConstraintLayout flCreate = (ConstraintLayout) rootView;

      // Storing id before each lookup lets the failure path below name whichever view was missing
      // first.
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

      return new LayoutAigcCreateBtnBinding((ConstraintLayout) rootView, flCreate, tvCreate,
          tvCreateCredits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
