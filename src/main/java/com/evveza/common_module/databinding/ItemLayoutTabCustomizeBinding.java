/*
 * Gives typed access to an image view, a MsgView and a text view inside the
 * item_layout_tab_customize layout, rooted in a RelativeLayout. The one-argument inflate passes a
 * null parent, so the root's own layout_ attributes get no parent layout params. The
 * three-argument form can also attach the root, and both forms hand it to bind, which returns a
 * binding only when all three ids resolve.
 */
package com.evveza.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.widget.MsgView;
import com.evveza.common_module.R;

public final class ItemLayoutTabCustomizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabTitle;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private ItemLayoutTabCustomizeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTabTitle, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabTitle = ivTabTitle;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTabCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTabCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_tab_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutTabCustomizeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Checks run iv_tab_title, then rtv_msg_tip, then tv_tab_title. If only tv_tab_title is
    // missing, the first two lookups succeed and the error reports tv_tab_title.
    missingId: {
      id = R.id.iv_tab_title;
      ImageView ivTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTabTitle == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new ItemLayoutTabCustomizeBinding((RelativeLayout) rootView, ivTabTitle, rtvMsgTip,
          tvTabTitle);
    }
    // getResourceName returns the full package:type/entry form of the id, and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
