/*
 * Binds the item_home_bottom_button layout, a RelativeLayout holding two image views, a
 * LinearGradientTextView and a plain text view, to typed fields. inflate builds the view tree and
 * delegates to bind. bind checks the four children in a fixed order and constructs the binding
 * only once every one is found. Nothing is cached between calls, so each inflate returns a new
 * view tree and a new binding.
 */
package com.evveza.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.LinearGradientTextView;
import com.evveza.common_module.R;

public final class ItemHomeBottomButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final LinearGradientTextView text;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView tvNormal;

  private ItemHomeBottomButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addIcon, @NonNull LinearGradientTextView text,
      @NonNull ImageView topIcon, @NonNull TextView tvNormal) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.text = text;
    this.topIcon = topIcon;
    this.tvNormal = tvNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBottomButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.add_icon;
      // ViewBindings.findChildViewById searches the root's children rather than the root, so an id
      // placed on the RelativeLayout itself would not count as found here.
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.text;
      // The generic lookup takes its result type from the assignment, so a view with this id that
      // is not a LinearGradientTextView throws ClassCastException rather than reaching the
      // missing-id branch.
      LinearGradientTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      return new ItemHomeBottomButtonBinding((RelativeLayout) rootView, addIcon, text, topIcon,
          tvNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
