/*
 * Gives typed access to the required views of the R.layout.Q layout. inflate builds the view tree
 * and hands its root to bind. bind looks up each child by id, throws a NullPointerException naming
 * the first missing one, and otherwise fills every field through the private constructor. The root
 * appears twice, privately for getRoot and as the public rootView field, and both come from
 * casting the view given to bind.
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
import com.caldebex.face.widget.GeneratorParamsLayout;
import com.caldebex.face.widget.MultiPhotoUploadView;
import com.caldebex.face.widget.PromptEditText;
import com.caldebex.face.widget.ReferenceTemplateLayout;
import com.caldebex.evveza.widget.LockableScrollView;

/**
 * Holds a typed reference to each required view in R.layout.Q. The root view is kept twice, as
 * rootView_, which getRoot returns, and as the public field rootView. Both always hold the same
 * object.
 */
public final class FragmentCharacter2VideoBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this apart from the public rootView field, which holds the same
   * object; getRoot reads this one.
   */
  @NonNull
  private final ConstraintLayout rootView_;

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
  public final MultiPhotoUploadView multiUploadView;

  @NonNull
  public final TextView needHelpTip;

  @NonNull
  public final FrameLayout promptHistoryContainer;

  @NonNull
  public final ReferenceTemplateLayout referenceTemplateLayout;

  /**
   * Assigned from a cast of the view passed to bind rather than from an id lookup, so rootView ==
   * getRoot() holds for every binding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LockableScrollView scrollview;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvSetting;

  /**
   * Takes the root twice, as the first and the eleventh argument, and bind passes the same view
   * for both.
   */
  private FragmentCharacter2VideoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout contentLayer, @NonNull ConstraintLayout contentWrapper,
      @NonNull CreateVideoButton flCreate, @NonNull PromptEditText flInputGroup,
      @NonNull GeneratorParamsLayout generatorParamsLayout,
      @NonNull MultiPhotoUploadView multiUploadView, @NonNull TextView needHelpTip,
      @NonNull FrameLayout promptHistoryContainer,
      @NonNull ReferenceTemplateLayout referenceTemplateLayout, @NonNull ConstraintLayout rootView,
      @NonNull LockableScrollView scrollview, @NonNull TextView tvPrompt,
      @NonNull TextView tvSetting) {
    this.rootView_ = rootView_;
    this.contentLayer = contentLayer;
    this.contentWrapper = contentWrapper;
    this.flCreate = flCreate;
    this.flInputGroup = flInputGroup;
    this.generatorParamsLayout = generatorParamsLayout;
    this.multiUploadView = multiUploadView;
    this.needHelpTip = needHelpTip;
    this.promptHistoryContainer = promptHistoryContainer;
    this.referenceTemplateLayout = referenceTemplateLayout;
    this.rootView = rootView;
    this.scrollview = scrollview;
    this.tvPrompt = tvPrompt;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentCharacter2VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharacter2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overload, attachToRoot is false so that the inflated root, not
    // parent, reaches bind, and addView does the attaching.
    View root = inflater.inflate(R.layout.Q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacter2VideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so the throw below names the first view that was absent, in the
    // order written here.
    missingId: {
      // Unlike the AI video detail binding, the first step is a child lookup rather than the root
      // cast.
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

      id = R.id.C4;
      ReferenceTemplateLayout referenceTemplateLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceTemplateLayout == null) {
        break missingId;
      }

      // The root cast sits between lookups. If any of the nine views above is missing, the
      // NullPointerException comes first. Otherwise, a root that is not a ConstraintLayout throws
      // ClassCastException here, before scrollview is searched.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.f5;
      LockableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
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

      // The first argument casts rootView again, and rootView1 is that same object, so both root
      // fields end up equal.
      return new FragmentCharacter2VideoBinding((ConstraintLayout) rootView, contentLayer,
          contentWrapper, flCreate, flInputGroup, generatorParamsLayout, multiUploadView,
          needHelpTip, promptHistoryContainer, referenceTemplateLayout, rootView1, scrollview,
          tvPrompt, tvSetting);
    }
    // Worked example: if every view is present except the one with R.id.Y6, each earlier check
    // passes, the last break fires with id equal to R.id.Y6, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
