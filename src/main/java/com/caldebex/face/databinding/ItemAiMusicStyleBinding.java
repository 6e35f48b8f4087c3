/*
 * Binds a layout whose ConstraintLayout root also serves as flMusicStyle and holds four required
 * children: two ImageViews, a plain View and a TextView. inflate creates the view tree and hands
 * it to bind. bind looks up the children in a fixed order and fails on the first one that is
 * absent.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class ItemAiMusicStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flMusicStyle;

  @NonNull
  public final ImageView ivPaused;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final View selectView;

  @NonNull
  public final TextView tvStyleName;

  private ItemAiMusicStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flMusicStyle, @NonNull ImageView ivPaused,
      @NonNull ImageView ivStyle, @NonNull View selectView, @NonNull TextView tvStyleName) {
    this.rootView = rootView;
    this.flMusicStyle = flMusicStyle;
    this.ivPaused = ivPaused;
    this.ivStyle = ivStyle;
    this.selectView = selectView;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMusicStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMusicStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.r0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMusicStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is flMusicStyle, so this cast happens before any lookup. A root of another
      // type throws ClassCastException here, and rootView and flMusicStyle end up as the same
      // object.
      ConstraintLayout flMusicStyle = (ConstraintLayout) rootView;

      // Lookups run in the order n2, Q2, g5, i7. For example, if n2 and Q2 are present but g5 is
      // absent, the break leaves the block with id still g5. The message then names g5, and i7 is
      // never searched.
      id = R.id.n2;
      ImageView ivPaused = ViewBindings.findChildViewById(rootView, id);
      if (ivPaused == null) {
        break missingId;
      }

      id = R.id.Q2;
      ImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.g5;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.i7;
      TextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      return new ItemAiMusicStyleBinding((ConstraintLayout) rootView, flMusicStyle, ivPaused,
          ivStyle, selectView, tvStyleName);
    }
    // This is reached only through a break. getResourceName turns the saved int id into its full
    // resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
