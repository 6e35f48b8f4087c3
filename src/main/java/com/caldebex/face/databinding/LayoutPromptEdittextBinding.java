/*
 * Binds the prompt input layout into public fields. These are an EditText, a clear button, history
 * and random icons, a bottom LinearLayout, the tvCurrentInputNumber and tvMaxInputNumber labels,
 * and a LinearGradientTextView from the common widget package. inflate merges
 * layout_prompt_edittext's children into the given parent and binds the parent, so the parent
 * becomes the root. bind looks up all eight children in order and builds the binding only when
 * each one is present.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.face.R;

public final class LayoutPromptEdittextBinding implements ViewBinding {
  /**
   * Set to the parent passed to inflate or to the view passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView inputClearBtn;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final LinearLayout llInputBottom;

  @NonNull
  public final TextView tvCurrentInputNumber;

  @NonNull
  public final TextView tvMaxInputNumber;

  /**
   * The view with id tv_randow must be a LinearGradientTextView or a subclass, because bind
   * assigns the lookup result to this type.
   */
  @NonNull
  public final LinearGradientTextView tvRandow;

  private LayoutPromptEdittextBinding(@NonNull View rootView, @NonNull ImageView inputClearBtn,
      @NonNull EditText inputDesc, @NonNull ImageView ivHistory, @NonNull ImageView ivRandom,
      @NonNull LinearLayout llInputBottom, @NonNull TextView tvCurrentInputNumber,
      @NonNull TextView tvMaxInputNumber, @NonNull LinearGradientTextView tvRandow) {
    this.rootView = rootView;
    this.inputClearBtn = inputClearBtn;
    this.inputDesc = inputDesc;
    this.ivHistory = ivHistory;
    this.ivRandom = ivRandom;
    this.llInputBottom = llInputBottom;
    this.tvCurrentInputNumber = tvCurrentInputNumber;
    this.tvMaxInputNumber = tvMaxInputNumber;
    this.tvRandow = tvRandow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptEdittextBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Children are searched in this order, input_clear_btn first and tv_randow last. The first
    // absent one stops the search, and its resource name goes into the exception.
    missingId: {
      id = R.id.input_clear_btn;
      ImageView inputClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputClearBtn == null) {
        break missingId;
      }

      id = R.id.input_desc;
      // Assigned as EditText, so a view with this id of a different class throws
      // ClassCastException here rather than being reported as missing.
      EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
      if (inputDesc == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_random;
      ImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivRandom == null) {
        break missingId;
      }

      id = R.id.ll_input_bottom;
      LinearLayout llInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (llInputBottom == null) {
        break missingId;
      }

      id = R.id.tv_current_input_number;
      TextView tvCurrentInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_max_input_number;
      TextView tvMaxInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_randow;
      LinearGradientTextView tvRandow = ViewBindings.findChildViewById(rootView, id);
      if (tvRandow == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point, so every public field is non-null.
      return new LayoutPromptEdittextBinding(rootView, inputClearBtn, inputDesc, ivHistory,
          ivRandom, llInputBottom, tvCurrentInputNumber, tvMaxInputNumber, tvRandow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPromptEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a parent and no attach flag adds the inflated children to parent, so bind must
    // search parent for them.
    inflater.inflate(R.layout.layout_prompt_edittext, parent);
    return bind(parent);
  }
}
