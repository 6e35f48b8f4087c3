/*
 * Binds the dialog_choose_generator_params_v2 layout: a FrameLayout root with thirteen required
 * children, namely two FrameLayouts, five RecyclerViews, five TextViews and one CreateVideoButton.
 * Either inflate overload builds the tree and passes it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind resolves every child by ID in a fixed order and calls the private
 * constructor only when all are found, so each final field of an instance is non-null and tied to
 * one view tree.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.CreateVideoButton;

public final class DialogChooseGeneratorParamsV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView durationRv;

  @NonNull
  public final CreateVideoButton flCreate;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final RecyclerView generateNumRv;

  @NonNull
  public final RecyclerView ratioRv;

  @NonNull
  public final RecyclerView resolutionRv;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGenerateNum;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvResolution;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private DialogChooseGeneratorParamsV2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull RecyclerView durationRv,
      @NonNull CreateVideoButton flCreate, @NonNull FrameLayout flTopScrollerBar,
      @NonNull RecyclerView generateNumRv, @NonNull RecyclerView ratioRv,
      @NonNull RecyclerView resolutionRv, @NonNull RecyclerView rvModel,
      @NonNull TextView tvDuration, @NonNull TextView tvGenerateNum, @NonNull TextView tvModel,
      @NonNull TextView tvRatio, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.durationRv = durationRv;
    this.flCreate = flCreate;
    this.flTopScrollerBar = flTopScrollerBar;
    this.generateNumRv = generateNumRv;
    this.ratioRv = ratioRv;
    this.resolutionRv = resolutionRv;
    this.rvModel = rvModel;
    this.tvDuration = tvDuration;
    this.tvGenerateNum = tvGenerateNum;
    this.tvModel = tvModel;
    this.tvRatio = tvRatio;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGeneratorParamsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes yield no layout params and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGeneratorParamsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The root is added to the parent afterwards only when
    // asked, and that path needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_generator_params_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGeneratorParamsV2Binding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID in id before the search. A null breaks out of this labeled block
    // and leaves id on the first missing view, so with rv_model and tv_model both absent, only
    // rv_model is reported and the later lookups never run.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.duration_rv;
      RecyclerView durationRv = ViewBindings.findChildViewById(rootView, id);
      if (durationRv == null) {
        break missingId;
      }

      id = R.id.fl_create;
      // The generic result is cast at this assignment, so a view found under fl_create that is not
      // a CreateVideoButton fails with ClassCastException.
      CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
      if (flCreate == null) {
        break missingId;
      }

      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.generate_num_rv;
      RecyclerView generateNumRv = ViewBindings.findChildViewById(rootView, id);
      if (generateNumRv == null) {
        break missingId;
      }

      id = R.id.ratio_rv;
      RecyclerView ratioRv = ViewBindings.findChildViewById(rootView, id);
      if (ratioRv == null) {
        break missingId;
      }

      id = R.id.resolution_rv;
      RecyclerView resolutionRv = ViewBindings.findChildViewById(rootView, id);
      if (resolutionRv == null) {
        break missingId;
      }

      id = R.id.rv_model;
      RecyclerView rvModel = ViewBindings.findChildViewById(rootView, id);
      if (rvModel == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_generate_num;
      TextView tvGenerateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateNum == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed, so a layout whose root is
      // not a FrameLayout fails here with ClassCastException instead of the missing-ID error.
      return new DialogChooseGeneratorParamsV2Binding((FrameLayout) rootView, contentContainer,
          durationRv, flCreate, flTopScrollerBar, generateNumRv, ratioRv, resolutionRv, rvModel,
          tvDuration, tvGenerateNum, tvModel, tvRatio, tvResolution);
    }
    // getResourceName turns the first missing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
