/*
 * Holds typed references to the views of one screen layout rooted in a ConstraintLayout. These
 * cover prompt input, photo upload, a template list, model and generator parameter panels, a
 * create button and several labels. Each inflate method builds the view tree and gives its root to
 * bind. bind resolves fifteen children by resource ID in a fixed order and passes them with the
 * root to the private constructor. The first child that cannot be found aborts bind with an
 * exception naming that ID, so no partly filled instance is ever returned.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.CreateVideoButton;
import com.caldebex.face.widget.GeneratorModelParamsLayout;
import com.caldebex.face.widget.GeneratorParamsLayout;
import com.caldebex.face.widget.MultiPhotoUploadView;
import com.caldebex.face.widget.PromptEditText;
import com.caldebex.face.widget.TemplateListView;
import com.caldebex.evveza.widget.LockableScrollView;

public final class FragmentImage2VideoBinding implements ViewBinding {
  /**
   * Refers to the same ConstraintLayout as rootView; getRoot returns this private copy.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentLayer;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final CreateVideoButton flCreate;

  @NonNull
  public final PromptEditText flInputGroup;

  @NonNull
  public final GeneratorParamsLayout generatorParamsLayout;

  @NonNull
  public final GeneratorModelParamsLayout modelParamsLayout;

  @NonNull
  public final MultiPhotoUploadView multiUploadView;

  @NonNull
  public final TextView needHelpTip;

  @NonNull
  public final FrameLayout promptHistoryContainer;

  /**
   * Public alias of the root, filled from the same cast view as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TemplateListView rvText2VideoStyles;

  @NonNull
  public final LockableScrollView scrollview;

  @NonNull
  public final TextView tvChooseStyle;

  @NonNull
  public final TextView tvModelLabel;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvSetting;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls this only after all
   * fifteen lookups returned non-null views.
   */
  private FragmentImage2VideoBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentLayer, @NonNull ConstraintLayout contentWrapper,
      @NonNull CreateVideoButton flCreate, @NonNull PromptEditText flInputGroup,
      @NonNull GeneratorParamsLayout generatorParamsLayout,
      @NonNull GeneratorModelParamsLayout modelParamsLayout,
      @NonNull MultiPhotoUploadView multiUploadView, @NonNull TextView needHelpTip,
      @NonNull FrameLayout promptHistoryContainer, @NonNull ConstraintLayout rootView,
      @NonNull TemplateListView rvText2VideoStyles, @NonNull LockableScrollView scrollview,
      @NonNull TextView tvChooseStyle, @NonNull TextView tvModelLabel, @NonNull TextView tvPrompt,
      @NonNull TextView tvSetting) {
    this.root = root;
    this.contentLayer = contentLayer;
    this.contentWrapper = contentWrapper;
    this.flCreate = flCreate;
    this.flInputGroup = flInputGroup;
    this.generatorParamsLayout = generatorParamsLayout;
    this.modelParamsLayout = modelParamsLayout;
    this.multiUploadView = multiUploadView;
    this.needHelpTip = needHelpTip;
    this.promptHistoryContainer = promptHistoryContainer;
    this.rootView = rootView;
    this.rvText2VideoStyles = rvText2VideoStyles;
    this.scrollview = scrollview;
    this.tvChooseStyle = tvChooseStyle;
    this.tvModelLabel = tvModelLabel;
    this.tvPrompt = tvPrompt;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root element's layout attributes take effect only once a
   * container adds the root.
   */
  @NonNull
  public static FragmentImage2VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImage2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent. bind then searches that root, which it could not do if it were handed the
    // parent.
    View root = inflater.inflate(R.layout.W, parent, false);
    // A caller passing true must also pass a non-null parent, because the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImage2VideoBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that its last value survives a break and can name the
    // missing view.
    int id;
    // Every null check breaks out of this labeled block, skipping the return and reaching the
    // throw below.
    missingId: {
      id = R.id.J;
      FrameLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.K;
      ConstraintLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.h0;
      CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
      if (flCreate == null) {
        break missingId;
      }

      id = R.id.q0;
      PromptEditText flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.J0;
      GeneratorParamsLayout generatorParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (generatorParamsLayout == null) {
        break missingId;
      }

      id = R.id.b4;
      GeneratorModelParamsLayout modelParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelParamsLayout == null) {
        break missingId;
      }

      id = R.id.c4;
      MultiPhotoUploadView multiUploadView = ViewBindings.findChildViewById(rootView, id);
      if (multiUploadView == null) {
        break missingId;
      }

      id = R.id.d4;
      TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
      if (needHelpTip == null) {
        break missingId;
      }

      id = R.id.x4;
      FrameLayout promptHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptHistoryContainer == null) {
        break missingId;
      }

      // This cast runs after nine successful lookups; a root that is not a ConstraintLayout raises
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.Y4;
      TemplateListView rvText2VideoStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvText2VideoStyles == null) {
        break missingId;
      }

      id = R.id.f5;
      LockableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.N5;
      TextView tvChooseStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseStyle == null) {
        break missingId;
      }

      id = R.id.y6;
      TextView tvModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvModelLabel == null) {
        break missingId;
      }

      id = R.id.F6;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.Y6;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public rootView.
      return new FragmentImage2VideoBinding((ConstraintLayout) rootView, contentLayer,
          contentWrapper, flCreate, flInputGroup, generatorParamsLayout, modelParamsLayout,
          multiUploadView, needHelpTip, promptHistoryContainer, rootView0, rvText2VideoStyles,
          scrollview, tvChooseStyle, tvModelLabel, tvPrompt, tvSetting);
    }
    // If the scroll view is missing, every lookup up to and including the template list succeeded,
    // id equals R.id.f5, and the message is the fixed prefix followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
