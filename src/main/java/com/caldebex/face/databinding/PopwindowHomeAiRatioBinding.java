/*
 * Exposes the single RecyclerView of the R.layout.y1 layout, whose root is a FrameLayout; inflate
 * builds the tree and bind finds the one required id or throws.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class PopwindowHomeAiRatioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAiGeneratorRatio;

  private PopwindowHomeAiRatioBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvAiGeneratorRatio) {
    this.rootView = rootView;
    this.rvAiGeneratorRatio = rvAiGeneratorRatio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowHomeAiRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowHomeAiRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent only supplies layout
    // params, and addView attaches on request.
    View root = inflater.inflate(R.layout.y1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null but attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowHomeAiRatioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.H4;
      RecyclerView rvAiGeneratorRatio = ViewBindings.findChildViewById(rootView, id);
      if (rvAiGeneratorRatio == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the root is another type; the
      // RecyclerView comes back with no adapter or layout manager set here.
      return new PopwindowHomeAiRatioBinding((FrameLayout) rootView, rvAiGeneratorRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
