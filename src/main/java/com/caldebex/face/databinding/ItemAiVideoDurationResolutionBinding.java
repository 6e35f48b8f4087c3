/*
 * Binds a selectable row from R.layout.B0: a selection icon, a loading animation and two text
 * views. Either inflate overload builds the tree and calls bind, which resolves R.id.H2, R.id.O3,
 * R.id.B6 and R.id.N6 in that order and throws on the first missing one. These are the same
 * selection and loading IDs used by the two template bindings, under a different root layout.
 * getRoot returns the ConstraintLayout.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

/**
 * Holds a ConstraintLayout root from R.layout.B0 and four required children, each set once and
 * never null.
 */
public final class ItemAiVideoDurationResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Typed as AppCompatTextView, so bind rejects a plain TextView under R.id.B6 with
   * ClassCastException. The same holds for tvQuality under R.id.N6.
   */
  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvQuality;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private ItemAiVideoDurationResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull LottieAnimationView loadingLottie,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvQuality) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.loadingLottie = loadingLottie;
    this.tvName = tvName;
    this.tvQuality = tvQuality;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiVideoDurationResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiVideoDurationResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies the layout params, and the flag below decides
    // whether to attach.
    View root = inflater.inflate(R.layout.B0, parent, false);
    // Attaching requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows attachment, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemAiVideoDurationResolutionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its ID can be reported.
    int id;
    // The first missing ID in this order is the one reported. For example, if R.id.O3 and R.id.N6
    // are both absent, the message names R.id.O3.
    missingId: {
      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.B6;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.N6;
      AppCompatTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      // The root cast runs only after the four lookups, so a wrong root type surfaces as
      // ClassCastException at this point.
      return new ItemAiVideoDurationResolutionBinding((ConstraintLayout) rootView, ivSelected,
          loadingLottie, tvName, tvQuality);
    }
    // Reached only by a break; id is converted to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
