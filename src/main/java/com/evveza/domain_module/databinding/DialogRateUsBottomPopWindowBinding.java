/*
 * Holds direct references to the views of the dialog_rate_us_bottom_pop_window layout, so callers
 * can reach them without repeated lookups. Both inflate overloads pass the inflated root to bind.
 * bind looks up each required child by id in a fixed order and builds the instance only when all
 * eleven are found. Otherwise it throws a NullPointerException naming the first missing id. All
 * fields are final and set once in the private constructor.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

public final class DialogRateUsBottomPopWindowBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires the view it receives to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOkIcon;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final FotorTextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FotorTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private DialogRateUsBottomPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivCancelIcon,
      @NonNull ImageView ivIcon, @NonNull ImageView ivOkIcon, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llOk,
      @NonNull FotorTextView tvCancel, @NonNull TextView tvDesc, @NonNull FotorTextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivCancelIcon = ivCancelIcon;
    this.ivIcon = ivIcon;
    this.ivOkIcon = ivOkIcon;
    this.llCancel = llCancel;
    this.llContentContainer = llContentContainer;
    this.llOk = llOk;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent, while attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_rate_us_bottom_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBottomPopWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup sets id before searching, so when a lookup returns null and breaks out, id still
    // holds that view's id. For example, if only tv_desc is absent, the eight checks before it
    // pass and the break leaves id equal to R.id.tv_desc.
    missingId: {
      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.iv_cancel_icon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_ok_icon;
      ImageView ivOkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOkIcon == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      FotorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      FotorTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new DialogRateUsBottomPopWindowBinding((FrameLayout) rootView, flTopScrollerBar,
          ivCancelIcon, ivIcon, ivOkIcon, llCancel, llContentContainer, llOk, tvCancel, tvDesc,
          tvOk, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
