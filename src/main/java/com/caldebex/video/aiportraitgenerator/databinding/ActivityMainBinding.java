/*
 * Typed holder for the main screen layout: a ConstraintLayout root plus eleven required children,
 * including a blur view, the bottom tab area, a music card, a progress bar, the home container and
 * three NavBottomButton tabs. inflate loads the activity_main layout and passes the root to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when every child is
 * found. The first absent id stops the lookup with a NullPointerException that names it.
 */
package com.caldebex.video.aiportraitgenerator.databinding;

import ai.video.generator.editor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.NavBottomButton;

import net.center.blurview.ShapeBlurView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final CardView bottomTabCard;

  @NonNull
  public final Space bottomTabHolder;

  @NonNull
  public final CardView flMusic;

  @NonNull
  public final FrameLayout flMusicHolder;

  @NonNull
  public final ProgressBar generatorProgress;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final ImageView ivNewMsg;

  @NonNull
  public final NavBottomButton llCreate;

  @NonNull
  public final NavBottomButton llHome;

  @NonNull
  public final NavBottomButton llMine;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeBlurView blurView,
      @NonNull CardView bottomTabCard, @NonNull Space bottomTabHolder, @NonNull CardView flMusic,
      @NonNull FrameLayout flMusicHolder, @NonNull ProgressBar generatorProgress,
      @NonNull FrameLayout homeContainer, @NonNull ImageView ivNewMsg,
      @NonNull NavBottomButton llCreate, @NonNull NavBottomButton llHome,
      @NonNull NavBottomButton llMine) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.bottomTabCard = bottomTabCard;
    this.bottomTabHolder = bottomTabHolder;
    this.flMusic = flMusic;
    this.flMusicHolder = flMusicHolder;
    this.generatorProgress = generatorProgress;
    this.homeContainer = homeContainer;
    this.ivNewMsg = ivNewMsg;
    this.llCreate = llCreate;
    this.llHome = llHome;
    this.llMine = llMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added by hand after inflating,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the failure path after it can still read which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.blurView;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        // break leaves the labeled block with id still set to this lookup's id; every later check
        // works the same way.
        break missingId;
      }

      id = R.id.bottomTabCard;
      CardView bottomTabCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabCard == null) {
        break missingId;
      }

      id = R.id.bottomTabHolder;
      Space bottomTabHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabHolder == null) {
        break missingId;
      }

      id = R.id.flMusic;
      CardView flMusic = ViewBindings.findChildViewById(rootView, id);
      if (flMusic == null) {
        break missingId;
      }

      id = R.id.flMusicHolder;
      FrameLayout flMusicHolder = ViewBindings.findChildViewById(rootView, id);
      if (flMusicHolder == null) {
        break missingId;
      }

      id = R.id.generatorProgress;
      ProgressBar generatorProgress = ViewBindings.findChildViewById(rootView, id);
      if (generatorProgress == null) {
        break missingId;
      }

      id = R.id.homeContainer;
      FrameLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.ivNewMsg;
      ImageView ivNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivNewMsg == null) {
        break missingId;
      }

      id = R.id.llCreate;
      NavBottomButton llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.llHome;
      NavBottomButton llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llMine;
      NavBottomButton llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, blurView, bottomTabCard,
          bottomTabHolder, flMusic, flMusicHolder, generatorProgress, homeContainer, ivNewMsg,
          llCreate, llHome, llMine);
    }
    // Example: if llHome is absent, the block exits after nine successful lookups with id equal to
    // R.id.llHome, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
