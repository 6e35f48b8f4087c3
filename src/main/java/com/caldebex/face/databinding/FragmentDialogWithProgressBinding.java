/*
 * Wraps an inflated progress-dialog layout and gives typed references to its root and six child
 * views. Callers use inflate, which builds the view tree and passes it to bind, or call bind
 * directly on a tree they already have. bind looks each child up by id in a fixed order and builds
 * the object only after every lookup has succeeded. The first id that is not found ends the
 * lookups and is reported by resource name in a NullPointerException.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class FragmentDialogWithProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LottieAnimationView lottieAnima;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ConstraintLayout rootcontent;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentDialogWithProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull LottieAnimationView lottieAnima,
      @NonNull TextView message, @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull ConstraintLayout rootcontent) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.lottieAnima = lottieAnima;
    this.message = message;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.rootcontent = rootcontent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout attributes on the layout's outermost element are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams here and any
    // attaching is done by the step below.
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWithProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the throw
    // after it, with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.z;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.U3;
      LottieAnimationView lottieAnima = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnima == null) {
        break missingId;
      }

      id = R.id.a4;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.t4;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.v4;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.F4;
      ConstraintLayout rootcontent = ViewBindings.findChildViewById(rootView, id);
      if (rootcontent == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, and only after all six lookups have succeeded.
      return new FragmentDialogWithProgressBinding((ConstraintLayout) rootView, cancelBtn,
          lottieAnima, message, progressBar, progressText, rootcontent);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
