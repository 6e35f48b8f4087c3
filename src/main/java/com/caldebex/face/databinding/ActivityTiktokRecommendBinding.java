/*
 * Gives typed access to a layout whose FrameLayout root holds a button, two image views, a
 * LinearLayout and a ConstraintLayout. Both inflate overloads build the tree and delegate to bind.
 * bind resolves the ids in order and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ActivityTiktokRecommendBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike the other bindings in this package, there is no public
   * field for the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btShare;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final ConstraintLayout dialogWrapper;

  @NonNull
  public final ImageView tiktokLogo;

  private ActivityTiktokRecommendBinding(@NonNull FrameLayout rootView, @NonNull Button btShare,
      @NonNull ImageView closeBtn, @NonNull LinearLayout contentWrapper,
      @NonNull ConstraintLayout dialogWrapper, @NonNull ImageView tiktokLogo) {
    this.rootView = rootView;
    this.btShare = btShare;
    this.closeBtn = closeBtn;
    this.contentWrapper = contentWrapper;
    this.dialogWrapper = dialogWrapper;
    this.tiktokLogo = tiktokLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTiktokRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiktokRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent.
    // When attaching is asked for, it is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiktokRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block.
    int id;
    // Success returns inside the block, so the code after it runs only after a break, with id
    // naming the lookup that failed.
    missingId: {
      id = R.id.x;
      Button btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.F;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.K;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.O;
      ConstraintLayout dialogWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dialogWrapper == null) {
        break missingId;
      }

      id = R.id.r5;
      ImageView tiktokLogo = ViewBindings.findChildViewById(rootView, id);
      if (tiktokLogo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed, so a root of another
      // type throws ClassCastException instead of the missing-view error.
      return new ActivityTiktokRecommendBinding((FrameLayout) rootView, btShare, closeBtn,
          contentWrapper, dialogWrapper, tiktokLogo);
    }
    // getResourceName yields the full package:type/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
