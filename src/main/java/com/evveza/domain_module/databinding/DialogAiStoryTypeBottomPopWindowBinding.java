/*
 * Binds a story-type pop-up layout: a FrameLayout root with a blur view from an external library,
 * a media3 PlayerView, a nickname EditText, cover and button-group ConstraintLayouts, and text
 * views for title, nickname description, cancel and two full-scene labels. Either inflate overload
 * builds the tree and passes it to bind, which looks up fourteen children by id in a fixed order
 * and throws on the first that is missing. The class only holds references; it reads no text and
 * sets no listeners itself.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

import net.center.blurview.ShapeBlurView;

public final class DialogAiStoryTypeBottomPopWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final ConstraintLayout buttonGroupLayout;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivResCover;

  /**
   * Shares the ll_content_container id with a LinearLayout field in
   * DialogAiStoryBottomPopWindowBinding, but here the view must be a ConstraintLayout, or the cast
   * on lookup fails.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final FotorTextView tvCancel;

  @NonNull
  public final FotorTextView tvFullCredits;

  @NonNull
  public final FotorTextView tvFullFree;

  @NonNull
  public final TextView tvNickNameDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final LinearLayout viewFullScene;

  /**
   * Private; every argument reaches it only after bind has found it, so no field is ever null.
   */
  private DialogAiStoryTypeBottomPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeBlurView blurView, @NonNull ConstraintLayout buttonGroupLayout,
      @NonNull ConstraintLayout coverLayout, @NonNull EditText etNickname,
      @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivResCover,
      @NonNull ConstraintLayout llContentContainer, @NonNull FotorTextView tvCancel,
      @NonNull FotorTextView tvFullCredits, @NonNull FotorTextView tvFullFree,
      @NonNull TextView tvNickNameDesc, @NonNull TextView tvTitle, @NonNull PlayerView videoView,
      @NonNull LinearLayout viewFullScene) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonGroupLayout = buttonGroupLayout;
    this.coverLayout = coverLayout;
    this.etNickname = etNickname;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivResCover = ivResCover;
    this.llContentContainer = llContentContainer;
    this.tvCancel = tvCancel;
    this.tvFullCredits = tvFullCredits;
    this.tvFullFree = tvFullFree;
    this.tvNickNameDesc = tvNickNameDesc;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
    this.viewFullScene = viewFullScene;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiStoryTypeBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiStoryTypeBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the separate addView attaches the root, so
    // passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ai_story_type_bottom_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiStoryTypeBottomPopWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the lookup in progress when a break happens; for example, with blur_view,
    // button_group_layout and cover_layout found but et_nickname missing, the message names
    // et_nickname.
    missingId: {
      id = R.id.blur_view;
      // findChildViewById returns a generic type, so the assignment casts to ShapeBlurView and a
      // different view class under blur_view throws ClassCastException.
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.button_group_layout;
      ConstraintLayout buttonGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupLayout == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      ConstraintLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      // The nickname field is required; a tree without et_nickname cannot be bound, even if the
      // caller never uses that field.
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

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

      id = R.id.ll_content_container;
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      FotorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_full_credits;
      FotorTextView tvFullCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvFullCredits == null) {
        break missingId;
      }

      id = R.id.tv_full_free;
      FotorTextView tvFullFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFullFree == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_desc;
      TextView tvNickNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_full_scene;
      // Last lookup; control reaches the return only once view_full_scene is found.
      LinearLayout viewFullScene = ViewBindings.findChildViewById(rootView, id);
      if (viewFullScene == null) {
        break missingId;
      }

      // The root cast happens only here, after all fourteen lookups succeed, so a non-FrameLayout
      // root surfaces as ClassCastException.
      return new DialogAiStoryTypeBottomPopWindowBinding((FrameLayout) rootView, blurView,
          buttonGroupLayout, coverLayout, etNickname, flTopScrollerBar, ivResCover,
          llContentContainer, tvCancel, tvFullCredits, tvFullFree, tvNickNameDesc, tvTitle, videoView,
          viewFullScene);
    }
    // getResourceName yields the id's full package:type/entry name for the message; an id unknown
    // to these resources makes it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
