/*
 * Binds a layout with a ConstraintLayout root holding three required children: a
 * LottieAnimationView, an ImageView and a TextView. inflate creates the view tree and passes its
 * root to bind. bind looks up each child by id and fails on the first absent one; otherwise it
 * returns a holder giving direct field access to each view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class ItemAiToolsModelTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView iconLoadingLottie;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTag;

  private ItemAiToolsModelTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView iconLoadingLottie, @NonNull ImageView ivTag,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.iconLoadingLottie = iconLoadingLottie;
    this.ivTag = ivTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiToolsModelTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiToolsModelTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so what it returns is always the layout root
    // and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.w0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiToolsModelTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go P0, U2, q7, and id is set before each one. For example, with P0 present and U2
      // missing, the NullPointerException names U2.
      id = R.id.P0;
      LottieAnimationView iconLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (iconLoadingLottie == null) {
        break missingId;
      }

      id = R.id.U2;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.q7;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemAiToolsModelTagsBinding((ConstraintLayout) rootView, iconLoadingLottie, ivTag,
          tvTag);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
