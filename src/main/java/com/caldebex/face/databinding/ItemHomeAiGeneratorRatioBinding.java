/*
 * Holds typed references to the views of the item_home_ai_generator_ratio layout so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind resolves each required child by id and builds the instance, or throws an exception
 * naming the first child it could not find. The root LinearLayout is also stored as
 * aiGeneratorRatioBack, so those two fields refer to the same view.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ItemHomeAiGeneratorRatioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout aiGeneratorRatioBack;

  @NonNull
  public final ImageView aiGeneratorRatioIcon;

  @NonNull
  public final TextView aiGeneratorRatioTitle;

  @NonNull
  public final View divier;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final View ratioContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemHomeAiGeneratorRatioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aiGeneratorRatioBack, @NonNull ImageView aiGeneratorRatioIcon,
      @NonNull TextView aiGeneratorRatioTitle, @NonNull View divier,
      @NonNull Guideline horizontalGuideline, @NonNull View ratioContainer) {
    this.rootView = rootView;
    this.aiGeneratorRatioBack = aiGeneratorRatioBack;
    this.aiGeneratorRatioIcon = aiGeneratorRatioIcon;
    this.aiGeneratorRatioTitle = aiGeneratorRatioTitle;
    this.divier = divier;
    this.horizontalGuideline = horizontalGuideline;
    this.ratioContainer = ratioContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false, so the returned root is not attached
   * to anything.
   */
  @NonNull
  public static ItemHomeAiGeneratorRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAiGeneratorRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still supplies the layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_home_ai_generator_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAiGeneratorRatioBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id that failed.
    // Checks run in field order, so only the first missing view is reported.
    int id;
    missingId: {
      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException here, before
      // any child lookup runs.
      LinearLayout aiGeneratorRatioBack = (LinearLayout) rootView;

      id = R.id.ai_generator_ratio_icon;
      ImageView aiGeneratorRatioIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratorRatioIcon == null) {
        break missingId;
      }

      id = R.id.ai_generator_ratio_title;
      TextView aiGeneratorRatioTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratorRatioTitle == null) {
        break missingId;
      }

      id = R.id.divier;
      View divier = ViewBindings.findChildViewById(rootView, id);
      if (divier == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.ratio_container;
      View ratioContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratioContainer == null) {
        break missingId;
      }

      return new ItemHomeAiGeneratorRatioBinding((LinearLayout) rootView, aiGeneratorRatioBack,
          aiGeneratorRatioIcon, aiGeneratorRatioTitle, divier, horizontalGuideline, ratioContainer);
    }
    // getResourceName turns the int id into its full name, such as com.caldebex.face:id/divier, so
    // the message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
