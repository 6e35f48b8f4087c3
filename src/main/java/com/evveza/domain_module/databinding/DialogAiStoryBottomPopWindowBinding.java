/*
 * Binds a bottom pop-up layout with a FrameLayout root, a media3 PlayerView, a cover image, title
 * and description text, and cancel and confirm areas, each with its own text view, plus credits
 * and free labels. Either inflate overload builds the tree and calls bind, which resolves twelve
 * children by id in a fixed order and throws on the first one missing. Fields are final and set
 * only by the private constructor, so a binding stays tied to the tree it was built from.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

public final class DialogAiStoryBottomPopWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final FotorTextView tvCancel;

  @NonNull
  public final FotorTextView tvCredits;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FotorTextView tvFree;

  @NonNull
  public final FotorTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private DialogAiStoryBottomPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivResCover,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llContentContainer,
      @NonNull LinearLayout llOk, @NonNull FotorTextView tvCancel, @NonNull FotorTextView tvCredits,
      @NonNull TextView tvDesc, @NonNull FotorTextView tvFree, @NonNull FotorTextView tvOk,
      @NonNull TextView tvTitle, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivResCover = ivResCover;
    this.llCancel = llCancel;
    this.llContentContainer = llContentContainer;
    this.llOk = llOk;
    this.tvCancel = tvCancel;
    this.tvCredits = tvCredits;
    this.tvDesc = tvDesc;
    this.tvFree = tvFree;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiStoryBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiStoryBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent supplies layout params only;
    // addView below then attaches, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ai_story_bottom_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiStoryBottomPopWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id keeps the lookup in progress; for example, if tv_ok is found but tv_title is not, the
    // break skips the return and the exception names tv_title.
    missingId: {
      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.iv_res_cover;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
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
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under tv_cancel throws ClassCastException rather than the
      // missing-view error.
      FotorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_credits;
      FotorTextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_free;
      FotorTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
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

      id = R.id.video_view;
      // The player view is required like every other child; a tree without video_view cannot be
      // bound at all.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed, so a wrong root type shows up as
      // ClassCastException here.
      return new DialogAiStoryBottomPopWindowBinding((FrameLayout) rootView, flTopScrollerBar,
          ivResCover, llCancel, llContentContainer, llOk, tvCancel, tvCredits, tvDesc, tvFree, tvOk,
          tvTitle, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
