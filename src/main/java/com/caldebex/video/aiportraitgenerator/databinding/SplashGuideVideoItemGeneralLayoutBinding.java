/*
 * Binds the views of the splash_guide_video_item_general_layout layout to typed fields. inflate
 * builds the layout, adds it to a parent if asked, and hands the root to bind. bind looks up eight
 * child views by id in a fixed order and either returns a binding holding all of them or throws,
 * naming the first id it could not find. The root is exposed both through getRoot and through the
 * public rootview field.
 */
package com.caldebex.video.aiportraitgenerator.databinding;

import ai.video.generator.editor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FixedTextureVideoView;

public final class SplashGuideVideoItemGeneralLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout guideVideo;

  @NonNull
  public final ImageView ivBottomMask;

  @NonNull
  public final ImageView ivCover;

  /**
   * This is the same object as the private rootView field. bind fills it by casting the root, not
   * by a lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvServiceTips;

  @NonNull
  public final FixedTextureVideoView videoView;

  private SplashGuideVideoItemGeneralLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout guideVideo, @NonNull ImageView ivBottomMask,
      @NonNull ImageView ivCover, @NonNull ConstraintLayout rootview, @NonNull TextView subTitle,
      @NonNull AppCompatTextView title, @NonNull TextView tvNext, @NonNull TextView tvServiceTips,
      @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.guideVideo = guideVideo;
    this.ivBottomMask = ivBottomMask;
    this.ivCover = ivCover;
    this.rootview = rootview;
    this.subTitle = subTitle;
    this.title = title;
    this.tvNext = tvNext;
    this.tvServiceTips = tvServiceTips;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashGuideVideoItemGeneralLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching yields a detached tree, and the inflater does not apply the
    // root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashGuideVideoItemGeneralLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.splash_guide_video_item_general_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashGuideVideoItemGeneralLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the code after the block can name the absent view.
    // The first failed lookup skips every later one.
    missingId: {
      id = R.id.guide_video;
      FrameLayout guideVideo = ViewBindings.findChildViewById(rootView, id);
      if (guideVideo == null) {
        break missingId;
      }

      id = R.id.iv_bottom_mask;
      ImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup. If the layout root is not a ConstraintLayout,
      // this throws ClassCastException before the remaining lookups run.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // This id comes from the androidx.media R class rather than the app's own R, so the lookup
      // succeeds only if a child carries that same id value.
      id = androidx.media.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvServiceTips;
      TextView tvServiceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTips == null) {
        break missingId;
      }

      id = R.id.videoView;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootview, so both fields refer to one view.
      return new SplashGuideVideoItemGeneralLayoutBinding((ConstraintLayout) rootView, guideVideo,
          ivBottomMask, ivCover, rootview, subTitle, title, tvNext, tvServiceTips, videoView);
    }
    // The id left by the failed step becomes its resource name for the message. For example, a
    // missing tvNext is reported in package:id/tvNext form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
