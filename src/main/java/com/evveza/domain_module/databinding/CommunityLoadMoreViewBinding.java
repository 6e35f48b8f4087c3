/*
 * Binds the load-more footer layout: a FrameLayout root holding views for the loading, end and
 * failure states plus two text views. Either inflate overload builds the tree and passes it to
 * bind, which looks up each child by id in a fixed order and fails on the first one absent. The
 * root is exposed twice, through getRoot() and through the public rootView field, and bind passes
 * the same object for both.
 */
package com.evveza.domain_module.databinding;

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

import com.evveza.domain_module.R;

public final class CommunityLoadMoreViewBinding implements ViewBinding {
  /**
   * Backs getRoot(); holds the same view as the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout loadMoreLoadEndView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final TextView loadmoreEndTextview;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvPrompt;

  private CommunityLoadMoreViewBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout loadMoreLoadEndView, @NonNull FrameLayout loadMoreLoadFailView,
      @NonNull LinearLayout loadMoreLoadingView, @NonNull TextView loadmoreEndTextview,
      @NonNull FrameLayout rootView, @NonNull TextView tvPrompt) {
    this.rootView_ = rootView_;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadmoreEndTextview = loadmoreEndTextview;
    this.rootView = rootView;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommunityLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params; addView then attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.community_load_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLoadMoreViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id keeps the lookup that failed; for example, with the end and fail views present but
    // load_more_loading_view absent, the exception names load_more_loading_view.
    missingId: {
      id = R.id.load_more_load_end_view;
      FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.loadmore_end_textview;
      TextView loadmoreEndTextview = ViewBindings.findChildViewById(rootView, id);
      if (loadmoreEndTextview == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so a root that is not a FrameLayout throws
      // ClassCastException before tv_prompt is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new CommunityLoadMoreViewBinding((FrameLayout) rootView, loadMoreLoadEndView,
          loadMoreLoadFailView, loadMoreLoadingView, loadmoreEndTextview, rootLayout, tvPrompt);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
