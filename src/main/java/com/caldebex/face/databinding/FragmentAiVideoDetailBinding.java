/*
 * Gives typed access to the views of the R.layout.P layout, so callers never call findViewById or
 * cast. Either inflate overload inflates the layout and passes the resulting root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent;
 * otherwise it passes every view it found to the private constructor. A missing view becomes a
 * NullPointerException that names the resource, so a binding that exists has every field filled.
 * The included error layout is wrapped in its own binding, and the root serves both as getRoot's
 * result and as the clContent field.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.caldebex.face.widget.DefaultPlayerController;
import com.caldebex.evveza.widget.ListMoreTextView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

/**
 * Holds a typed reference to each view in R.layout.P that bind requires. Every field is final and
 * non-null, because a binding is only built once every listed view has been found. Callers can use
 * any field without a null check.
 */
public final class FragmentAiVideoDetailBinding implements ViewBinding {
  /**
   * Backs getRoot. bind also stores this object in clContent, because both values come from
   * casting the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this is the root itself rather than a child. bind assigns it by
   * casting rootView instead of looking up an id, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clPromptChain;

  @NonNull
  public final View dividerIndex1;

  @NonNull
  public final ImageView flagShareFloatingAd;

  @NonNull
  public final AppCompatTextView floatingView;

  @NonNull
  public final ConstraintLayout floatingViewWrapper;

  @NonNull
  public final ConstraintLayout groupFailedV2;

  /**
   * A nested binding, not a View. bind finds the included layout's root by id and wraps it with
   * LayoutCommonErrorErrorBinding.bind, so the views inside the error layout are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LottieAnimationView ivDisLike;

  @NonNull
  public final ImageView ivDisLikeCover;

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
  public final LinearLayout llPromptTitle;

  @NonNull
  public final LinearLayout llSucceedPrompt;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final DefaultPlayerController playerController;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final AppCompatSeekBar sbSmall;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final TextView tvFailedDescV2;

  @NonNull
  public final TextView tvFailedTitleV2;

  @NonNull
  public final TextView tvPrompt1;

  @NonNull
  public final TextView tvPrompt2;

  @NonNull
  public final TextView tvPromptIndex1;

  @NonNull
  public final TextView tvPromptIndex2;

  @NonNull
  public final ListMoreTextView tvSucceedPrompt;

  @NonNull
  public final TextView tvSucceedTitle;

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

  /**
   * Private, so bind is the only way to build an instance. The constructor only stores its
   * arguments and checks nothing, so it relies on bind having rejected every null first.
   */
  private FragmentAiVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clPromptChain,
      @NonNull View dividerIndex1, @NonNull ImageView flagShareFloatingAd,
      @NonNull AppCompatTextView floatingView, @NonNull ConstraintLayout floatingViewWrapper,
      @NonNull ConstraintLayout groupFailedV2, @NonNull LayoutCommonErrorErrorBinding includeError,
      @NonNull ImageView ivCopy, @NonNull LottieAnimationView ivDisLike,
      @NonNull ImageView ivDisLikeCover, @NonNull ImageView ivFailedV2,
      @NonNull LottieAnimationView ivLike, @NonNull ImageView ivLikeCover,
      @NonNull ImageView ivLoadingBg, @NonNull ImageView ivResCover,
      @NonNull ImageView ivWatermark, @NonNull ImageView ivWatermarkClosed,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llPromptTitle,
      @NonNull LinearLayout llSucceedPrompt, @NonNull LottieAnimationView loadingLottie,
      @NonNull FrameLayout loadingView, @NonNull DefaultPlayerController playerController,
      @NonNull RecyclerView rvVideos, @NonNull AppCompatSeekBar sbSmall,
      @NonNull TextView shareButton, @NonNull LinearLayout tabContainer,
      @NonNull HorizontalScrollView tabScrollView, @NonNull TextView tvFailedDescV2,
      @NonNull TextView tvFailedTitleV2, @NonNull TextView tvPrompt1, @NonNull TextView tvPrompt2,
      @NonNull TextView tvPromptIndex1, @NonNull TextView tvPromptIndex2,
      @NonNull ListMoreTextView tvSucceedPrompt, @NonNull TextView tvSucceedTitle,
      @NonNull TextView tvWaitTips, @NonNull TextView tvWaitTitle,
      @NonNull LottieAnimationView videoLoadingLottie, @NonNull PlayerView videoView,
      @NonNull ConstraintLayout waitingGeneratingContainer) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clPromptChain = clPromptChain;
    this.dividerIndex1 = dividerIndex1;
    this.flagShareFloatingAd = flagShareFloatingAd;
    this.floatingView = floatingView;
    this.floatingViewWrapper = floatingViewWrapper;
    this.groupFailedV2 = groupFailedV2;
    this.includeError = includeError;
    this.ivCopy = ivCopy;
    this.ivDisLike = ivDisLike;
    this.ivDisLikeCover = ivDisLikeCover;
    this.ivFailedV2 = ivFailedV2;
    this.ivLike = ivLike;
    this.ivLikeCover = ivLikeCover;
    this.ivLoadingBg = ivLoadingBg;
    this.ivResCover = ivResCover;
    this.ivWatermark = ivWatermark;
    this.ivWatermarkClosed = ivWatermarkClosed;
    this.llLike = llLike;
    this.llPromptTitle = llPromptTitle;
    this.llSucceedPrompt = llSucceedPrompt;
    this.loadingLottie = loadingLottie;
    this.loadingView = loadingView;
    this.playerController = playerController;
    this.rvVideos = rvVideos;
    this.sbSmall = sbSmall;
    this.shareButton = shareButton;
    this.tabContainer = tabContainer;
    this.tabScrollView = tabScrollView;
    this.tvFailedDescV2 = tvFailedDescV2;
    this.tvFailedTitleV2 = tvFailedTitleV2;
    this.tvPrompt1 = tvPrompt1;
    this.tvPrompt2 = tvPrompt2;
    this.tvPromptIndex1 = tvPromptIndex1;
    this.tvPromptIndex2 = tvPromptIndex2;
    this.tvSucceedPrompt = tvSucceedPrompt;
    this.tvSucceedTitle = tvSucceedTitle;
    this.tvWaitTips = tvWaitTips;
    this.tvWaitTitle = tvWaitTitle;
    this.videoLoadingLottie = videoLoadingLottie;
    this.videoView = videoView;
    this.waitingGeneratingContainer = waitingGeneratingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because LayoutInflater.inflate returns the parent
    // rather than the new view when it attaches, and bind needs the inflated root. A non-null
    // parent is still passed so that the root gets layout params generated by that parent.
    View root = inflater.inflate(R.layout.P, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentAiVideoDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, skipping the
    // return. id is declared outside the block, so the id that failed is still readable after the
    // jump.
    missingId: {
      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is searched.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Each step sets id before the lookup, so on a break id holds the view that was not found.
      id = R.id.D;
      // findChildViewById is generic and takes its type from the variable it is assigned to. A
      // view of another class under this id therefore fails with ClassCastException at the
      // assignment rather than returning null.
      ConstraintLayout clPromptChain = ViewBindings.findChildViewById(rootView, id);
      if (clPromptChain == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters. If several views are missing,
      // only the first in that order is reported.
      id = R.id.R;
      View dividerIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerIndex1 == null) {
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

      id = R.id.M0;
      ConstraintLayout groupFailedV2 = ViewBindings.findChildViewById(rootView, id);
      // Worked example: if every view up to floatingViewWrapper exists but none has R.id.M0, this
      // break fires with id equal to R.id.M0, and the message names that resource.
      if (groupFailedV2 == null) {
        break missingId;
      }

      id = R.id.V0;
      // Kept as a plain View because the binding stores the nested binding built from it on the
      // next step, not the view itself.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Nothing here
      // catches exceptions, so any failure it raises for its own children leaves this bind
      // unchanged.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

      id = R.id.y1;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.E1;
      LottieAnimationView ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id.F1;
      ImageView ivDisLikeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLikeCover == null) {
        break missingId;
      }

      id = R.id.P1;
      ImageView ivFailedV2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFailedV2 == null) {
        break missingId;
      }

      id = R.id.Z1;
      LottieAnimationView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.a2;
      ImageView ivLikeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeCover == null) {
        break missingId;
      }

      id = R.id.b2;
      ImageView ivLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingBg == null) {
        break missingId;
      }

      id = R.id.F2;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.k3;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.l3;
      ImageView ivWatermarkClosed = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkClosed == null) {
        break missingId;
      }

      id = R.id.x3;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.z3;
      LinearLayout llPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPromptTitle == null) {
        break missingId;
      }

      id = R.id.C3;
      LinearLayout llSucceedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llSucceedPrompt == null) {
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

      id = R.id.n4;
      DefaultPlayerController playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      // Every search starts from rootView rather than from a view found earlier, so how deeply a
      // view is nested affects only the search, not the result.
      id = R.id.Z4;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.c5;
      AppCompatSeekBar sbSmall = ViewBindings.findChildViewById(rootView, id);
      if (sbSmall == null) {
        break missingId;
      }

      id = R.id.h5;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.k5;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.m5;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      id = R.id.c6;
      TextView tvFailedDescV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedDescV2 == null) {
        break missingId;
      }

      id = R.id.e6;
      TextView tvFailedTitleV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTitleV2 == null) {
        break missingId;
      }

      id = R.id.G6;
      TextView tvPrompt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt1 == null) {
        break missingId;
      }

      id = R.id.H6;
      TextView tvPrompt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt2 == null) {
        break missingId;
      }

      id = R.id.K6;
      TextView tvPromptIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptIndex1 == null) {
        break missingId;
      }

      id = R.id.L6;
      TextView tvPromptIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptIndex2 == null) {
        break missingId;
      }

      id = R.id.o7;
      ListMoreTextView tvSucceedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvSucceedPrompt == null) {
        break missingId;
      }

      id = R.id.p7;
      TextView tvSucceedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSucceedTitle == null) {
        break missingId;
      }

      id = R.id.F7;
      TextView tvWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTips == null) {
        break missingId;
      }

      id = R.id.G7;
      TextView tvWaitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTitle == null) {
        break missingId;
      }

      id = R.id.P7;
      LottieAnimationView videoLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingLottie == null) {
        break missingId;
      }

      id = R.id.Q7;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.q8;
      // The last required view; reaching the return below means all of them were found.
      ConstraintLayout waitingGeneratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingGeneratingContainer == null) {
        break missingId;
      }

      // rootView is cast again here even though clContent holds the same cast, so the private root
      // field and clContent reference one object.
      return new FragmentAiVideoDetailBinding((ConstraintLayout) rootView, clContent,
          clPromptChain, dividerIndex1, flagShareFloatingAd, floatingView, floatingViewWrapper,
          groupFailedV2, binding_includeError, ivCopy, ivDisLike, ivDisLikeCover, ivFailedV2,
          ivLike, ivLikeCover, ivLoadingBg, ivResCover, ivWatermark, ivWatermarkClosed, llLike,
          llPromptTitle, llSucceedPrompt, loadingLottie, loadingView, playerController, rvVideos,
          sbSmall, shareButton, tabContainer, tabScrollView, tvFailedDescV2, tvFailedTitleV2,
          tvPrompt1, tvPrompt2, tvPromptIndex1, tvPromptIndex2, tvSucceedPrompt, tvSucceedTitle,
          tvWaitTips, tvWaitTitle, videoLoadingLottie, videoView, waitingGeneratingContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws Resources.NotFoundException if those
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with an unfilled non-null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
