/*
 * Binds the material_alert_dialog_progress layout, a FrameLayout with a message text view and a
 * MaterialProgressBar, to typed fields. bind checks the message first and then the progress bar,
 * and throws naming the first id it cannot find.
 */
package com.evveza.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.common_module.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class MaterialAlertDialogProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView message;

  @NonNull
  public final MaterialProgressBar progress;

  private MaterialAlertDialogProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView message, @NonNull MaterialProgressBar progress) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialAlertDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialAlertDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, then added with addView. A
    // null parent is therefore allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.material_alert_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialAlertDialogProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.message;
      FotorTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The progress bar uses the framework id android.R.id.progress rather than a module id. If
      // it is missing, getResourceName reports it as android:id/progress.
      id = android.R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Both children must be present. The message view's type is fixed by the lookup's
      // assignment, so a view with that id of another type throws ClassCastException.
      return new MaterialAlertDialogProgressBinding((FrameLayout) rootView, message, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
