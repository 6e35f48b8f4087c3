/*
 * Binds the discount-offer screen layout to typed view references. inflate loads
 * R.layout.activity_discount without attaching it, adds it to a parent only when asked, and then
 * hands the root to bind. bind looks up twenty-three required child views by ID in a fixed order.
 * It either builds one instance holding all of them or throws on the first view it cannot find.
 * The instance also keeps the root twice, privately for getRoot and publicly as rootview, and both
 * references point at the same ConstraintLayout.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.evveza.pay_module.R;

/**
 * Every public field is final and non-null after construction, because bind calls the constructor
 * only after every lookup has succeeded.
 */
public final class ActivityDiscountBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as the public rootview field, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTermsLayout;

  @NonNull
  public final ConstraintLayout btnSubscribe;

  @NonNull
  public final AppCompatTextView cancelTips;

  @NonNull
  public final AppCompatTextView cancelTips2;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView div1;

  @NonNull
  public final TextView div2;

  @NonNull
  public final LottieAnimationView enterLottie;

  @NonNull
  public final RelativeLayout guideVideo;

  @NonNull
  public final ImageView ivBottomMask;

  @NonNull
  public final ImageView ivCancelTips;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMoreProducts;

  @NonNull
  public final TextView restore;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final RecyclerView rvPrivilege;

  @NonNull
  public final TextView store2PrivacyPolicy;

  @NonNull
  public final TextView store2UserService;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvMoreProducts;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvSaveOff;

  @NonNull
  public final LinearGradientTextView tvTitle;

  @NonNull
  public final FixedTextureVideoView videoView;

  /**
   * Private, so instances only come from bind, which ensures every argument is non-null; the
   * constructor only stores references and does no lookups.
   */
  private ActivityDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomTermsLayout, @NonNull ConstraintLayout btnSubscribe,
      @NonNull AppCompatTextView cancelTips, @NonNull AppCompatTextView cancelTips2,
      @NonNull ImageView close, @NonNull TextView div1, @NonNull TextView div2,
      @NonNull LottieAnimationView enterLottie, @NonNull RelativeLayout guideVideo,
      @NonNull ImageView ivBottomMask, @NonNull ImageView ivCancelTips, @NonNull ImageView ivCover,
      @NonNull ImageView ivMoreProducts, @NonNull TextView restore,
      @NonNull ConstraintLayout rootview, @NonNull RecyclerView rvPrivilege,
      @NonNull TextView store2PrivacyPolicy, @NonNull TextView store2UserService,
      @NonNull TextView tvDiscountPrice, @NonNull TextView tvMoreProducts,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvSaveOff,
      @NonNull LinearGradientTextView tvTitle, @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.bottomTermsLayout = bottomTermsLayout;
    this.btnSubscribe = btnSubscribe;
    this.cancelTips = cancelTips;
    this.cancelTips2 = cancelTips2;
    this.close = close;
    this.div1 = div1;
    this.div2 = div2;
    this.enterLottie = enterLottie;
    this.guideVideo = guideVideo;
    this.ivBottomMask = ivBottomMask;
    this.ivCancelTips = ivCancelTips;
    this.ivCover = ivCover;
    this.ivMoreProducts = ivMoreProducts;
    this.restore = restore;
    this.rootview = rootview;
    this.rvPrivilege = rvPrivilege;
    this.store2PrivacyPolicy = store2PrivacyPolicy;
    this.store2UserService = store2UserService;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvMoreProducts = tvMoreProducts;
    this.tvOriginPrice = tvOriginPrice;
    this.tvSaveOff = tvSaveOff;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent, so the root gets no layout params from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false so that the inflater returns the layout
    // root itself, which bind needs, rather than the parent; the parent is still passed so layout
    // params are generated for the root.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from activity_discount; the root must be a ConstraintLayout,
   * or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below with id still holding the ID
    // that failed, and reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first
      // one; for example, with close and restore both absent, only close is reported.
      id = R.id.bottom_terms_layout;
      // findChildViewById searches the root's descendants rather than the root itself, and it
      // returns null instead of throwing when nothing matches.
      LinearLayout bottomTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTermsLayout == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      ConstraintLayout btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.cancel_tips;
      AppCompatTextView cancelTips = ViewBindings.findChildViewById(rootView, id);
      if (cancelTips == null) {
        break missingId;
      }

      id = R.id.cancel_tips_2;
      AppCompatTextView cancelTips2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelTips2 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.div_1;
      TextView div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      TextView div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.enter_lottie;
      LottieAnimationView enterLottie = ViewBindings.findChildViewById(rootView, id);
      if (enterLottie == null) {
        break missingId;
      }

      id = R.id.guide_video;
      RelativeLayout guideVideo = ViewBindings.findChildViewById(rootView, id);
      if (guideVideo == null) {
        break missingId;
      }

      id = R.id.iv_bottom_mask;
      ImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.iv_cancel_tips;
      ImageView ivCancelTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelTips == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more_products;
      ImageView ivMoreProducts = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreProducts == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      // The root is cast rather than looked up. Because this happens after the restore lookup, a
      // wrongly typed root with an earlier view missing reports that missing view; otherwise the
      // cast throws ClassCastException here.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.rv_privilege;
      RecyclerView rvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivilege == null) {
        break missingId;
      }

      id = R.id.store_2_privacy_policy;
      TextView store2PrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (store2PrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.store_2_user_service;
      TextView store2UserService = ViewBindings.findChildViewById(rootView, id);
      if (store2UserService == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_more_products;
      TextView tvMoreProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreProducts == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_save_off;
      TextView tvSaveOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveOff == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LinearGradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed twice, once for the private root and once as the public rootview.
      return new ActivityDiscountBinding((ConstraintLayout) rootView, bottomTermsLayout,
          btnSubscribe, cancelTips, cancelTips2, close, div1, div2, enterLottie, guideVideo,
          ivBottomMask, ivCancelTips, ivCover, ivMoreProducts, restore, rootview, rvPrivilege,
          store2PrivacyPolicy, store2UserService, tvDiscountPrice, tvMoreProducts, tvOriginPrice,
          tvSaveOff, tvTitle, videoView);
    }
    // getResourceName turns the int ID into its package:id/name form, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing required view as a NullPointerException, so no partly bound instance is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
