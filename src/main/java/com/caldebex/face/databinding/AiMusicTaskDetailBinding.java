/*
 * Collects typed references to the required views of one inflated layout. The layout holds Lottie
 * animation views, a seek bar, ConstraintLayout groups, several custom text views and an included
 * error layout from another module. inflate inflates the layout and hands the root to bind. bind
 * looks up each view in a fixed order and binds the included layout through its own binding class.
 * Only when every lookup succeeds does bind call the private constructor. A missing view ends the
 * lookups and produces a NullPointerException naming that view's resource, so no instance ever
 * holds a null field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.caldebex.face.view.gallery.AutoTruncateTextView;
import com.caldebex.face.view.gallery.FadingScrollTextView;
import com.caldebex.face.view.gallery.ShortFadingScrollTextView;
import com.caldebex.evveza.widget.VinylPlayerView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

public final class AiMusicTaskDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view. Visibility or elevation set on
   * it is applied to every view it references, so one call shows or hides that whole set.
   * failedGroup works the same way on its own set.
   */
  @NonNull
  public final Group dragGroup;

  /**
   * Typed as plain View, so only View methods are available without a cast; dragTimeSeparate and
   * lyricsMask are typed the same way.
   */
  @NonNull
  public final View dragThumb;

  @NonNull
  public final View dragTimeSeparate;

  @NonNull
  public final Group failedGroup;

  @NonNull
  public final ImageView flagShareFloatingAd;

  @NonNull
  public final AppCompatTextView floatingView;

  @NonNull
  public final ConstraintLayout floatingViewWrapper;

  /**
   * Binding for a layout from the com.evveza.domain_module package that is included here. Its inner
   * views are reached through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final ImageView ivBlurBg;

  /**
   * Typed as LottieAnimationView rather than ImageView, so animation calls can be made on it
   * without a cast; loadingLottie has the same type.
   */
  @NonNull
  public final LottieAnimationView ivFailed;

  @NonNull
  public final ImageView ivPlaceHolder;

  @NonNull
  public final ImageView ivPlayerStatus;

  /**
   * Found by R.id.K2, the same id used for ivShare in ActivityVideoResultDetailsBinding. Each
   * binding searches only under its own root, so the shared id cannot pick up a view from the
   * other layout. The same holds for ivTryAgain and R.id.V2.
   */
  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTryAgain;

  @NonNull
  public final LinearLayout llTryAgain;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final View lyricsMask;

  @NonNull
  public final AppCompatSeekBar sbPlayer;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDragCurrentTime;

  @NonNull
  public final TextView tvFailedTitle;

  @NonNull
  public final AutoTruncateTextView tvFirstLyrics;

  @NonNull
  public final TextView tvGeneratingDesc;

  @NonNull
  public final TextView tvGeneratingTitle;

  @NonNull
  public final FadingScrollTextView tvLyrics;

  @NonNull
  public final ShortFadingScrollTextView tvShortFirstLyrics;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoDragDuration;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final VinylPlayerView vinylPlayerView;

  /**
   * Private, so bind is the only way to get an instance; bind passes each argument only after that
   * view's null check has passed.
   */
  private AiMusicTaskDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Group dragGroup,
      @NonNull View dragThumb, @NonNull View dragTimeSeparate, @NonNull Group failedGroup,
      @NonNull ImageView flagShareFloatingAd, @NonNull AppCompatTextView floatingView,
      @NonNull ConstraintLayout floatingViewWrapper,
      @NonNull LayoutCommonErrorErrorBinding includeError, @NonNull ImageView ivBlurBg,
      @NonNull LottieAnimationView ivFailed, @NonNull ImageView ivPlaceHolder,
      @NonNull ImageView ivPlayerStatus, @NonNull ImageView ivShare,
      @NonNull ImageView ivTryAgain, @NonNull LinearLayout llTryAgain,
      @NonNull LottieAnimationView loadingLottie, @NonNull FrameLayout loadingView,
      @NonNull View lyricsMask, @NonNull AppCompatSeekBar sbPlayer, @NonNull TextView shareButton,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvDragCurrentTime,
      @NonNull TextView tvFailedTitle, @NonNull AutoTruncateTextView tvFirstLyrics,
      @NonNull TextView tvGeneratingDesc, @NonNull TextView tvGeneratingTitle,
      @NonNull FadingScrollTextView tvLyrics,
      @NonNull ShortFadingScrollTextView tvShortFirstLyrics, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoDragDuration, @NonNull TextView tvVideoDuration,
      @NonNull VinylPlayerView vinylPlayerView) {
    this.rootView = rootView;
    this.dragGroup = dragGroup;
    this.dragThumb = dragThumb;
    this.dragTimeSeparate = dragTimeSeparate;
    this.failedGroup = failedGroup;
    this.flagShareFloatingAd = flagShareFloatingAd;
    this.floatingView = floatingView;
    this.floatingViewWrapper = floatingViewWrapper;
    this.includeError = includeError;
    this.ivBlurBg = ivBlurBg;
    this.ivFailed = ivFailed;
    this.ivPlaceHolder = ivPlaceHolder;
    this.ivPlayerStatus = ivPlayerStatus;
    this.ivShare = ivShare;
    this.ivTryAgain = ivTryAgain;
    this.llTryAgain = llTryAgain;
    this.loadingLottie = loadingLottie;
    this.loadingView = loadingView;
    this.lyricsMask = lyricsMask;
    this.sbPlayer = sbPlayer;
    this.shareButton = shareButton;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDragCurrentTime = tvDragCurrentTime;
    this.tvFailedTitle = tvFailedTitle;
    this.tvFirstLyrics = tvFirstLyrics;
    this.tvGeneratingDesc = tvGeneratingDesc;
    this.tvGeneratingTitle = tvGeneratingTitle;
    this.tvLyrics = tvLyrics;
    this.tvShortFirstLyrics = tvShortFirstLyrics;
    this.tvTitle = tvTitle;
    this.tvVideoDragDuration = tvVideoDragDuration;
    this.tvVideoDuration = tvVideoDuration;
    this.vinylPlayerView = vinylPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMusicTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout attributes have no parent to be resolved against. Callers that know the
    // container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMusicTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attachToRoot stays false, so inflate
    // returns the layout's own root. That root is what bind needs.
    View root = inflater.inflate(R.layout.u, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // An attached root goes through the same lookups as one a caller passes to bind directly.
    return bind(root);
  }

  /**
   * rootView must be the root of this same layout and a ConstraintLayout; any other root fails in
   * one of the two ways below.
   */
  @NonNull
  public static AiMusicTaskDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every step stores the id before searching, so the throw after this block always names the
    // view whose lookup returned null. break skips all later lookups, so when several views are
    // missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.T;
      // The Group is found by id like any child view. The generic result is cast to Group on
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // the missing-view message.
      Group dragGroup = ViewBindings.findChildViewById(rootView, id);
      if (dragGroup == null) {
        break missingId;
      }

      id = R.id.U;
      View dragThumb = ViewBindings.findChildViewById(rootView, id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.V;
      View dragTimeSeparate = ViewBindings.findChildViewById(rootView, id);
      if (dragTimeSeparate == null) {
        break missingId;
      }

      id = R.id.c0;
      Group failedGroup = ViewBindings.findChildViewById(rootView, id);
      if (failedGroup == null) {
        break missingId;
      }

      id = R.id.A0;
      ImageView flagShareFloatingAd = ViewBindings.findChildViewById(rootView, id);
      if (flagShareFloatingAd == null) {
        break missingId;
      }

      id = R.id.C0;
      AppCompatTextView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.D0;
      ConstraintLayout floatingViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (floatingViewWrapper == null) {
        break missingId;
      }

      id = R.id.V0;
      // Only the include's root is checked here. The views inside it are resolved by
      // LayoutCommonErrorErrorBinding.bind, a class from another module, not by this method.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Bound immediately, so anything the nested bind throws appears before the lookups that
      // follow.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

      id = R.id.r1;
      ImageView ivBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBg == null) {
        break missingId;
      }

      id = R.id.N1;
      LottieAnimationView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.p2;
      ImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.v2;
      ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerStatus == null) {
        break missingId;
      }

      id = R.id.K2;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.V2;
      ImageView ivTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivTryAgain == null) {
        break missingId;
      }

      id = R.id.E3;
      LinearLayout llTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (llTryAgain == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.R3;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.V3;
      View lyricsMask = ViewBindings.findChildViewById(rootView, id);
      if (lyricsMask == null) {
        break missingId;
      }

      // The seek bar is kept as AppCompatSeekBar; a plain SeekBar under this id would fail the
      // cast on assignment.
      id = R.id.b5;
      AppCompatSeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.h5;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.U5;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.Y5;
      TextView tvDragCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDragCurrentTime == null) {
        break missingId;
      }

      id = R.id.d6;
      TextView tvFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTitle == null) {
        break missingId;
      }

      id = R.id.f6;
      AutoTruncateTextView tvFirstLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLyrics == null) {
        break missingId;
      }

      id = R.id.k6;
      TextView tvGeneratingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratingDesc == null) {
        break missingId;
      }

      id = R.id.l6;
      TextView tvGeneratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratingTitle == null) {
        break missingId;
      }

      id = R.id.s6;
      FadingScrollTextView tvLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvLyrics == null) {
        break missingId;
      }

      id = R.id.f7;
      ShortFadingScrollTextView tvShortFirstLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFirstLyrics == null) {
        break missingId;
      }

      id = R.id.v7;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.B7;
      TextView tvVideoDragDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDragDuration == null) {
        break missingId;
      }

      id = R.id.C7;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.n8;
      // Last lookup. Reaching the constructor call below means every earlier check passed.
      VinylPlayerView vinylPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (vinylPlayerView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new AiMusicTaskDetailBinding((ConstraintLayout) rootView, dragGroup, dragThumb,
          dragTimeSeparate, failedGroup, flagShareFloatingAd, floatingView, floatingViewWrapper,
          binding_includeError, ivBlurBg, ivFailed, ivPlaceHolder, ivPlayerStatus, ivShare,
          ivTryAgain, llTryAgain, loadingLottie, loadingView, lyricsMask, sbPlayer, shareButton,
          tvCurrentTime, tvDragCurrentTime, tvFailedTitle, tvFirstLyrics, tvGeneratingDesc,
          tvGeneratingTitle, tvLyrics, tvShortFirstLyrics, tvTitle, tvVideoDragDuration,
          tvVideoDuration, vinylPlayerView);
    }
    // getResourceName gives the package-qualified name of the id that failed, for example
    // package:id/entry, which makes the message point at the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a failed bind stops the caller instead of
    // returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
