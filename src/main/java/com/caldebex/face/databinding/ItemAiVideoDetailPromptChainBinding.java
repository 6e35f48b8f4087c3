/*
 * Binds a prompt row from R.layout.A0, with a divider and two text views. The inflate overloads
 * build the tree and defer to bind, which resolves R.id.Q, R.id.F6 and R.id.J6 in order and stops
 * at the first absent one. getRoot returns the ConstraintLayout.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

/**
 * Holds a ConstraintLayout root from R.layout.A0 and three required children. dividerIndex is kept
 * as a plain View, so any view type with that ID is accepted.
 */
public final class ItemAiVideoDetailPromptChainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerIndex;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvPromptIndex;

  /**
   * Private constructor, so every instance passes through bind's lookups first.
   */
  private ItemAiVideoDetailPromptChainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerIndex, @NonNull TextView tvPrompt, @NonNull TextView tvPromptIndex) {
    this.rootView = rootView;
    this.dividerIndex = dividerIndex;
    this.tvPrompt = tvPrompt;
    this.tvPromptIndex = tvPromptIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiVideoDetailPromptChainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiVideoDetailPromptChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent passed only for layout params; attachment is handled by the
    // flag below.
    View root = inflater.inflate(R.layout.A0, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiVideoDetailPromptChainBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.Q;
      // Because this local is typed as View, any class under R.id.Q passes and only absence can
      // fail. The two text lookups below can instead fail with ClassCastException.
      View dividerIndex = ViewBindings.findChildViewById(rootView, id);
      if (dividerIndex == null) {
        break missingId;
      }

      id = R.id.F6;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.J6;
      TextView tvPromptIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptIndex == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the three lookups, so a wrong root type is detected
      // last.
      return new ItemAiVideoDetailPromptChainBinding((ConstraintLayout) rootView, dividerIndex,
          tvPrompt, tvPromptIndex);
    }
    // id holds whichever lookup broke out. For example, if R.id.F6 is missing, the message names
    // it even when R.id.J6 is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
