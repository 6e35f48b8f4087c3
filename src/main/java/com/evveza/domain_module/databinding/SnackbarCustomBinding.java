/*
 * Binds the custom snackbar layout, giving typed access to its icon, message text and OK text
 * under a ConstraintLayout root. inflate creates the layout and hands the root to bind, which
 * resolves the children in order and throws naming the first missing id. The root appears twice:
 * getRoot returns rootView_, and the public rootView field refers to the same object.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class SnackbarCustomBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is always the same object as the public rootView field, since bind
   * passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivSnackBar;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView snackbarCustomTv;

  @NonNull
  public final TextView tvOk;

  private SnackbarCustomBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView ivSnackBar,
      @NonNull ConstraintLayout rootView, @NonNull TextView snackbarCustomTv,
      @NonNull TextView tvOk) {
    this.rootView_ = rootView_;
    this.ivSnackBar = ivSnackBar;
    this.rootView = rootView;
    this.snackbarCustomTv = snackbarCustomTv;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SnackbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.snackbar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarCustomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_snack_bar;
      ImageView ivSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSnackBar == null) {
        break missingId;
      }

      // The cast runs only after iv_snack_bar is found. A layout missing that view reports it
      // before any ClassCastException from a root that is not a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.snackbar_custom_tv;
      TextView snackbarCustomTv = ViewBindings.findChildViewById(rootView, id);
      if (snackbarCustomTv == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The first and third arguments are the same root, so rootView_ and rootView refer to one
      // object.
      return new SnackbarCustomBinding((ConstraintLayout) rootView, ivSnackBar, rootView2,
          snackbarCustomTv, tvOk);
    }
    // id holds the lookup that failed. For example, it is tv_ok when the icon and message text
    // resolve but the OK text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
