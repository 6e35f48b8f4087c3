/*
 * Binds the feed guide layout: an indicator row and a NoSwipeViewPager under a ConstraintLayout
 * root, which is also exposed as rootContent. inflate loads the actvity_feed_guide layout and
 * passes the root to bind. bind looks up the indicator and then the pager, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.caldebex.video.aiportraitgenerator.databinding;

import ai.video.generator.editor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.NoSwipeViewPager;

public final class ActvityFeedGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llGuideIndicator;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final NoSwipeViewPager viewpager;

  private ActvityFeedGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llGuideIndicator, @NonNull ConstraintLayout rootContent,
      @NonNull NoSwipeViewPager viewpager) {
    this.rootView = rootView;
    this.llGuideIndicator = llGuideIndicator;
    this.rootContent = rootContent;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityFeedGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityFeedGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.actvity_feed_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityFeedGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_guide_indicator;
      LinearLayout llGuideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llGuideIndicator == null) {
        break missingId;
      }

      // rootContent is the root view itself, so it and getRoot() return the same object, and no
      // lookup is needed or can fail here.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.viewpager;
      NoSwipeViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActvityFeedGuideBinding((ConstraintLayout) rootView, llGuideIndicator,
          rootContent, viewpager);
    }
    // id holds whichever of the two lookups failed when break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
