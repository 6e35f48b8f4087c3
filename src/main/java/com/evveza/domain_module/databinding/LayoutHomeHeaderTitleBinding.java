/*
 * Holds typed references to the views of the home header title layout so callers can reach them
 * without repeated lookups. Both inflate overloads build R.layout.layout_home_header_title and
 * hand its root to bind. bind finds the six required children by id and either builds an instance
 * or throws a NullPointerException naming the first absent id. Every field is final and set once
 * in the private constructor.
 */
package com.evveza.domain_module.databinding;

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
import com.evveza.domain_module.R;

public final class LayoutHomeHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LottieAnimationView lottieAd;

  @NonNull
  public final View titleView;

  @NonNull
  public final TextView tvCredits;

  /**
   * Typed ImageView despite its name, so the view with id tv_title must be an ImageView or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvTitle;

  private LayoutHomeHeaderTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPro,
      @NonNull ImageView ivSetting, @NonNull LottieAnimationView lottieAd, @NonNull View titleView,
      @NonNull TextView tvCredits, @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.ivPro = ivPro;
    this.ivSetting = ivSetting;
    this.lottieAd = lottieAd;
    this.titleView = titleView;
    this.tvCredits = tvCredits;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while leaving
    // attachment to the explicit addView below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_home_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeHeaderTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // For example, if iv_pro and iv_setting resolve but lottie_ad does not, id is R.id.lottie_ad
    // on the error path.
    missingId: {
      id = R.id.iv_pro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.lottie_ad;
      LottieAnimationView lottieAd = ViewBindings.findChildViewById(rootView, id);
      if (lottieAd == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_credits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root itself must be a ConstraintLayout for
      // this cast to pass.
      return new LayoutHomeHeaderTitleBinding((ConstraintLayout) rootView, ivPro, ivSetting,
          lottieAd, titleView, tvCredits, tvTitle);
    }
    // Turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
