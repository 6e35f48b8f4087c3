/*
 * Holds typed references to a dialog layout's FrameLayout root and its cancel and delete text
 * views, so callers need not look them up by id. Either inflate overload loads the layout and
 * hands the root to bind. bind resolves both children in order and fails fast with the resource
 * name of the first one it cannot find, and getRoot returns the same root that was passed to bind.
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

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class DialogDeleteCreationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView tvCancel;

  @NonNull
  public final FotorTextView tvDelete;

  private DialogDeleteCreationBinding(@NonNull FrameLayout rootView, @NonNull FotorTextView tvCancel,
      @NonNull FotorTextView tvDelete) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added afterwards. That way bind gets the inflated
    // layout's own root, not parent, which is what inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.dialog_delete_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteCreationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and control breaks out of
    // this block, id still names the view that was missing.
    missingId: {
      id = R.id.tv_cancel;
      FotorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      FotorTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new DialogDeleteCreationBinding((FrameLayout) rootView, tvCancel, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
