/*
 * Binds a small ConstraintLayout-rooted option row to a selection indicator image, a loading
 * Lottie animation and two text labels. inflate creates the view from the layout resource and
 * hands it to bind. bind resolves the four child ids in order and either returns a holder with all
 * fields set or throws a NullPointerException that names the first absent id. The ids H2, O3 and
 * B6 are shared with other item bindings, so each layout must define them for its own views.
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

public final class ItemGeneratorParamsDurationEtcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvQuality;

  private ItemGeneratorParamsDurationEtcBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGeneratorParamsDurationEtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneratorParamsDurationEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built. Attaching is a separate step that
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.M0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneratorParamsDurationEtcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Ids are checked H2, O3, B6, N6. With only H2 and O3 present, id is B6 when the block is
    // left, and that is what the message reports.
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

      // The root is cast last, so a root that is not a ConstraintLayout raises ClassCastException
      // only after every child was found.
      return new ItemGeneratorParamsDurationEtcBinding((ConstraintLayout) rootView, ivSelected,
          loadingLottie, tvName, tvQuality);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
