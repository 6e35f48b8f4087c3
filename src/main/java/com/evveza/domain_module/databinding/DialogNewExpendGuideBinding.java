/*
 * Holds typed references to the dialog_new_expend_guide views, so the guide dialog code reads them
 * as fields. Both inflate overloads build the layout and hand its root to the private constructor,
 * which fills every field with one findViewById on that root.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.domain_module.R;

/**
 * Holds the views of the dialog_new_expend_guide layout: the tip bubble (viewBg) with its title,
 * description, step bar, next and close buttons, and the arrow and gesture beside it.
 */
public final class DialogNewExpendGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout viewBg;
  @NonNull
  public final TextView tvGuideTitle;
  @NonNull
  public final TextView tvGuideDesc;
  @NonNull
  public final ConstraintLayout clStepView;
  @NonNull
  public final View viewStepBg;
  @NonNull
  public final View view2;
  @NonNull
  public final TextView tvNext;
  @NonNull
  public final ImageView ivClosed;
  @NonNull
  public final ImageView ivArrow;
  @NonNull
  public final ImageView ivGesture;

  /**
   * Each field is the result of findViewById for its id under the root, looked up once here and
   * never again.
   */
  private DialogNewExpendGuideBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.viewBg = rootView.findViewById(R.id.viewBg);
    this.tvGuideTitle = rootView.findViewById(R.id.tvGuideTitle);
    this.tvGuideDesc = rootView.findViewById(R.id.tvGuideDesc);
    this.clStepView = rootView.findViewById(R.id.clStepView);
    this.viewStepBg = rootView.findViewById(R.id.viewStepBg);
    this.view2 = rootView.findViewById(R.id.view2);
    this.tvNext = rootView.findViewById(R.id.tvNext);
    this.ivClosed = rootView.findViewById(R.id.ivClosed);
    this.ivArrow = rootView.findViewById(R.id.ivArrow);
    this.ivGesture = rootView.findViewById(R.id.ivGesture);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout the fields were looked up in.
    return rootView;
  }

  @NonNull
  public static DialogNewExpendGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewExpendGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but is not attached. When
    // attachToParent is true, parent must be non-null, since addView runs on it.
    View root = inflater.inflate(R.layout.dialog_new_expend_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a ConstraintLayout.
    return new DialogNewExpendGuideBinding((ConstraintLayout) root);
  }
}
