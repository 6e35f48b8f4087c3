/*
 * Binds R.layout.activity_main_1 to a typed reference for its single required button. inflate
 * loads the layout detached, attaches it only when asked, and hands the root to bind. bind either
 * returns an instance holding the ConstraintLayout root and btnDiscount, or throws with the
 * missing ID in the message.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.pay_module.R;

public final class ActivityMain1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDiscount;

  private ActivityMain1Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnDiscount) {
    this.rootView = rootView;
    this.btnDiscount = btnDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root that bind casts; addView
    // below does the attaching when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain1Binding bind(@NonNull View rootView) {
    // id holds the view ID being looked up so a missing view can be named in the error.
    int id;
    // There is only one lookup, so the error can only ever name btn_discount; the root cast at the
    // return throws ClassCastException if the root is not a ConstraintLayout.
    missingId: {
      id = R.id.btn_discount;
      Button btnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscount == null) {
        break missingId;
      }

      return new ActivityMain1Binding((ConstraintLayout) rootView, btnDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
