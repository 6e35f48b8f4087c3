/*
 * Binds a FrameLayout-rooted options window. inflate creates the layout detached, optionally adds
 * it to a parent, and passes the new root to bind. bind finds eleven child views by id and wraps
 * them with the root in a holder of final references. The root is exposed twice, once through
 * getRoot and once as the public rootView field, and both hold the same object. The first missing
 * view aborts binding with an exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutAiVideoOptionsWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llPromptTitle;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it equals what getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final RecyclerView rvPrompts;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvPromptTitle;

  private LayoutAiVideoOptionsWindowBinding(@NonNull FrameLayout rootView_,
      @NonNull ConstraintLayout clContent, @NonNull View divider,
      @NonNull FrameLayout flTopScrollerBar, @NonNull ImageView ivCopy,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llPromptTitle,
      @NonNull FrameLayout rootView, @NonNull RecyclerView rvOptions,
      @NonNull RecyclerView rvPrompts, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvPrompt, @NonNull TextView tvPromptTitle) {
    this.rootView_ = rootView_;
    this.clContent = clContent;
    this.divider = divider;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivCopy = ivCopy;
    this.llContentContainer = llContentContainer;
    this.llPromptTitle = llPromptTitle;
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.rvPrompts = rvPrompts;
    this.scrollView = scrollView;
    this.tvPrompt = tvPrompt;
    this.tvPromptTitle = tvPromptTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutAiVideoOptionsWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiVideoOptionsWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent without attaching it; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.i1, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiVideoOptionsWindowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the break leaves it naming the missing view; the search
    // stops at the first absent view in this order.
    missingId: {
      id = R.id.B;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.P;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.x0;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.y1;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.z3;
      LinearLayout llPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPromptTitle == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a root that is not a FrameLayout fails with
      // ClassCastException only when the first six lookups succeed; otherwise the missing-view
      // exception comes first.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.N4;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.O4;
      RecyclerView rvPrompts = ViewBindings.findChildViewById(rootView, id);
      if (rvPrompts == null) {
        break missingId;
      }

      id = R.id.e5;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.F6;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.M6;
      TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      // The root is cast again for the private root field; both root arguments refer to the same
      // object.
      return new LayoutAiVideoOptionsWindowBinding((FrameLayout) rootView, clContent, divider,
          flTopScrollerBar, ivCopy, llContentContainer, llPromptTitle, rootView2, rvOptions,
          rvPrompts, scrollView, tvPrompt, tvPromptTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
