/*
 * Gives typed access to a share dialog layout: a FrameLayout root, a top bar frame and a
 * RecyclerView. The inflate overloads produce the root view and delegate to bind. bind must find
 * both children before it constructs the binding; otherwise it throws, naming the missing id.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class DialogGalleryShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final RecyclerView rvShare;

  private DialogGalleryShareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull RecyclerView rvShare) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.rvShare = rvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalleryShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gallery_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalleryShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      return new DialogGalleryShareBinding((FrameLayout) rootView, flTopScrollerBar, rvShare);
    }
    // Reached only through a break, while id holds the id whose lookup returned null;
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
