/*
 * Binds a feedback dialog layout that has a FrameLayout root, a text input with a clear button and
 * a cover view, count and title text views, an OK text view, a gradient text view and an included
 * loading section. inflate loads the layout and passes it to bind. bind resolves each child in a
 * fixed order and turns the included section into its own CommonLoadingViewBinding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.face.R;
import com.evveza.domain_module.databinding.CommonLoadingViewBinding;

public final class DialogHomeFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final FrameLayout flInputGroup;

  @NonNull
  public final ImageView inputClearBtn;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final View inputViewCover;

  @NonNull
  public final LinearLayout llInputBottom;

  /**
   * Nested binding for the included loading layout, so its child views are reached through this
   * object rather than as fields of this class.
   */
  @NonNull
  public final CommonLoadingViewBinding loadingInclude;

  /**
   * Not a child lookup: bind stores the root itself here, so this field and getRoot() return the
   * same instance as rootLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCurrentInputNumber;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMaxInputNumber;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final LinearGradientTextView tvRandow;

  private DialogHomeFeedbackBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView closeBtn,
      @NonNull LinearLayout contentWrapper, @NonNull FrameLayout flInputGroup,
      @NonNull ImageView inputClearBtn, @NonNull EditText inputDesc, @NonNull View inputViewCover,
      @NonNull LinearLayout llInputBottom, @NonNull CommonLoadingViewBinding loadingInclude,
      @NonNull FrameLayout rootView, @NonNull TextView tvCurrentInputNumber,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMaxInputNumber, @NonNull TextView tvOk,
      @NonNull LinearGradientTextView tvRandow) {
    this.rootLayout = rootLayout;
    this.closeBtn = closeBtn;
    this.contentWrapper = contentWrapper;
    this.flInputGroup = flInputGroup;
    this.inputClearBtn = inputClearBtn;
    this.inputDesc = inputDesc;
    this.inputViewCover = inputViewCover;
    this.llInputBottom = llInputBottom;
    this.loadingInclude = loadingInclude;
    this.rootView = rootView;
    this.tvCurrentInputNumber = tvCurrentInputNumber;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMaxInputNumber = tvMaxInputNumber;
    this.tvOk = tvOk;
    this.tvRandow = tvRandow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogHomeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind requires, rather
    // than parent.
    View root = inflater.inflate(R.layout.dialog_home_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is written before its lookup so that the shared failure exit can report it.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.fl_input_group;
      FrameLayout flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.input_clear_btn;
      ImageView inputClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputClearBtn == null) {
        break missingId;
      }

      id = R.id.input_desc;
      EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
      if (inputDesc == null) {
        break missingId;
      }

      id = R.id.input_view_cover;
      View inputViewCover = ViewBindings.findChildViewById(rootView, id);
      if (inputViewCover == null) {
        break missingId;
      }

      id = R.id.ll_input_bottom;
      LinearLayout llInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (llInputBottom == null) {
        break missingId;
      }

      // The include is first found as a plain View by its id and then bound, so a missing include
      // is reported here as loading_include before CommonLoadingViewBinding.bind is called on it.
      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      CommonLoadingViewBinding binding_loadingInclude = CommonLoadingViewBinding.bind(loadingInclude);

      // The root is cast midway through the lookups, so a root that is not a FrameLayout throws a
      // ClassCastException here, before the remaining five ids are checked.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.tv_current_input_number;
      TextView tvCurrentInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_max_input_number;
      TextView tvMaxInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_randow;
      LinearGradientTextView tvRandow = ViewBindings.findChildViewById(rootView, id);
      if (tvRandow == null) {
        break missingId;
      }

      // rootView is passed twice: the cast in the first argument fills rootLayout, and rootView1
      // fills the public rootView field.
      return new DialogHomeFeedbackBinding((FrameLayout) rootView, closeBtn, contentWrapper,
          flInputGroup, inputClearBtn, inputDesc, inputViewCover, llInputBottom,
          binding_loadingInclude, rootView1, tvCurrentInputNumber, tvDialogTitle, tvMaxInputNumber,
          tvOk, tvRandow);
    }
    // id still holds the last id assigned. For example, if every view up to tv_ok exists but tv_ok
    // does not, the message carries tv_ok's resource name and tv_randow is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
