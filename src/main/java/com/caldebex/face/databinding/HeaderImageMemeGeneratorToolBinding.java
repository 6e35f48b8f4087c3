/*
 * Binds a layout whose root is a LinearLayout and exposes its descendant views as public final
 * fields. Two of these fields are nested bindings for included sub-layouts:
 * LayoutAigcCreateBtnBinding and LayoutUploadImagePlaceholderBinding. Both inflate overloads end
 * in bind, which finds each view by id in a fixed order and builds the object only if none is
 * missing; otherwise it throws, naming the first absent id. Many ids looked up here, such as
 * R.id.q0, U0, b1, c1, T5, t6 and P6, are the same constants HeaderHomeCreateRecommedStyleBinding
 * uses, because R.id values are shared by all layouts of the app.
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

public final class HeaderImageMemeGeneratorToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCreateContainer;

  @NonNull
  public final FrameLayout flInputGroup;

  /**
   * Nested binding built from the view found under R.id.U0; the included layout's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutAigcCreateBtnBinding includeCreate;

  /**
   * Nested binding built from the view found under R.id.Y0, bound after the create include, so a
   * missing U0 is reported first.
   */
  @NonNull
  public final LayoutUploadImagePlaceholderBinding includePlaceholder;

  @NonNull
  public final ImageView inputClearBtn;

  @NonNull
  public final EditText inputDesc;

  /**
   * Typed as plain View, so bind accepts any view class at R.id.e1 without a cast failure.
   */
  @NonNull
  public final View inputViewCover;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final LinearLayout llInputBottom;

  @NonNull
  public final LinearLayout llInputGroup;

  /**
   * Same object as rootView and getRoot(); it is not looked up by id and has no null check.
   */
  @NonNull
  public final LinearLayout llScrollContent;

  @NonNull
  public final LinearLayout llUploadPlaceHolder;

  @NonNull
  public final RecyclerView rvSamplePortrait;

  @NonNull
  public final TextView tvCurrentInputNumber;

  @NonNull
  public final TextView tvFloorTitle;

  @NonNull
  public final TextView tvMaxInputNumber;

  @NonNull
  public final LinearGradientTextView tvRandow;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only once all lookups
   * have produced non-null views.
   */
  private HeaderImageMemeGeneratorToolBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCreateContainer, @NonNull FrameLayout flInputGroup,
      @NonNull LayoutAigcCreateBtnBinding includeCreate,
      @NonNull LayoutUploadImagePlaceholderBinding includePlaceholder,
      @NonNull ImageView inputClearBtn, @NonNull EditText inputDesc, @NonNull View inputViewCover,
      @NonNull ImageView ivHistory, @NonNull ImageView ivRandom,
      @NonNull LinearLayout llInputBottom, @NonNull LinearLayout llInputGroup,
      @NonNull LinearLayout llScrollContent, @NonNull LinearLayout llUploadPlaceHolder,
      @NonNull RecyclerView rvSamplePortrait, @NonNull TextView tvCurrentInputNumber,
      @NonNull TextView tvFloorTitle, @NonNull TextView tvMaxInputNumber,
      @NonNull LinearGradientTextView tvRandow) {
    this.rootView = rootView;
    this.flCreateContainer = flCreateContainer;
    this.flInputGroup = flInputGroup;
    this.includeCreate = includeCreate;
    this.includePlaceholder = includePlaceholder;
    this.inputClearBtn = inputClearBtn;
    this.inputDesc = inputDesc;
    this.inputViewCover = inputViewCover;
    this.ivHistory = ivHistory;
    this.ivRandom = ivRandom;
    this.llInputBottom = llInputBottom;
    this.llInputGroup = llInputGroup;
    this.llScrollContent = llScrollContent;
    this.llUploadPlaceHolder = llUploadPlaceHolder;
    this.rvSamplePortrait = rvSamplePortrait;
    this.tvCurrentInputNumber = tvCurrentInputNumber;
    this.tvFloorTitle = tvFloorTitle;
    this.tvMaxInputNumber = tvMaxInputNumber;
    this.tvRandow = tvRandow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderImageMemeGeneratorToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent, so the root is neither given parent
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderImageMemeGeneratorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false in the inflater call and done with addView below, so root is always
    // the inflated layout, never the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.k0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderImageMemeGeneratorToolBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its search, and a null result breaks out of this labeled block, so the
    // reporting code after it sees the id that failed.
    missingId: {
      id = R.id.i0;
      FrameLayout flCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCreateContainer == null) {
        break missingId;
      }

      id = R.id.q0;
      FrameLayout flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.U0;
      View includeCreate = ViewBindings.findChildViewById(rootView, id);
      if (includeCreate == null) {
        break missingId;
      }
      // The included view must exist under the root before LayoutAigcCreateBtnBinding.bind is
      // called on it; any exception from that method propagates out of this bind.
      LayoutAigcCreateBtnBinding binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);

      id = R.id.Y0;
      View includePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (includePlaceholder == null) {
        break missingId;
      }
      LayoutUploadImagePlaceholderBinding binding_includePlaceholder = LayoutUploadImagePlaceholderBinding.bind(includePlaceholder);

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

      id = R.id.e1;
      View inputViewCover = ViewBindings.findChildViewById(rootView, id);
      if (inputViewCover == null) {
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

      // The root stands in directly, because findChildViewById looks only below it. id keeps
      // R.id.w3 here harmlessly, since it is reset to R.id.H3 before the next possible break, and
      // a root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout llScrollContent = (LinearLayout) rootView;

      id = R.id.H3;
      LinearLayout llUploadPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPlaceHolder == null) {
        break missingId;
      }

      id = R.id.R4;
      RecyclerView rvSamplePortrait = ViewBindings.findChildViewById(rootView, id);
      if (rvSamplePortrait == null) {
        break missingId;
      }

      id = R.id.T5;
      TextView tvCurrentInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInputNumber == null) {
        break missingId;
      }

      id = R.id.g6;
      TextView tvFloorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorTitle == null) {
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

      // Reached only when all lookups succeeded. The root is cast to LinearLayout again here,
      // which cannot fail because the same cast already ran for llScrollContent.
      return new HeaderImageMemeGeneratorToolBinding((LinearLayout) rootView, flCreateContainer,
          flInputGroup, binding_includeCreate, binding_includePlaceholder, inputClearBtn, inputDesc,
          inputViewCover, ivHistory, ivRandom, llInputBottom, llInputGroup, llScrollContent,
          llUploadPlaceHolder, rvSamplePortrait, tvCurrentInputNumber, tvFloorTitle,
          tvMaxInputNumber, tvRandow);
    }
    // Example: if the views up to R.id.e1 exist but the one with R.id.V1 does not, the block exits
    // with id equal to R.id.V1, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
