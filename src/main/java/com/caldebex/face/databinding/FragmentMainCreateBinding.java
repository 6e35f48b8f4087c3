/*
 * Holds typed references for a layout rooted in a ConstraintLayout that contains two content
 * containers, a tab row with two text labels, a recommendations RecyclerView and an included
 * header. bind finds each child by resource ID in order. It wraps the header child in its own
 * LayoutHomeHeaderTitleBinding before continuing, so the header's inner views are reached through
 * includeHeader. Any missing child makes bind throw with that child's resource name instead of
 * returning.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.evveza.domain_module.databinding.LayoutHomeHeaderTitleBinding;

public final class FragmentMainCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout aiContentContainer;

  @NonNull
  public final FrameLayout flContentContainer;

  /**
   * A nested binding rather than a view, built by LayoutHomeHeaderTitleBinding.bind from the child
   * found under R.id.X0.
   */
  @NonNull
  public final LayoutHomeHeaderTitleBinding includeHeader;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendStyles;

  @NonNull
  public final TextView tvText2Image2Video;

  @NonNull
  public final TextView tvText2Video;

  private FragmentMainCreateBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout aiContentContainer, @NonNull FrameLayout flContentContainer,
      @NonNull LayoutHomeHeaderTitleBinding includeHeader, @NonNull LinearLayout llTab,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvRecommendStyles,
      @NonNull TextView tvText2Image2Video, @NonNull TextView tvText2Video) {
    this.root = root;
    this.aiContentContainer = aiContentContainer;
    this.flContentContainer = flContentContainer;
    this.includeHeader = includeHeader;
    this.llTab = llTab;
    this.rootView = rootView;
    this.rvRecommendStyles = rvRecommendStyles;
    this.tvText2Image2Video = tvText2Image2Video;
    this.tvText2Video = tvText2Video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMainCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are ignored until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which is what bind must
    // search.
    View root = inflater.inflate(R.layout.X, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.j;
      FrameLayout aiContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiContentContainer == null) {
        break missingId;
      }

      id = R.id.g0;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.X0;
      // Looked up as a plain View and checked for null here; the typed views inside it are
      // resolved by the nested bind below.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method before llTab and the
      // later children are looked up.
      LayoutHomeHeaderTitleBinding binding_includeHeader = LayoutHomeHeaderTitleBinding.bind(includeHeader);

      id = R.id.D3;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      // The cast follows four lookups; a root of another type raises ClassCastException here
      // instead of the missing-view exception.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.Q4;
      RecyclerView rvRecommendStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendStyles == null) {
        break missingId;
      }

      id = R.id.s7;
      TextView tvText2Image2Video = ViewBindings.findChildViewById(rootView, id);
      if (tvText2Image2Video == null) {
        break missingId;
      }

      id = R.id.t7;
      TextView tvText2Video = ViewBindings.findChildViewById(rootView, id);
      if (tvText2Video == null) {
        break missingId;
      }

      // The root goes in twice, as the private root and as the public rootView.
      return new FragmentMainCreateBinding((ConstraintLayout) rootView, aiContentContainer,
          flContentContainer, binding_includeHeader, llTab, rootView0, rvRecommendStyles,
          tvText2Image2Video, tvText2Video);
    }
    // For example, if both containers and the header are found but llTab is not, id equals R.id.D3
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
