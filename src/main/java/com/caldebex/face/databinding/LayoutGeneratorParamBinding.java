/*
 * Binds an icon, a RecyclerView and a Lottie animation view from the layout_generator_param
 * layout, whose children are inflated straight into a caller-supplied parent. inflate attaches
 * those children to the parent and then hands the parent to bind, so the parent becomes the
 * binding root. bind can also be called directly on any view that already holds the three
 * children. All fields are final and set once through the private constructor, so a binding exists
 * only after every child was found.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

public final class LayoutGeneratorParamBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or the view given to bind; it is never a newly created
   * view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView generatorParamsIcon;

  @NonNull
  public final RecyclerView generatorParamsRv;

  @NonNull
  public final LottieAnimationView loadingLottie;

  private LayoutGeneratorParamBinding(@NonNull View rootView, @NonNull ImageView generatorParamsIcon,
      @NonNull RecyclerView generatorParamsRv, @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.generatorParamsIcon = generatorParamsIcon;
    this.generatorParamsRv = generatorParamsRv;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneratorParamBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.generator_params_icon;
      ImageView generatorParamsIcon = ViewBindings.findChildViewById(rootView, id);
      if (generatorParamsIcon == null) {
        break missingId;
      }

      id = R.id.generator_params_rv;
      RecyclerView generatorParamsRv = ViewBindings.findChildViewById(rootView, id);
      if (generatorParamsRv == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      return new LayoutGeneratorParamBinding(rootView, generatorParamsIcon, generatorParamsRv,
          loadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutGeneratorParamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, which is why bind
    // receives parent rather than the inflater's return value.
    inflater.inflate(R.layout.layout_generator_param, parent);
    return bind(parent);
  }
}
