/*
 * Binds the eight TextViews of the R.layout.x1 layout, whose root is a ConstraintLayout, to final
 * public fields so a caller can attach handlers to each option without id lookups. inflate creates
 * the tree and passes its root to bind, which checks the ids one after another and throws on the
 * first absent one, so either all eight fields are set or no binding is made.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class PopupWindowGeneratorSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstAndLastFrames;

  @NonNull
  public final TextView image2video;

  @NonNull
  public final TextView reference2video;

  @NonNull
  public final TextView text2image;

  @NonNull
  public final TextView text2image2video;

  @NonNull
  public final TextView text2video;

  @NonNull
  public final TextView video2Video;

  @NonNull
  public final TextView videoEraser;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private PopupWindowGeneratorSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstAndLastFrames, @NonNull TextView image2video,
      @NonNull TextView reference2video, @NonNull TextView text2image,
      @NonNull TextView text2image2video, @NonNull TextView text2video,
      @NonNull TextView video2Video, @NonNull TextView videoEraser) {
    this.rootView = rootView;
    this.firstAndLastFrames = firstAndLastFrames;
    this.image2video = image2video;
    this.reference2video = reference2video;
    this.text2image = text2image;
    this.text2image2video = text2image2video;
    this.text2video = text2video;
    this.video2Video = video2Video;
    this.videoEraser = videoEraser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowGeneratorSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the root are dropped until the caller adds it with
    // its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowGeneratorSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.x1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowGeneratorSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, which the message below reports.
    missingId: {
      id = R.id.d0;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than the missing-view exception.
      TextView firstAndLastFrames = ViewBindings.findChildViewById(rootView, id);
      if (firstAndLastFrames == null) {
        break missingId;
      }

      id = R.id.S0;
      TextView image2video = ViewBindings.findChildViewById(rootView, id);
      if (image2video == null) {
        break missingId;
      }

      id = R.id.B4;
      TextView reference2video = ViewBindings.findChildViewById(rootView, id);
      if (reference2video == null) {
        break missingId;
      }

      id = R.id.o5;
      TextView text2image = ViewBindings.findChildViewById(rootView, id);
      if (text2image == null) {
        break missingId;
      }

      id = R.id.p5;
      TextView text2image2video = ViewBindings.findChildViewById(rootView, id);
      if (text2image2video == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView text2video = ViewBindings.findChildViewById(rootView, id);
      if (text2video == null) {
        break missingId;
      }

      id = R.id.L7;
      TextView video2Video = ViewBindings.findChildViewById(rootView, id);
      if (video2Video == null) {
        break missingId;
      }

      id = R.id.O7;
      TextView videoEraser = ViewBindings.findChildViewById(rootView, id);
      if (videoEraser == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new PopupWindowGeneratorSwitcherBinding((ConstraintLayout) rootView,
          firstAndLastFrames, image2video, reference2video, text2image, text2image2video, text2video,
          video2Video, videoEraser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
