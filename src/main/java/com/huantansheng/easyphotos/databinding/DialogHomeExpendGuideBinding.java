/*
 * Binds the layout dialog_home_expend_guide, whose top view is a ConstraintLayout, to four
 * looked-up children plus the root itself under a second name. inflate builds the tree and calls
 * bind. bind checks each child id in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.huantansheng.easyphotos.databinding;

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
import com.huantansheng.easyphotos.R;

public final class DialogHomeExpendGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns the root itself here, so it is never looked up and
   * cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout flEditorGuideContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGuideTop;

  @NonNull
  public final LottieAnimationView topLottie;

  @NonNull
  public final TextView tvGuideDesc;

  private DialogHomeExpendGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flEditorGuideContainer, @NonNull ImageView ivCover,
      @NonNull ImageView ivGuideTop, @NonNull LottieAnimationView topLottie,
      @NonNull TextView tvGuideDesc) {
    this.rootView = rootView;
    this.flEditorGuideContainer = flEditorGuideContainer;
    this.ivCover = ivCover;
    this.ivGuideTop = ivGuideTop;
    this.topLottie = topLottie;
    this.tvGuideDesc = tvGuideDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeExpendGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; it is also passed to the inflater so the
   * root's layout params suit that parent.
   */
  @NonNull
  public static DialogHomeExpendGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_expend_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeExpendGuideBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // Taken straight from the root rather than through findChildViewById, which searches only
      // the root's descendants and so would not return the top view; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout flEditorGuideContainer = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_guide_top;
      ImageView ivGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideTop == null) {
        break missingId;
      }

      id = R.id.top_lottie;
      // Typed as LottieAnimationView; a view of another class under top_lottie would fail this
      // assignment with ClassCastException.
      LottieAnimationView topLottie = ViewBindings.findChildViewById(rootView, id);
      if (topLottie == null) {
        break missingId;
      }

      id = R.id.tv_guide_desc;
      TextView tvGuideDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDesc == null) {
        break missingId;
      }

      return new DialogHomeExpendGuideBinding((ConstraintLayout) rootView,
          flEditorGuideContainer, ivCover, ivGuideTop, topLottie, tvGuideDesc);
    }
    // Reached only after a break; id then holds the first of the four child ids that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
