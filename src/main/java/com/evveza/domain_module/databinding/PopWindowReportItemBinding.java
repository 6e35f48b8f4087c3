/*
 * Holds references to the four text views of the pop_window_report_item layout, which has a
 * LinearLayout root. The inflate overloads inflate that layout and hand the result to bind. bind
 * finds each view by id and constructs the binding only if all four exist. The first view found
 * absent ends the lookup with a NullPointerException that carries its resource name.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class PopWindowReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Other;

  @NonNull
  public final TextView Pornography;

  @NonNull
  public final TextView Violence;

  @NonNull
  public final TextView cancel;

  private PopWindowReportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView Other,
      @NonNull TextView Pornography, @NonNull TextView Violence, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.Other = Other;
    this.Pornography = Pornography;
    this.Violence = Violence;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflating: the parent only supplies layout params here, and the
    // addView call below attaches the root when requested.
    View root = inflater.inflate(R.layout.pop_window_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowReportItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The lookups run in the order Other, Pornography, Violence, cancel. If Violence is absent, id
    // is left at R.id.Violence and the message names it, even if cancel is missing too.
    missingId: {
      id = R.id.Other;
      TextView Other = ViewBindings.findChildViewById(rootView, id);
      if (Other == null) {
        break missingId;
      }

      id = R.id.Pornography;
      TextView Pornography = ViewBindings.findChildViewById(rootView, id);
      if (Pornography == null) {
        break missingId;
      }

      id = R.id.Violence;
      TextView Violence = ViewBindings.findChildViewById(rootView, id);
      if (Violence == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or it throws ClassCastException.
      return new PopWindowReportItemBinding((LinearLayout) rootView, Other, Pornography, Violence,
          cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
