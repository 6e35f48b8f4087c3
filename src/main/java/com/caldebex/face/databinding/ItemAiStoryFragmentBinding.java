/*
 * Binds a layout with a ConstraintLayout root holding four required children: a ShapeBlurView, a
 * LoadingImageView, an ImageView and a TextView. inflate produces the view tree, and bind collects
 * the children by id in a fixed order, throwing on the first absent one. getRoot then hands back
 * the root for a caller to place or attach.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.evveza.widget.LoadingImageView;

import net.center.blurview.ShapeBlurView;

public final class ItemAiStoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final LoadingImageView ivCover;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvBadge;

  private ItemAiStoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeBlurView blurView, @NonNull LoadingImageView ivCover, @NonNull ImageView ivVideo,
      @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.ivCover = ivCover;
    this.ivVideo = ivVideo;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiStoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached, so the
    // caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiStoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go t, A1, f3, I5. For example, if t and A1 are found but f3 is not, id holds f3
      // when the block is left. The message then names f3, and I5 is skipped.
      id = R.id.t;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.A1;
      LoadingImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.f3;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.I5;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      return new ItemAiStoryFragmentBinding((ConstraintLayout) rootView, blurView, ivCover, ivVideo,
          tvBadge);
    }
    // The message is the fixed prefix joined to the resource name of whichever id was set last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
