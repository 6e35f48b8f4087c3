/*
 * Binds R.layout.dialog_sub_success to typed fields. The layout is FrameLayout-rooted and holds a
 * button text, a content text, a Lottie animation and a LinearLayout. bind looks up the four
 * children in order and throws naming the first missing one. On success it casts the root and
 * stores it twice, privately for getRoot and publicly as rootView. inflate only produces a root
 * and then defers to bind.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.pay_module.R;

public final class DialogSubSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final LottieAnimationView ivLottieAnim;

  @NonNull
  public final LinearLayout rf1;

  /**
   * Public alias of the root: bind passes the same FrameLayout here as it does to rootView_, so
   * this always equals getRoot().
   */
  @NonNull
  public final FrameLayout rootView;

  private DialogSubSuccessBinding(@NonNull FrameLayout rootView_, @NonNull TextView dialogBtn,
      @NonNull TextView dialogContent, @NonNull LottieAnimationView ivLottieAnim,
      @NonNull LinearLayout rf1, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.dialogBtn = dialogBtn;
    this.dialogContent = dialogContent;
    this.ivLottieAnim = ivLottieAnim;
    this.rf1 = rf1;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogSubSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sub_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubSuccessBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Children are checked in this order before the root cast, so a missing child is reported
      // even when the root has the wrong type.
      id = R.id.dialog_btn;
      TextView dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_lottie_anim;
      LottieAnimationView ivLottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLottieAnim == null) {
        break missingId;
      }

      id = R.id.rf_1;
      LinearLayout rf1 = ViewBindings.findChildViewById(rootView, id);
      if (rf1 == null) {
        break missingId;
      }

      // Cast rather than looked up, since the root itself is not among the views findChildViewById
      // searches; the cast throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new DialogSubSuccessBinding((FrameLayout) rootView, dialogBtn, dialogContent,
          ivLottieAnim, rf1, rootView_);
    }
    // Converts the ID that failed into its package:id/name form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
