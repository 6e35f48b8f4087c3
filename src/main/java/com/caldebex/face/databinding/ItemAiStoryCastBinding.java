/*
 * Binds a layout whose FrameLayout root holds one required LoadingImageView, ivCost. inflate
 * builds the view tree and passes its root to bind. bind finds the child by id z1 and wraps both,
 * or throws NullPointerException naming z1 when it is absent.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.evveza.widget.LoadingImageView;

public final class ItemAiStoryCastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingImageView ivCost;

  private ItemAiStoryCastBinding(@NonNull FrameLayout rootView, @NonNull LoadingImageView ivCost) {
    this.rootView = rootView;
    this.ivCost = ivCost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiStoryCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiStoryCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for it, even when
    // attachToParent is false and the root is not added.
    View root = inflater.inflate(R.layout.t0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiStoryCastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.z1;
      LoadingImageView ivCost = ViewBindings.findChildViewById(rootView, id);
      if (ivCost == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root type throws ClassCastException
      // here.
      return new ItemAiStoryCastBinding((FrameLayout) rootView, ivCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
