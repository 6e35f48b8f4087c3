/*
 * Binds the dialog_choose_generator_params layout: a FrameLayout root holding eleven required
 * children, namely two FrameLayouts, four RecyclerViews, four TextViews and a CreateVideoButton.
 * Either inflate overload builds the tree and hands it to bind, which can also wrap a tree
 * inflated elsewhere. bind resolves the children one by one and calls the private constructor only
 * when all are present. Fields are final and set once in the constructor, so an instance stays
 * tied to the view tree it was bound to.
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

public final class DialogChooseGeneratorParamsBinding implements ViewBinding {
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
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGenerateNum;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvResolution;

  private DialogChooseGeneratorParamsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull RecyclerView durationRv,
      @NonNull CreateVideoButton flCreate, @NonNull FrameLayout flTopScrollerBar,
      @NonNull RecyclerView generateNumRv, @NonNull RecyclerView ratioRv,
      @NonNull RecyclerView resolutionRv, @NonNull TextView tvDuration,
      @NonNull TextView tvGenerateNum, @NonNull TextView tvRatio, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.durationRv = durationRv;
    this.flCreate = flCreate;
    this.flTopScrollerBar = flTopScrollerBar;
    this.generateNumRv = generateNumRv;
    this.ratioRv = ratioRv;
    this.resolutionRv = resolutionRv;
    this.tvDuration = tvDuration;
    this.tvGenerateNum = tvGenerateNum;
    this.tvRatio = tvRatio;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout, so callers need no cast to use FrameLayout members.
    return rootView;
  }

  @NonNull
  public static DialogChooseGeneratorParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates without a parent, so the root's layout_ attributes give no layout
    // params and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGeneratorParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_generator_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGeneratorParamsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order below, and each sets id first. A null result breaks out of
    // this labeled block with id naming that view, so if both tv_ratio and tv_resolution are
    // absent, only tv_ratio is reported and tv_resolution is never searched.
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
      // findChildViewById returns its result through a generic type, so the cast to
      // CreateVideoButton happens at this assignment. A view of another type under fl_create fails
      // here with ClassCastException.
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

      return new DialogChooseGeneratorParamsBinding((FrameLayout) rootView, contentContainer,
          durationRv, flCreate, flTopScrollerBar, generateNumRv, ratioRv, resolutionRv, tvDuration,
          tvGenerateNum, tvRatio, tvResolution);
    }
    // getResourceName yields the full package:type/entry name of the first missing ID, which the
    // message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
