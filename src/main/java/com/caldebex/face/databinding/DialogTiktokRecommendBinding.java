/*
 * Binds a recommendation dialog whose FrameLayout root contains a ConstraintLayout wrapper, a
 * linear content area, a share button, a close image and a logo image. inflate loads the layout,
 * attaches it to parent only when asked, and passes it to bind. bind resolves the five children in
 * a fixed order and either constructs the binding with all of them or throws a
 * NullPointerException naming the first id not found.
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

public final class DialogTiktokRecommendBinding implements ViewBinding {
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

  private DialogTiktokRecommendBinding(@NonNull FrameLayout rootView, @NonNull Button btShare,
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
  public static DialogTiktokRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent there is nothing to attach to, so this passes false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTiktokRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tiktok_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTiktokRecommendBinding bind(@NonNull View rootView) {
    int id;
    // One labelled block covers all five lookups. Adding a view means adding its lookup, its break
    // check and a constructor argument in matching positional order.
    missingId: {
      id = R.id.bt_share;
      Button btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_wrapper;
      ConstraintLayout dialogWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dialogWrapper == null) {
        break missingId;
      }

      id = R.id.tiktok_logo;
      ImageView tiktokLogo = ViewBindings.findChildViewById(rootView, id);
      if (tiktokLogo == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, which is what the @NonNull fields rely on;
      // a root that is not a FrameLayout fails at this cast.
      return new DialogTiktokRecommendBinding((FrameLayout) rootView, btShare, closeBtn,
          contentWrapper, dialogWrapper, tiktokLogo);
    }
    // id identifies the failed lookup, e.g. dialog_wrapper when the first three views exist but it
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
