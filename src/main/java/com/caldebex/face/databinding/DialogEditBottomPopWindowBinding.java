/*
 * Wraps an inflated bottom pop-window layout whose FrameLayout root contains a top bar frame, a
 * text input and a linear content container, and exposes each as a final field. inflate loads the
 * layout without attaching it, optionally adds it to parent, then passes it to bind. bind looks up
 * the three children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class DialogEditBottomPopWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final LinearLayout llContentContainer;

  private DialogEditBottomPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull EditText inputDesc,
      @NonNull LinearLayout llContentContainer) {
    this.rootView = rootView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.inputDesc = inputDesc;
    this.llContentContainer = llContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater use parent's layout params for
    // the root without adding it; the attachment is done explicitly below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_edit_bottom_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBottomPopWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single failure exit: each null lookup breaks past it with id left at
    // the missing view. For example, if input_desc is absent the message carries input_desc's
    // resource name and ll_content_container is never searched.
    missingId: {
      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.input_desc;
      EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
      if (inputDesc == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException even though every child was found.
      return new DialogEditBottomPopWindowBinding((FrameLayout) rootView, flTopScrollerBar,
          inputDesc, llContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
