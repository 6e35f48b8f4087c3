/*
 * Gives the discount sheet's code typed access to the dialog_discount_bottom_pop_window views: the
 * subscribe block, the prices, the countdown seconds and milliseconds, the policy and restore
 * texts, and the top bar. inflate builds the layout, and the private constructor fills each field
 * with one findViewById on the FrameLayout root. The fields therefore stay fixed for the binding's
 * life.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evveza.pay_module.R;

/**
 * Binding for dialog_discount_bottom_pop_window: the discount sheet with its countdown and the small badge it
 * shrinks into.
 */
public final class DialogDiscountBottomPopWindowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull public final AppCompatTextView cancelTips2;
    @NonNull public final ConstraintLayout clSubscribe;
    @NonNull public final ConstraintLayout clTaskStateSmall;
    @NonNull public final FrameLayout flTopScrollerBar;
    /**
     * A ConstraintLayout Group, which applies visibility set on it to each view it references.
     */
    @NonNull public final Group groupTimes;
    @NonNull public final ImageView ivIconSmall;
    @NonNull public final LinearLayout llContentContainer;
    @NonNull public final TextView restore;
    @NonNull public final TextView store2PrivacyPolicy;
    @NonNull public final TextView store2UserService;
    /**
     * The countdown texts: seconds and milliseconds each have a plain field and a Small field, and
     * whatever drives the countdown sets each one separately.
     */
    @NonNull public final TextView tvCountDownOver;
    @NonNull public final TextView tvMillSecond;
    @NonNull public final TextView tvMillSecondSmall;
    @NonNull public final TextView tvOriginPrice;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvSecond;
    @NonNull public final TextView tvSecondSmall;

    /**
     * Every field is looked up here once under rootView; the lookups do not depend on one another,
     * so their order does not matter.
     */
    private DialogDiscountBottomPopWindowBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        cancelTips2 = rootView.findViewById(R.id.cancelTips2);
        clSubscribe = rootView.findViewById(R.id.clSubscribe);
        clTaskStateSmall = rootView.findViewById(R.id.clTaskStateSmall);
        flTopScrollerBar = rootView.findViewById(R.id.flTopScrollerBar);
        groupTimes = rootView.findViewById(R.id.groupTimes);
        ivIconSmall = rootView.findViewById(R.id.ivIconSmall);
        llContentContainer = rootView.findViewById(R.id.llContentContainer);
        restore = rootView.findViewById(R.id.restore);
        store2PrivacyPolicy = rootView.findViewById(R.id.store2PrivacyPolicy);
        store2UserService = rootView.findViewById(R.id.store2UserService);
        tvCountDownOver = rootView.findViewById(R.id.tvCountDownOver);
        tvMillSecond = rootView.findViewById(R.id.tvMillSecond);
        tvMillSecondSmall = rootView.findViewById(R.id.tvMillSecondSmall);
        tvOriginPrice = rootView.findViewById(R.id.tvOriginPrice);
        tvPrice = rootView.findViewById(R.id.tvPrice);
        tvSecond = rootView.findViewById(R.id.tvSecond);
        tvSecondSmall = rootView.findViewById(R.id.tvSecondSmall);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout every field was looked up in.
        return rootView;
    }

    @NonNull
    public static DialogDiscountBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDiscountBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params but left detached; with attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_discount_bottom_pop_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a FrameLayout.
        return new DialogDiscountBottomPopWindowBinding((FrameLayout) root);
    }
}
