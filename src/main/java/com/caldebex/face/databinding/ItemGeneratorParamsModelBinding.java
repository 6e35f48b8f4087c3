/*
 * Binds a ConstraintLayout-rooted model option row to a flexbox tag container, two Lottie
 * animations, an icon, a selection-state image, a LinearLayout and three text labels. inflate
 * fills the layout and passes it to bind. bind resolves nine child ids in order, casts the root,
 * and either returns an immutable holder or throws naming the first missing id. The root is
 * exposed twice: through getRoot, backed by the private field, and through a public field of its
 * own.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemGeneratorParamsModelBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field below.
   * Both end up pointing at the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FlexboxLayout flexboxTags;

  @NonNull
  public final LottieAnimationView iconLoadingLottie;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelectedState;

  @NonNull
  public final LinearLayout llModel;

  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Not a child: bind passes the cast root itself here, so this equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBadge;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemGeneratorParamsModelBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FlexboxLayout flexboxTags, @NonNull LottieAnimationView iconLoadingLottie,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSelectedState,
      @NonNull LinearLayout llModel, @NonNull LottieAnimationView loadingLottie,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvBadge,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvName) {
    this.rootView_ = rootView_;
    this.flexboxTags = flexboxTags;
    this.iconLoadingLottie = iconLoadingLottie;
    this.ivIcon = ivIcon;
    this.ivSelectedState = ivSelectedState;
    this.llModel = llModel;
    this.loadingLottie = loadingLottie;
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private field, which is the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ItemGeneratorParamsModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneratorParamsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and the parent only shapes layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.N0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneratorParamsModelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run B0, P0, W1, I2, y3, O3, then the root cast, then I5, W5, B6. If everything
    // through O3 is found but W5 is missing, id is W5 at the break.
    missingId: {
      id = R.id.B0;
      FlexboxLayout flexboxTags = ViewBindings.findChildViewById(rootView, id);
      if (flexboxTags == null) {
        break missingId;
      }

      id = R.id.P0;
      LottieAnimationView iconLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (iconLoadingLottie == null) {
        break missingId;
      }

      id = R.id.W1;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.I2;
      ImageView ivSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedState == null) {
        break missingId;
      }

      id = R.id.y3;
      LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // Because this cast sits between the lookups, a root of the wrong class fails with
      // ClassCastException before the last three ids are checked.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.I5;
      AppCompatTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.W5;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.B6;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The first argument fills the private root field and itemRoot fills the public rootView
      // field. Both come from the same view, so swapping them would still compile and behave the
      // same.
      return new ItemGeneratorParamsModelBinding((ConstraintLayout) rootView, flexboxTags,
          iconLoadingLottie, ivIcon, ivSelectedState, llModel, loadingLottie, itemRoot, tvBadge,
          tvDesc, tvName);
    }
    // The id left by the break identifies the failing lookup, and getResourceName gives its
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
