/*
 * Binds a layout whose root is a LinearLayout and exposes 24 views from it as public final fields,
 * one of which is a nested LayoutAigcCreateBtnBinding for an included sub-layout. inflate passes
 * the inflated root to bind, which does three things: it resolves 23 fields by id below the root,
 * hands the included view to LayoutAigcCreateBtnBinding.bind, and takes llScrollContent as the
 * root itself. The private constructor runs only when every lookup returns a view; otherwise bind
 * throws, naming the first missing id. Because llScrollContent and rootView are the same object,
 * changes made through one are visible through the other.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.face.R;

public final class HeaderHomeCreateRecommedStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAddNumber;

  @NonNull
  public final FrameLayout flInputGroup;

  @NonNull
  public final FrameLayout flSubNumber;

  /**
   * A nested binding rather than a view: it wraps the included layout found under R.id.U0, and
   * that layout's own views are reached through this object.
   */
  @NonNull
  public final LayoutAigcCreateBtnBinding includeCreate;

  @NonNull
  public final ImageView inputClearBtn;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final ImageView ivAiGeneratorRatio;

  @NonNull
  public final ImageView ivAiGeneratorRatioExpend;

  @NonNull
  public final ImageView ivGenerateNumAdd;

  @NonNull
  public final ImageView ivGenerateNumSub;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final LinearLayout llAiGeneratorRatio;

  @NonNull
  public final LinearLayout llGeneratorParameter;

  @NonNull
  public final LinearLayout llInputBottom;

  @NonNull
  public final LinearLayout llInputGroup;

  /**
   * Same object as rootView and the result of getRoot(); it is never looked up by id, so no null
   * check guards it.
   */
  @NonNull
  public final LinearLayout llScrollContent;

  @NonNull
  public final RecyclerView rvText2Image2VideoStyles;

  @NonNull
  public final RecyclerView rvText2VideoStyles;

  @NonNull
  public final TextView tvAiGeneratorRatio;

  @NonNull
  public final TextView tvCurrentInputNumber;

  @NonNull
  public final TextView tvGenerateNum;

  @NonNull
  public final TextView tvMaxInputNumber;

  /**
   * bind assigns the lookup result to this subclass type, so a view of another class at R.id.P6
   * makes the assignment throw ClassCastException instead of giving null.
   */
  @NonNull
  public final LinearGradientTextView tvRandow;

  private HeaderHomeCreateRecommedStyleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAddNumber, @NonNull FrameLayout flInputGroup,
      @NonNull FrameLayout flSubNumber, @NonNull LayoutAigcCreateBtnBinding includeCreate,
      @NonNull ImageView inputClearBtn, @NonNull EditText inputDesc,
      @NonNull ImageView ivAiGeneratorRatio, @NonNull ImageView ivAiGeneratorRatioExpend,
      @NonNull ImageView ivGenerateNumAdd, @NonNull ImageView ivGenerateNumSub,
      @NonNull ImageView ivHistory, @NonNull ImageView ivRandom,
      @NonNull LinearLayout llAiGeneratorRatio, @NonNull LinearLayout llGeneratorParameter,
      @NonNull LinearLayout llInputBottom, @NonNull LinearLayout llInputGroup,
      @NonNull LinearLayout llScrollContent, @NonNull RecyclerView rvText2Image2VideoStyles,
      @NonNull RecyclerView rvText2VideoStyles, @NonNull TextView tvAiGeneratorRatio,
      @NonNull TextView tvCurrentInputNumber, @NonNull TextView tvGenerateNum,
      @NonNull TextView tvMaxInputNumber, @NonNull LinearGradientTextView tvRandow) {
    this.rootView = rootView;
    this.flAddNumber = flAddNumber;
    this.flInputGroup = flInputGroup;
    this.flSubNumber = flSubNumber;
    this.includeCreate = includeCreate;
    this.inputClearBtn = inputClearBtn;
    this.inputDesc = inputDesc;
    this.ivAiGeneratorRatio = ivAiGeneratorRatio;
    this.ivAiGeneratorRatioExpend = ivAiGeneratorRatioExpend;
    this.ivGenerateNumAdd = ivGenerateNumAdd;
    this.ivGenerateNumSub = ivGenerateNumSub;
    this.ivHistory = ivHistory;
    this.ivRandom = ivRandom;
    this.llAiGeneratorRatio = llAiGeneratorRatio;
    this.llGeneratorParameter = llGeneratorParameter;
    this.llInputBottom = llInputBottom;
    this.llInputGroup = llInputGroup;
    this.llScrollContent = llScrollContent;
    this.rvText2Image2VideoStyles = rvText2Image2VideoStyles;
    this.rvText2VideoStyles = rvText2VideoStyles;
    this.tvAiGeneratorRatio = tvAiGeneratorRatio;
    this.tvCurrentInputNumber = tvCurrentInputNumber;
    this.tvGenerateNum = tvGenerateNum;
    this.tvMaxInputNumber = tvMaxInputNumber;
    this.tvRandow = tvRandow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHomeCreateRecommedStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent: the root gets no parent layout params
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHomeCreateRecommedStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater apply the parent's layout params but
    // still return the inflated root. addView then attaches it on request, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.j0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHomeCreateRecommedStyleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, after any break out of this labeled block, it
    // holds the id whose view was missing. The order of these steps therefore decides which id is
    // reported when several are absent.
    missingId: {
      id = R.id.e0;
      FrameLayout flAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (flAddNumber == null) {
        break missingId;
      }

      id = R.id.q0;
      FrameLayout flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.v0;
      FrameLayout flSubNumber = ViewBindings.findChildViewById(rootView, id);
      if (flSubNumber == null) {
        break missingId;
      }

      // The include's root is found under the outer root first, so a missing include is reported
      // with R.id.U0. Only then is the found view passed to LayoutAigcCreateBtnBinding.bind, and
      // anything that method throws propagates unchanged.
      id = R.id.U0;
      View includeCreate = ViewBindings.findChildViewById(rootView, id);
      if (includeCreate == null) {
        break missingId;
      }
      LayoutAigcCreateBtnBinding binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);

      id = R.id.b1;
      ImageView inputClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputClearBtn == null) {
        break missingId;
      }

      id = R.id.c1;
      EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
      if (inputDesc == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView ivAiGeneratorRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivAiGeneratorRatio == null) {
        break missingId;
      }

      id = R.id.j1;
      ImageView ivAiGeneratorRatioExpend = ViewBindings.findChildViewById(rootView, id);
      if (ivAiGeneratorRatioExpend == null) {
        break missingId;
      }

      id = R.id.m3;
      ImageView ivGenerateNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivGenerateNumAdd == null) {
        break missingId;
      }

      id = R.id.n3;
      ImageView ivGenerateNumSub = ViewBindings.findChildViewById(rootView, id);
      if (ivGenerateNumSub == null) {
        break missingId;
      }

      id = R.id.V1;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.z2;
      ImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivRandom == null) {
        break missingId;
      }

      id = R.id.p3;
      LinearLayout llAiGeneratorRatio = ViewBindings.findChildViewById(rootView, id);
      if (llAiGeneratorRatio == null) {
        break missingId;
      }

      id = R.id.t3;
      LinearLayout llGeneratorParameter = ViewBindings.findChildViewById(rootView, id);
      if (llGeneratorParameter == null) {
        break missingId;
      }

      id = R.id.v3;
      LinearLayout llInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (llInputBottom == null) {
        break missingId;
      }

      id = R.id.w3;
      LinearLayout llInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (llInputGroup == null) {
        break missingId;
      }

      // No lookup and no null check here: findChildViewById searches only below the root, so the
      // root itself is used. id still holds R.id.w3 at this point, but it is read only after a
      // break, and it is reassigned to R.id.W4 before the next possible break.
      LinearLayout llScrollContent = (LinearLayout) rootView;

      id = R.id.W4;
      RecyclerView rvText2Image2VideoStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvText2Image2VideoStyles == null) {
        break missingId;
      }

      id = R.id.Y4;
      RecyclerView rvText2VideoStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvText2VideoStyles == null) {
        break missingId;
      }

      id = R.id.B5;
      TextView tvAiGeneratorRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvAiGeneratorRatio == null) {
        break missingId;
      }

      id = R.id.T5;
      TextView tvCurrentInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInputNumber == null) {
        break missingId;
      }

      id = R.id.j6;
      TextView tvGenerateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateNum == null) {
        break missingId;
      }

      id = R.id.t6;
      TextView tvMaxInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxInputNumber == null) {
        break missingId;
      }

      id = R.id.P6;
      LinearGradientTextView tvRandow = ViewBindings.findChildViewById(rootView, id);
      if (tvRandow == null) {
        break missingId;
      }

      // The root was already cast to LinearLayout for llScrollContent, so a root of another type
      // throws ClassCastException at that earlier cast, before the remaining lookups run.
      return new HeaderHomeCreateRecommedStyleBinding((LinearLayout) rootView, flAddNumber,
          flInputGroup, flSubNumber, binding_includeCreate, inputClearBtn, inputDesc,
          ivAiGeneratorRatio, ivAiGeneratorRatioExpend, ivGenerateNumAdd, ivGenerateNumSub, ivHistory,
          ivRandom, llAiGeneratorRatio, llGeneratorParameter, llInputBottom, llInputGroup,
          llScrollContent, rvText2Image2VideoStyles, rvText2VideoStyles, tvAiGeneratorRatio,
          tvCurrentInputNumber, tvGenerateNum, tvMaxInputNumber, tvRandow);
    }
    // Example: if the view with R.id.c1 is absent but every earlier one exists, the block exits
    // with id equal to R.id.c1, and its full resource name is appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
