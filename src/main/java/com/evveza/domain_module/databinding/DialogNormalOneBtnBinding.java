/*
 * Binds the dialog_normal_one_btn layout, a LinearLayout root with a close image, a title, a
 * description and one text button, to final fields. inflate builds the view tree, and bind checks
 * the four children in a fixed order. bind creates the binding only if all of them exist, and
 * otherwise throws with the first missing ID's name.
 */
package com.evveza.domain_module.databinding;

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

import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

public final class DialogNormalOneBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FotorTextView tvDialogDesc;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvOk;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup returned a
   * view.
   */
  private DialogNormalOneBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull FotorTextView tvDialogDesc, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogTitle = tvDialogTitle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching, if requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.dialog_normal_one_btn, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalOneBtnBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Lookups run as close image, description, title, then OK, so if both the title and OK views
      // are missing, the title's ID is the one reported.
      id = R.id.h;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.b0;
      FotorTextView tvDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.c0;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.d0;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though all four
      // children were found.
      return new DialogNormalOneBtnBinding((LinearLayout) rootView, closeBtn, tvDialogDesc,
          tvDialogTitle, tvOk);
    }
    // id still holds the failed lookup, because each step assigns it before searching and a break
    // skips all later assignments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
