/*
 * Binds an inflated layout whose FrameLayout root holds two text buttons, a title, a description,
 * a container and a divider, exposing them through final fields. inflate inflates the layout and
 * passes the root to bind, which checks the six children in order and builds the binding only when
 * all are present. The root is stored twice: privately for getRoot and publicly as rootView.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

public final class DialogIosThemeTwoButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Typed as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View btnDivider;

  @NonNull
  public final LinearLayout guideDlgContainer;

  @NonNull
  public final FotorTextView okBtn;

  /**
   * The same object as rootLayout, so a change made through either reference affects one view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FotorTextView tvCancel;

  @NonNull
  public final FotorTextView tvDesc;

  @NonNull
  public final FotorTextView tvTitle;

  private DialogIosThemeTwoButtonBinding(@NonNull FrameLayout rootLayout, @NonNull View btnDivider,
      @NonNull LinearLayout guideDlgContainer, @NonNull FotorTextView okBtn,
      @NonNull FrameLayout rootView, @NonNull FotorTextView tvCancel, @NonNull FotorTextView tvDesc,
      @NonNull FotorTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnDivider = btnDivider;
    this.guideDlgContainer = guideDlgContainer;
    this.okBtn = okBtn;
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns rootLayout, which is identical to the public rootView field.
    return rootLayout;
  }

  @NonNull
  public static DialogIosThemeTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosThemeTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.d, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosThemeTwoButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.e;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout guideDlgContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideDlgContainer == null) {
        break missingId;
      }

      id = R.id.K;
      FotorTextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root view doubles as the public rootView field.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // The cast above runs after the first three checks. A non-FrameLayout root missing okBtn
      // still ends in the missing-view exception, while one with all three present fails with
      // ClassCastException before tvCancel is looked up.
      id = R.id.Q;
      FotorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.U;
      FotorTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.Y;
      FotorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passing rootFrame in both the first and fifth positions is what makes getRoot() and the
      // rootView field return one view.
      return new DialogIosThemeTwoButtonBinding(rootFrame, btnDivider,
          guideDlgContainer, okBtn, rootFrame, tvCancel, tvDesc, tvTitle);
    }
    // Only a break reaches here, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
