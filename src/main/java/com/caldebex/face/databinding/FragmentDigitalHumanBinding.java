/*
 * Gives typed access to a layout's root and twenty-one child views, including a waveform seek bar,
 * a recycler view, a lockable scroll view and several custom widgets. inflate builds the view tree
 * and forwards it to bind. bind looks each child up by id in a fixed order, stops at the first one
 * that is missing, and reports that view's resource name in a NullPointerException. The root is
 * exposed twice, through getRoot and through the public rootView field, and bind fills both with
 * the same object.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.CreateVideoButton;
import com.caldebex.face.widget.CustomSwitchTabView;
import com.caldebex.face.widget.FaceRectView;
import com.caldebex.face.widget.MultiPhotoUploadView;
import com.caldebex.face.widget.PromptEditText;
import com.caldebex.evveza.widget.LockableScrollView;
import com.masoudss.lib.WaveformSeekBar;

public final class FragmentDigitalHumanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final WaveformSeekBar audioSeekBar;

  @NonNull
  public final FrameLayout contentLayer;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final FaceRectView faceMask;

  @NonNull
  public final CreateVideoButton flCreate;

  /**
   * Typed as a plain View, so a widget of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View flCreateShadow;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final PromptEditText flInputGroup;

  @NonNull
  public final ImageView ivDeleteAudio;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final ImageView ivPromptInfo;

  @NonNull
  public final LinearLayout llAddAudio;

  @NonNull
  public final LinearLayout llUploadMusic;

  @NonNull
  public final MultiPhotoUploadView multiUploadView;

  @NonNull
  public final TextView needHelpTip;

  /**
   * This is not a child view: bind stores the root itself here, so for every instance built by
   * bind this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvText2VideoStyles;

  @NonNull
  public final LockableScrollView scrollview;

  @NonNull
  public final CustomSwitchTabView switchTab;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvChooseStyle;

  @NonNull
  public final TextView tvPrompt;

  /**
   * Private; bind is the only caller, and it passes rootLayout as both the first argument and the
   * rootView argument.
   */
  private FragmentDigitalHumanBinding(@NonNull ConstraintLayout rootView_,
      @NonNull WaveformSeekBar audioSeekBar, @NonNull FrameLayout contentLayer,
      @NonNull ConstraintLayout contentWrapper, @NonNull FaceRectView faceMask,
      @NonNull CreateVideoButton flCreate, @NonNull View flCreateShadow,
      @NonNull FrameLayout flInput, @NonNull PromptEditText flInputGroup,
      @NonNull ImageView ivDeleteAudio, @NonNull ImageView ivPlayAudio,
      @NonNull ImageView ivPromptInfo, @NonNull LinearLayout llAddAudio,
      @NonNull LinearLayout llUploadMusic, @NonNull MultiPhotoUploadView multiUploadView,
      @NonNull TextView needHelpTip, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvText2VideoStyles, @NonNull LockableScrollView scrollview,
      @NonNull CustomSwitchTabView switchTab, @NonNull TextView tvAudioDuration,
      @NonNull TextView tvChooseStyle, @NonNull TextView tvPrompt) {
    this.rootView_ = rootView_;
    this.audioSeekBar = audioSeekBar;
    this.contentLayer = contentLayer;
    this.contentWrapper = contentWrapper;
    this.faceMask = faceMask;
    this.flCreate = flCreate;
    this.flCreateShadow = flCreateShadow;
    this.flInput = flInput;
    this.flInputGroup = flInputGroup;
    this.ivDeleteAudio = ivDeleteAudio;
    this.ivPlayAudio = ivPlayAudio;
    this.ivPromptInfo = ivPromptInfo;
    this.llAddAudio = llAddAudio;
    this.llUploadMusic = llUploadMusic;
    this.multiUploadView = multiUploadView;
    this.needHelpTip = needHelpTip;
    this.rootView = rootView;
    this.rvText2VideoStyles = rvText2VideoStyles;
    this.scrollview = scrollview;
    this.switchTab = switchTab;
    this.tvAudioDuration = tvAudioDuration;
    this.tvChooseStyle = tvChooseStyle;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentDigitalHumanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout attributes on the outermost element of the layout
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigitalHumanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies LayoutParams, and attaching is left
    // to the explicit step below.
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigitalHumanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break from this block jumps past the constructor call to the throw below, and id still
    // names the view that was not found.
    missingId: {
      id = R.id.m;
      // The lookup is generic and its result is cast to the declared local type, so a view that
      // has this id but a different class fails with a ClassCastException rather than the
      // missing-view error.
      WaveformSeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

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

      id = R.id.b0;
      FaceRectView faceMask = ViewBindings.findChildViewById(rootView, id);
      if (faceMask == null) {
        break missingId;
      }

      id = R.id.h0;
      CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
      if (flCreate == null) {
        break missingId;
      }

      id = R.id.j0;
      View flCreateShadow = ViewBindings.findChildViewById(rootView, id);
      if (flCreateShadow == null) {
        break missingId;
      }

      id = R.id.p0;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.q0;
      PromptEditText flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.C1;
      ImageView ivDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAudio == null) {
        break missingId;
      }

      id = R.id.r2;
      ImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.y2;
      ImageView ivPromptInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromptInfo == null) {
        break missingId;
      }

      id = R.id.o3;
      LinearLayout llAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAddAudio == null) {
        break missingId;
      }

      id = R.id.G3;
      LinearLayout llUploadMusic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadMusic == null) {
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

      // The root is cast after the first fifteen lookups and before the last six, so a root that
      // is not a ConstraintLayout throws a ClassCastException only once those fifteen views have
      // been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.Y4;
      RecyclerView rvText2VideoStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvText2VideoStyles == null) {
        break missingId;
      }

      id = R.id.f5;
      LockableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.i5;
      CustomSwitchTabView switchTab = ViewBindings.findChildViewById(rootView, id);
      if (switchTab == null) {
        break missingId;
      }

      id = R.id.F5;
      TextView tvAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.N5;
      TextView tvChooseStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseStyle == null) {
        break missingId;
      }

      id = R.id.F6;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both the private root behind getRoot and the public
      // rootView field.
      return new FragmentDigitalHumanBinding(rootLayout, audioSeekBar,
          contentLayer, contentWrapper, faceMask, flCreate, flCreateShadow, flInput, flInputGroup,
          ivDeleteAudio, ivPlayAudio, ivPromptInfo, llAddAudio, llUploadMusic, multiUploadView,
          needHelpTip, rootLayout, rvText2VideoStyles, scrollview, switchTab, tvAudioDuration,
          tvChooseStyle, tvPrompt);
    }
    // For example, if every lookup up to R.id.r2 succeeds and R.id.y2 returns null, id still holds
    // R.id.y2 when control reaches here. The message then names that resource, and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
