/*
 * Gives typed access to an image button, a text view and an image view inside the
 * default_actionbar_custom_view layout, whose root must be a RelativeLayout. Both inflate
 * overloads end in bind. bind looks up each child by id and throws, naming the first id it cannot
 * find; otherwise it returns an instance holding the root and the three children. The instance
 * keeps no other state, and its fields are fixed at construction.
 */
package com.evveza.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.common_module.R;

public final class DefaultActionbarCustomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton customActionbarBack;

  @NonNull
  public final TextView customActionbarTitle;

  @NonNull
  public final ImageView rightImageview;

  private DefaultActionbarCustomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton customActionbarBack, @NonNull TextView customActionbarTitle,
      @NonNull ImageView rightImageview) {
    this.rootView = rootView;
    this.customActionbarBack = customActionbarBack;
    this.customActionbarTitle = customActionbarTitle;
    this.rightImageview = rightImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultActionbarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultActionbarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater give the root layout params
    // generated by that parent. Attaching happens separately through addView below, so a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.default_actionbar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultActionbarCustomViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The id variable always holds the id being checked, so a break leaves it at the missing
    // view's id. If both the title and the right image are absent, the exception names
    // custom_actionbar_title because it is checked first.
    missingId: {
      id = R.id.custom_actionbar_back;
      ImageButton customActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (customActionbarBack == null) {
        break missingId;
      }

      id = R.id.custom_actionbar_title;
      TextView customActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (customActionbarTitle == null) {
        break missingId;
      }

      id = R.id.right_imageview;
      ImageView rightImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightImageview == null) {
        break missingId;
      }

      return new DefaultActionbarCustomViewBinding((RelativeLayout) rootView, customActionbarBack,
          customActionbarTitle, rightImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
