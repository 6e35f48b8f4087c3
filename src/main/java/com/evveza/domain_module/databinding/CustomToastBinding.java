/*
 * Binds the toast layout, where the FrameLayout root doubles as the container and bind resolves
 * the message text and a transition view by id. Either inflate overload builds the tree and hands
 * it to bind, and the resulting instance exposes the same root through both getRoot() and
 * customToastContainer.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customToastContainer;

  @NonNull
  public final TextView toastMessage;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View transitionCircle;

  private CustomToastBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customToastContainer, @NonNull TextView toastMessage,
      @NonNull View transitionCircle) {
    this.rootView = rootView;
    this.customToastContainer = customToastContainer;
    this.toastMessage = toastMessage;
    this.transitionCircle = transitionCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the addView call below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast first, so a root that is not a FrameLayout throws ClassCastException before any child
      // lookup, rather than the missing-view exception.
      FrameLayout customToastContainer = (FrameLayout) rootView;

      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // Reached only when toast_message was found; if transition_circle is then missing, id holds
      // its value and the message names it.
      id = R.id.transition_circle;
      View transitionCircle = ViewBindings.findChildViewById(rootView, id);
      if (transitionCircle == null) {
        break missingId;
      }

      return new CustomToastBinding((FrameLayout) rootView, customToastContainer, toastMessage,
          transitionCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
