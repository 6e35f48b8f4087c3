/*
 * Binds the item_main_home_recommend layout. It exposes two CardViews, a banner ImageView, a
 * Lottie animation view and two text views, all under a ConstraintLayout root. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves each child by id in a
 * fixed order and stops at the first one that is absent. It then throws with that id's resource
 * name, so a holder exists only when all six views were found.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ItemMainHomeRecommendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView btnCardView;
    @NonNull
    public final CardView imageCard;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final LottieAnimationView loadingLottie;
    @NonNull
    public final FotorTextView tvRecommendBanner;
    @NonNull
    public final TextView tvReommendTitle;

    private ItemMainHomeRecommendBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView btnCardView, @NonNull CardView imageCard, @NonNull ImageView ivBanner,
            @NonNull LottieAnimationView loadingLottie,
            @NonNull FotorTextView tvRecommendBanner, @NonNull TextView tvReommendTitle) {
        this.rootView = rootView;
        this.btnCardView = btnCardView;
        this.imageCard = imageCard;
        this.ivBanner = ivBanner;
        this.loadingLottie = loadingLottie;
        this.tvRecommendBanner = tvRecommendBanner;
        this.tvReommendTitle = tvReommendTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so its layout parameters apply to the item root. Attaching
        // happens separately, through addView, so the returned root is always the item and not the
        // parent.
        View root = inflater.inflate(R.layout.item_main_home_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeRecommendBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing.
        int id;
        // The six views are searched in field order. For example, if btn_card_view is present but
        // image_card is absent, id still holds R.id.image_card at the break. The message then
        // names image_card, and the remaining four lookups never run.
        missingId: {
            id = R.id.btn_card_view;
            CardView btnCardView = ViewBindings.findChildViewById(rootView, id);
            if (btnCardView == null) {
                break missingId;
            }

            id = R.id.image_card;
            CardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.tv_recommend_banner;
            FotorTextView tvRecommendBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendBanner == null) {
                break missingId;
            }

            id = R.id.tv_reommend_title;
            TextView tvReommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReommendTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. btnCardView and imageCard share
            // the type CardView, so swapping them would still compile but would put each view in
            // the other's field.
            return new ItemMainHomeRecommendBinding((ConstraintLayout) rootView, btnCardView,
                    imageCard, ivBanner, loadingLottie, tvRecommendBanner, tvReommendTitle);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message, for example a name ending in id/iv_banner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
