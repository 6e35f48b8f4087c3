/*
 * Binds a merge-style layout that has no root of its own: its children are inflated straight into
 * a caller-supplied parent, and that parent becomes the binding's root. inflate requires the
 * parent, inflates into it and then calls bind on the parent. bind resolves four children by id
 * and throws, naming the first one missing.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class MergeComplainLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the children were merged into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivComplain;

  @NonNull
  public final RelativeLayout layoutComplain;

  @NonNull
  public final TextView tvComplain;

  @NonNull
  public final TextView tvComplain2;

  private MergeComplainLayoutBinding(@NonNull View rootView, @NonNull ImageView ivComplain,
      @NonNull RelativeLayout layoutComplain, @NonNull TextView tvComplain,
      @NonNull TextView tvComplain2) {
    this.rootView = rootView;
    this.ivComplain = ivComplain;
    this.layoutComplain = layoutComplain;
    this.tvComplain = tvComplain;
    this.tvComplain2 = tvComplain2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeComplainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops a null parent before it reaches the inflater, which cannot inflate merge content
    // without a container. The exception message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so there is no attachToParent
    // option. Calling this twice on the same parent adds the children twice.
    inflater.inflate(R.layout.merge_complain_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeComplainLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id keeps the last attempted lookup. If the first three views resolve but tv_complain2 does
    // not, the message names tv_complain2.
    missingId: {
      id = R.id.iv_complain;
      ImageView ivComplain = ViewBindings.findChildViewById(rootView, id);
      if (ivComplain == null) {
        break missingId;
      }

      id = R.id.layout_complain;
      RelativeLayout layoutComplain = ViewBindings.findChildViewById(rootView, id);
      if (layoutComplain == null) {
        break missingId;
      }

      id = R.id.tv_complain;
      TextView tvComplain = ViewBindings.findChildViewById(rootView, id);
      if (tvComplain == null) {
        break missingId;
      }

      id = R.id.tv_complain2;
      TextView tvComplain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvComplain2 == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new MergeComplainLayoutBinding(rootView, ivComplain, layoutComplain, tvComplain,
          tvComplain2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
