/*
 * Binds the dialog_choose_generator_model layout, a FrameLayout root with two FrameLayout
 * containers, a RecyclerView and a TextView, all of them required. The inflate overloads build the
 * tree and pass it to bind, which resolves each child by ID and constructs the binding only when
 * all four exist.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class DialogChooseGeneratorModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final TextView tvModel;

  private DialogChooseGeneratorModelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout flTopScrollerBar,
      @NonNull RecyclerView rvModel, @NonNull TextView tvModel) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.flTopScrollerBar = flTopScrollerBar;
    this.rvModel = rvModel;
    this.tvModel = tvModel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGeneratorModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGeneratorModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and the root is added afterwards only
    // when asked, so bind runs on the same root whether or not it is attached. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_generator_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGeneratorModelBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only the root's descendants, so each ID must sit below the root.
    // The first null breaks out with id still naming that view; for example, a missing rv_model
    // skips the tv_model search and is the ID reported.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.rv_model;
      RecyclerView rvModel = ViewBindings.findChildViewById(rootView, id);
      if (rvModel == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      return new DialogChooseGeneratorModelBinding((FrameLayout) rootView, contentContainer,
          flTopScrollerBar, rvModel, tvModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
