/*
 * Binds a bottom pop-up window layout whose FrameLayout root holds a top bar frame, a content
 * LinearLayout, and title and prompt text views. inflate creates a standalone root from
 * layout_prompt_bottom_pop_window, optionally adds it to a parent, and then binds that root. As a
 * result, getRoot returns the inflated FrameLayout itself.
 */
package com.caldebex.face.databinding;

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

import com.caldebex.face.R;

public final class LayoutPromptBottomPopWindowBinding implements ViewBinding {
  /**
   * Narrowed to FrameLayout so getRoot can return it without a cast; the cast in bind enforces
   * this.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTitle;

  private LayoutPromptBottomPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull LinearLayout llContentContainer,
      @NonNull TextView tvPrompt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.llContentContainer = llContentContainer;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached, and the inflater has no parent
    // whose layout params it could apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is the literal false, so parent only supplies layout
    // params here. Attaching is done separately below, which lets one path serve both cases.
    View root = inflater.inflate(R.layout.layout_prompt_bottom_pop_window, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptBottomPopWindowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type throws
      // ClassCastException here, after all four children were found.
      return new LayoutPromptBottomPopWindowBinding((FrameLayout) rootView, flTopScrollerBar,
          llContentContainer, tvPrompt, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
