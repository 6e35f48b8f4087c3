/*
 * Binds the views of the AI story task details fragment layout and holds typed references to them.
 * The inflate methods inflate the layout and pass its root to bind. bind looks up each required
 * child by id, wraps the included error layout in its own binding, and hands everything to the
 * private constructor. The result is an immutable holder whose getRoot returns the layout root. If
 * any required view is absent, bind throws instead of returning a partly filled binding.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.face.R;
import com.caldebex.face.widget.AiStoryGeneratorView;
import com.caldebex.face.widget.DefaultPlayerController;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

/**
 * Every field is final and set exactly once in the constructor, so a binding never changes which
 * views it points to. A fresh inflate or bind call is needed to get references to a newly inflated
 * layout.
 */
public final class FragmentAiStoryTaskDetailsBinding implements ViewBinding {
  /**
   * Backing field for getRoot. bind stores the same ConstraintLayout here and in the public
   * rootView field, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AiStoryGeneratorView aiStoryView;

  @NonNull
  public final FrameLayout flAiStory;

  @NonNull
  public final LinearGradientTextView floatingView;

  @NonNull
  public final ConstraintLayout floatingViewWrapper;

  /**
   * Typed as a plain View because the lookup in bind only requires a view with this id to exist,
   * not any particular subclass.
   */
  @NonNull
  public final View fullSeek;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
   * references. Changing this field's visibility therefore changes every referenced view together.
   */
  @NonNull
  public final Group groupFailedV2;

  /**
   * Unlike the other fields, this holds a nested binding for an included layout rather than a
   * View. Reach the included views through its own fields, and its root through its getRoot.
   */
  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final LottieAnimationView ivDisLike;

  @NonNull
  public final ImageView ivDisLikeCover;

  @NonNull
  public final ImageView ivFailedBg;

  @NonNull
  public final ImageView ivFailedV2;

  @NonNull
  public final LottieAnimationView ivLike;

  @NonNull
  public final ImageView ivLikeCover;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final ImageView ivWatermarkClosed;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final DefaultPlayerController playerController;

  /**
   * Same object as rootView_ and getRoot(). It is exposed as a public field because bind passes
   * the cast root view into both constructor slots.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final AppCompatSeekBar sbSmall;

  @NonNull
  public final TextView tvFailedDescV2;

  @NonNull
  public final TextView tvFailedTitleV2;

  @NonNull
  public final TextView tvWaitTips;

  @NonNull
  public final TextView tvWaitTitle;

  @NonNull
  public final LottieAnimationView videoLoadingLottie;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final ConstraintLayout waitingGeneratingContainer;

  private FragmentAiStoryTaskDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AiStoryGeneratorView aiStoryView, @NonNull FrameLayout flAiStory,
      @NonNull LinearGradientTextView floatingView, @NonNull ConstraintLayout floatingViewWrapper,
      @NonNull View fullSeek, @NonNull Group groupFailedV2,
      @NonNull LayoutCommonErrorErrorBinding includeError, @NonNull LottieAnimationView ivDisLike,
      @NonNull ImageView ivDisLikeCover, @NonNull ImageView ivFailedBg,
      @NonNull ImageView ivFailedV2, @NonNull LottieAnimationView ivLike,
      @NonNull ImageView ivLikeCover, @NonNull ImageView ivLoadingBg, @NonNull ImageView ivResCover,
      @NonNull ImageView ivWatermark, @NonNull ImageView ivWatermarkClosed,
      @NonNull LinearLayout llLike, @NonNull LottieAnimationView loadingLottie,
      @NonNull FrameLayout loadingView, @NonNull DefaultPlayerController playerController,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvVideos,
      @NonNull AppCompatSeekBar sbSmall, @NonNull TextView tvFailedDescV2,
      @NonNull TextView tvFailedTitleV2, @NonNull TextView tvWaitTips, @NonNull TextView tvWaitTitle,
      @NonNull LottieAnimationView videoLoadingLottie, @NonNull PlayerView videoView,
      @NonNull ConstraintLayout waitingGeneratingContainer) {
    this.rootView_ = rootView_;
    this.aiStoryView = aiStoryView;
    this.flAiStory = flAiStory;
    this.floatingView = floatingView;
    this.floatingViewWrapper = floatingViewWrapper;
    this.fullSeek = fullSeek;
    this.groupFailedV2 = groupFailedV2;
    this.includeError = includeError;
    this.ivDisLike = ivDisLike;
    this.ivDisLikeCover = ivDisLikeCover;
    this.ivFailedBg = ivFailedBg;
    this.ivFailedV2 = ivFailedV2;
    this.ivLike = ivLike;
    this.ivLikeCover = ivLikeCover;
    this.ivLoadingBg = ivLoadingBg;
    this.ivResCover = ivResCover;
    this.ivWatermark = ivWatermark;
    this.ivWatermarkClosed = ivWatermarkClosed;
    this.llLike = llLike;
    this.loadingLottie = loadingLottie;
    this.loadingView = loadingView;
    this.playerController = playerController;
    this.rootView = rootView;
    this.rvVideos = rvVideos;
    this.sbSmall = sbSmall;
    this.tvFailedDescV2 = tvFailedDescV2;
    this.tvFailedTitleV2 = tvFailedTitleV2;
    this.tvWaitTips = tvWaitTips;
    this.tvWaitTitle = tvWaitTitle;
    this.videoLoadingLottie = videoLoadingLottie;
    this.videoView = videoView;
    this.waitingGeneratingContainer = waitingGeneratingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured at bind time. This is the view a fragment would hand back as its
    // content view.
    return rootView_;
  }

  @NonNull
  public static FragmentAiStoryTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not generated from any parent, and
    // the new view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiStoryTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false. That way it returns the layout's own
    // root rather than the parent, and bind receives the right view. When the caller asks for
    // attachment, it is done by hand below.
    View root = inflater.inflate(R.layout.fragment_ai_story_task_details, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView would otherwise throw
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiStoryTaskDetailsBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up. When a lookup fails and control breaks out of
    // the block, it still names the missing view for the error message.
    int id;
    // Labeled block: any break missingId skips the constructor call and the return, and jumps
    // straight to the exception code after the block. Reaching the end of the block normally is
    // impossible because it ends in a return.
    missingId: {
      id = R.id.ai_story_view;
      // A null result means the layout has no view with this id under rootView. The assignment to
      // the typed local is unchecked, so a view of another class with this id would fail with a
      // ClassCastException rather than through missingId.
      AiStoryGeneratorView aiStoryView = ViewBindings.findChildViewById(rootView, id);
      if (aiStoryView == null) {
        break missingId;
      }

      id = R.id.fl_ai_story;
      FrameLayout flAiStory = ViewBindings.findChildViewById(rootView, id);
      if (flAiStory == null) {
        break missingId;
      }

      id = R.id.floating_view;
      LinearGradientTextView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.floating_view_wrapper;
      ConstraintLayout floatingViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (floatingViewWrapper == null) {
        break missingId;
      }

      id = R.id.full_seek;
      View fullSeek = ViewBindings.findChildViewById(rootView, id);
      if (fullSeek == null) {
        break missingId;
      }

      id = R.id.group_failed_v2;
      Group groupFailedV2 = ViewBindings.findChildViewById(rootView, id);
      if (groupFailedV2 == null) {
        break missingId;
      }

      id = R.id.include_error;
      // The include is found by the id on its include tag, which becomes the id of the included
      // root view. Only presence is checked here.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, which performs its own lookups for the views
      // inside the include. A failure there surfaces from that call, not through the missingId
      // label.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

      id = R.id.iv_dis_like;
      LottieAnimationView ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id.iv_dis_like_cover;
      ImageView ivDisLikeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLikeCover == null) {
        break missingId;
      }

      id = R.id.iv_failed_bg;
      ImageView ivFailedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFailedBg == null) {
        break missingId;
      }

      id = R.id.iv_failed_v2;
      ImageView ivFailedV2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFailedV2 == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LottieAnimationView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_like_cover;
      ImageView ivLikeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeCover == null) {
        break missingId;
      }

      id = R.id.iv_loading_bg;
      ImageView ivLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingBg == null) {
        break missingId;
      }

      id = R.id.iv_res_cover;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.iv_watermark_closed;
      ImageView ivWatermarkClosed = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkClosed == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields are declared, so the id that breaks out is the
      // first missing one in that order. For example, if both iv_like and rv_videos were absent,
      // the error would name iv_like.
      id = R.id.player_controller;
      DefaultPlayerController playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      // The root view itself is exposed as the rootView field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // By this point the root has already been cast to ConstraintLayout. A root of any other
      // class throws a ClassCastException before the remaining lookups run.
      id = R.id.rv_videos;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.sb_small;
      AppCompatSeekBar sbSmall = ViewBindings.findChildViewById(rootView, id);
      if (sbSmall == null) {
        break missingId;
      }

      id = R.id.tv_failed_desc_v2;
      TextView tvFailedDescV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedDescV2 == null) {
        break missingId;
      }

      id = R.id.tv_failed_title_v2;
      TextView tvFailedTitleV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTitleV2 == null) {
        break missingId;
      }

      id = R.id.tv_wait_tips;
      TextView tvWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTips == null) {
        break missingId;
      }

      id = R.id.tv_wait_title;
      TextView tvWaitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTitle == null) {
        break missingId;
      }

      id = R.id.video_loading_lottie;
      LottieAnimationView videoLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingLottie == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.waiting_generating_container;
      ConstraintLayout waitingGeneratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingGeneratingContainer == null) {
        break missingId;
      }

      // rootLayout appears twice in this argument list: once for the private rootView_ behind
      // getRoot and once for the public rootView field.
      return new FragmentAiStoryTaskDetailsBinding(rootLayout, aiStoryView,
          flAiStory, floatingView, floatingViewWrapper, fullSeek, groupFailedV2,
          binding_includeError, ivDisLike, ivDisLikeCover, ivFailedBg, ivFailedV2, ivLike,
          ivLikeCover, ivLoadingBg, ivResCover, ivWatermark, ivWatermarkClosed, llLike, loadingLottie,
          loadingView, playerController, rootLayout, rvVideos, sbSmall, tvFailedDescV2, tvFailedTitleV2,
          tvWaitTips, tvWaitTitle, videoLoadingLottie, videoView, waitingGeneratingContainer);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry. For
    // example, a missing fl_ai_story yields a name ending in id/fl_ai_story. The message then
    // identifies the view by name rather than by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A layout that lacks any required view fails fast here, so callers
    // can use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
