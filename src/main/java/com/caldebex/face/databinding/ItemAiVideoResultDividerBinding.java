/*
 * Binds R.layout.C0, a ConstraintLayout root with one required child, R.id.e8, looked up in bind
 * after either inflate overload builds the tree. With only one lookup there is no labeled block.
 * The root is also exposed as a public field next to getRoot.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

/**
 * Unlike the other bindings, the root cast happens before the child lookup. A root of the wrong
 * class throws ClassCastException even when R.id.e8 is missing.
 */
public final class ItemAiVideoResultDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * bind passes the same cast root for both constructor arguments, so this field and getRoot
   * return one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View viewMore;

  private ItemAiVideoResultDividerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull View viewMore) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemAiVideoResultDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails in addView, and the root is inflated detached
   * either way.
   */
  @NonNull
  public static ItemAiVideoResultDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.C0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiVideoResultDividerBinding bind(@NonNull View rootView) {
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // Kept as a plain View, so any class under R.id.e8 is accepted and only absence throws.
    View viewMore = ViewBindings.findChildViewById(rootView, R.id.e8);
    if (viewMore == null) {
      String missingId = rootView.getResources().getResourceName(R.id.e8);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemAiVideoResultDividerBinding((ConstraintLayout) rootView, rootView_, viewMore);
  }
}
