/*
 * Binds the six child views of a layout rooted in a FrameLayout into final fields: a plain View,
 * two FrameLayouts, an ImageView, a RecyclerView and a TextView. inflate builds the view tree from
 * the layout resource and hands its root to bind, and bind can also be called on a tree that
 * already exists. Lookups run in declaration order, and the first one that returns null ends the
 * search with an exception naming that ID.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ActivityAiStoryShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so bind accepts whatever widget class carries this ID.
   */
  @NonNull
  public final View bgSettingView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvTitle;

  private ActivityAiStoryShareBinding(@NonNull FrameLayout rootView, @NonNull View bgSettingView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgSettingView = bgSettingView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.fragmentContainer = fragmentContainer;
    this.ivClose = ivClose;
    this.rvShare = rvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiStoryShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiStoryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below so bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiStoryShareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the ID that was not
    // found.
    missingId: {
      id = R.id.s;
      View bgSettingView = ViewBindings.findChildViewById(rootView, id);
      if (bgSettingView == null) {
        break missingId;
      }

      id = R.id.x0;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.F0;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.x1;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.S4;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.v7;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up; if the layout root is not a FrameLayout this throws
      // ClassCastException even though all six children were found.
      return new ActivityAiStoryShareBinding((FrameLayout) rootView, bgSettingView, flTopScrollerBar,
          fragmentContainer, ivClose, rvShare, tvTitle);
    }
    // getResourceName turns the int ID into its resource name for the message; an ID that does not
    // resolve to a resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
