/*
 * Binds the dialog_bottom_music_crop layout: a FrameLayout root and eight required children,
 * namely a FrameLayout, a LinearLayout, three ImageViews and three TextViews. Either inflate
 * overload builds the tree and passes it to bind, which can also wrap a tree inflated elsewhere.
 * bind looks up each child in a fixed order and calls the private constructor only after all are
 * found. A missing child throws before construction, so no field of an instance is ever null.
 */
package com.caldebex.face.databinding;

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

import com.caldebex.face.R;

public final class DialogBottomMusicCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivPlayerStatus;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSelectDuration;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomMusicCropBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivApply,
      @NonNull ImageView ivCancel, @NonNull ImageView ivPlayerStatus,
      @NonNull LinearLayout llContentContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvSelectDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivApply = ivApply;
    this.ivCancel = ivCancel;
    this.ivPlayerStatus = ivPlayerStatus;
    this.llContentContainer = llContentContainer;
    this.tvDesc = tvDesc;
    this.tvSelectDuration = tvSelectDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMusicCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to resolve them against, the root's layout_ attributes yield no layout
    // params, and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMusicCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_music_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMusicCropBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the first missing ID in the
    // order flTopScrollerBar, ivApply, ivCancel and so on. Views after that one are never
    // searched.
    missingId: {
      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.iv_apply;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_player_status;
      ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerStatus == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_select_duration;
      TextView tvSelectDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a tree whose root is not a
      // FrameLayout fails here with ClassCastException rather than with the missing-ID error.
      return new DialogBottomMusicCropBinding((FrameLayout) rootView, flTopScrollerBar, ivApply,
          ivCancel, ivPlayerStatus, llContentContainer, tvDesc, tvSelectDuration, tvTitle);
    }
    // getResourceName yields the full package:type/entry name. For example, a missing iv_cancel
    // produces a message ending in its id/iv_cancel entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
