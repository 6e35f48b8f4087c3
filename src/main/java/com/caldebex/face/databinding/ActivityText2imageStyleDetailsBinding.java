/*
 * Wraps one inflated screen layout so callers reach its child views and one nested include binding
 * through typed final fields instead of repeated id lookups. Callers start with either inflate
 * overload, which builds the view tree and hands it to bind, or they call bind directly on a tree
 * they already hold. bind resolves every id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Only when all ids resolve does it pass the views to the
 * private constructor. The root must be a ConstraintLayout, because bind casts it to that type
 * both for getRoot and for the public rootView field.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;
import com.caldebex.face.widget.ExpandableImageViews;
import com.caldebex.evveza.widget.ListMoreTextView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

public final class ActivityText2imageStyleDetailsBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind fills this field and the public rootView field from the same
   * cast root, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final ConstraintLayout clPrompt;

  @NonNull
  public final ExpandableImageViews expandableImageView;

  @NonNull
  public final FrameLayout flPrompt;

  /**
   * Holds a nested binding rather than a view. bind finds the included layout's root by id and
   * wraps it with that layout's own bind method, so its children are reached through this object.
   */
  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomMask;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final Group promptGroup;

  /**
   * Unlike the other view fields, this is not a child lookup: it is the root passed to bind, so it
   * is the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topMask;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final ListMoreTextView tvPrompt;

  @NonNull
  public final TextView tvPromptCollapse;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View videoBottomMask;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final View viewContent;

  @NonNull
  public final ConstraintLayout viewCopy;

  @NonNull
  public final ConstraintLayout viewRemix;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found; the constructor itself only stores references.
   */
  private ActivityText2imageStyleDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View bottomMask, @NonNull ConstraintLayout clPrompt,
      @NonNull ExpandableImageViews expandableImageView, @NonNull FrameLayout flPrompt,
      @NonNull LayoutCommonErrorErrorBinding includeError, @NonNull ImageView ivApply,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomMask, @NonNull ImageView ivCopy,
      @NonNull ImageView ivReport, @NonNull ImageView ivResCover, @NonNull ImageView ivVoice,
      @NonNull FrameLayout loadingView, @NonNull LottieAnimationView lottie,
      @NonNull Group promptGroup, @NonNull ConstraintLayout rootView, @NonNull View topMask,
      @NonNull TextView tvApply, @NonNull TextView tvCopy, @NonNull ListMoreTextView tvPrompt,
      @NonNull TextView tvPromptCollapse, @NonNull TextView tvTitle,
      @NonNull View videoBottomMask, @NonNull PlayerView videoView, @NonNull View viewContent,
      @NonNull ConstraintLayout viewCopy, @NonNull ConstraintLayout viewRemix) {
    this.rootView_ = rootView_;
    this.bottomMask = bottomMask;
    this.clPrompt = clPrompt;
    this.expandableImageView = expandableImageView;
    this.flPrompt = flPrompt;
    this.includeError = includeError;
    this.ivApply = ivApply;
    this.ivBack = ivBack;
    this.ivBottomMask = ivBottomMask;
    this.ivCopy = ivCopy;
    this.ivReport = ivReport;
    this.ivResCover = ivResCover;
    this.ivVoice = ivVoice;
    this.loadingView = loadingView;
    this.lottie = lottie;
    this.promptGroup = promptGroup;
    this.rootView = rootView;
    this.topMask = topMask;
    this.tvApply = tvApply;
    this.tvCopy = tvCopy;
    this.tvPrompt = tvPrompt;
    this.tvPromptCollapse = tvPromptCollapse;
    this.tvTitle = tvTitle;
    this.videoBottomMask = videoBottomMask;
    this.videoView = videoView;
    this.viewContent = viewContent;
    this.viewCopy = viewCopy;
    this.viewRemix = viewRemix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityText2imageStyleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is inflated detached and its root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityText2imageStyleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. A non-null parent then only supplies layout
    // params, and the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.p, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view makes bind throw only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityText2imageStyleDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block.
    int id;
    // Labeled block used in place of a goto. Each break jumps past the block with id still holding
    // the id that failed, while success returns from inside, so falling out of the block always
    // means a view was missing.
    missingId: {
      id = R.id.v;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id. Its result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.C;
      ConstraintLayout clPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clPrompt == null) {
        break missingId;
      }

      id = R.id.a0;
      ExpandableImageViews expandableImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandableImageView == null) {
        break missingId;
      }

      id = R.id.s0;
      FrameLayout flPrompt = ViewBindings.findChildViewById(rootView, id);
      if (flPrompt == null) {
        break missingId;
      }

      id = R.id.V0;
      // Taken as a plain View because only its presence is checked here; the typed nested binding
      // is built on the next step.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it is built even when a
      // later id is missing and bind then throws.
      LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

      id = R.id.k1;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.o1;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.t1;
      ImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.y1;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.E2;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.F2;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.i3;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.R3;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.T3;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.w4;
      Group promptGroup = ViewBindings.findChildViewById(rootView, id);
      if (promptGroup == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the earlier lookups pass and before the later ones run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.w5;
      View topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      id = R.id.E5;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.P5;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.F6;
      ListMoreTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.I6;
      TextView tvPromptCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptCollapse == null) {
        break missingId;
      }

      id = R.id.v7;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.M7;
      View videoBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (videoBottomMask == null) {
        break missingId;
      }

      id = R.id.Q7;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.V7;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.W7;
      ConstraintLayout viewCopy = ViewBindings.findChildViewById(rootView, id);
      if (viewCopy == null) {
        break missingId;
      }

      id = R.id.i8;
      ConstraintLayout viewRemix = ViewBindings.findChildViewById(rootView, id);
      if (viewRemix == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. rootView is cast for the private
      // root and rootLayout fills the public rootView field, so both hold the same instance.
      return new ActivityText2imageStyleDetailsBinding((ConstraintLayout) rootView, bottomMask,
          clPrompt, expandableImageView, flPrompt, binding_includeError, ivApply, ivBack,
          ivBottomMask, ivCopy, ivReport, ivResCover, ivVoice, loadingView, lottie, promptGroup,
          rootLayout, topMask, tvApply, tvCopy, tvPrompt, tvPromptCollapse, tvTitle, videoBottomMask,
          videoView, viewContent, viewCopy, viewRemix);
    }
    // Runs only after a break. Resources.getResourceName turns the failing int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id therefore fails at bind time, instead of leaving a null
    // field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
