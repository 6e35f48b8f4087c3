/*
 * Binds layout_text2video_sample_image, whose FrameLayout root holds a delete icon and a sample
 * image view. inflate creates a detached root, optionally adds it to a parent, and binds it. bind
 * treats the root itself as the upload-sample frame rather than searching for it by id.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutText2videoSampleImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout flUploadSample;

  @NonNull
  public final ImageView ivUploadDelete;

  @NonNull
  public final ImageView ivUploadSampleImage;

  private LayoutText2videoSampleImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flUploadSample, @NonNull ImageView ivUploadDelete,
      @NonNull ImageView ivUploadSampleImage) {
    this.rootView = rootView;
    this.flUploadSample = flUploadSample;
    this.ivUploadDelete = ivUploadDelete;
    this.ivUploadSampleImage = ivUploadSampleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutText2videoSampleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutText2videoSampleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_text2video_sample_image, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes false, so
    // nothing is added there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutText2videoSampleImageBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when both children exist.
      FrameLayout flUploadSample = (FrameLayout) rootView;

      id = R.id.iv_upload_delete;
      ImageView ivUploadDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadDelete == null) {
        break missingId;
      }

      id = R.id.iv_upload_sample_image;
      ImageView ivUploadSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadSampleImage == null) {
        break missingId;
      }

      return new LayoutText2videoSampleImageBinding((FrameLayout) rootView, flUploadSample,
          ivUploadDelete, ivUploadSampleImage);
    }
    // Only iv_upload_delete or iv_upload_sample_image can be named here, since the frame field
    // never goes through a lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
