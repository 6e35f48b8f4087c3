/*
 * Binds R.layout.item_credit_product, a CardView-rooted item, to typed fields. These cover its
 * count row, credit icon, divider, two price texts and an inner ConstraintLayout. inflate loads
 * the layout detached, attaches it only on request, and passes the root to bind. bind requires all
 * seven children, checks them in order and throws naming the first missing one. The CardView root
 * is cast and kept privately for getRoot.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.pay_module.R;

public final class ItemCreditProductBinding implements ViewBinding {
  /**
   * The CardView root; it is distinct from the public rootView field, which holds an inner layout.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final FotorTextView countText;

  @NonNull
  public final ImageView creditIcon;

  /**
   * Typed as a plain View, so a view of any type carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nonProPrice;

  @NonNull
  public final TextView price;

  /**
   * Found by the ID root_view among the card's descendants, so it is a view nested inside the
   * CardView and not the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ItemCreditProductBinding(@NonNull CardView rootView_,
      @NonNull LinearLayout countLayout, @NonNull FotorTextView countText,
      @NonNull ImageView creditIcon, @NonNull View divider, @NonNull TextView nonProPrice,
      @NonNull TextView price, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.countLayout = countLayout;
    this.countText = countText;
    this.creditIcon = creditIcon;
    this.divider = divider;
    this.nonProPrice = nonProPrice;
    this.price = price;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root gets layout params generated for it while staying detached unless
    // attachToParent is true; a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_credit_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditProductBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.count_text;
      FotorTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.credit_icon;
      ImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.non_pro_price;
      TextView nonProPrice = ViewBindings.findChildViewById(rootView, id);
      if (nonProPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Named rootLayout locally so it does not clash with the rootView parameter; it is passed as
      // the constructor's last argument into the public rootView field.
      id = R.id.root_view;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView, and it is reached
      // only after all seven lookups succeed.
      return new ItemCreditProductBinding((CardView) rootView, countLayout, countText, creditIcon,
          divider, nonProPrice, price, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
