/*
 * Holds typed references to the views of R.layout.activity_digital_guide. inflate builds the view
 * tree and delegates to bind, which resolves each required child id in declaration order, aborts
 * on the first one absent, and then passes everything to the private constructor. The layout root
 * is stored twice, privately as rootView for getRoot and publicly as rootview, and both name the
 * same object. Instances come only from these static methods.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.common.widget.FotorTextView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.evveza.pay_module.R;

/**
 * Binding for R.layout.activity_digital_guide. The root must be a ConstraintLayout, and all
 * twenty-eight child views must exist. The public rootview field is the root itself, not a child.
 */
public final class ActivityDigitalGuideBinding implements ViewBinding {
    /**
     * Same object as the public rootview field; this private copy backs getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomTermsLayout;

    @NonNull
    public final TextView btnSubscribe;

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

    /**
     * Declared as ConstraintLayout, so the view with this id must itself be a ConstraintLayout
     * nested under the root, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout flWeekSubscribe;

    @NonNull
    public final ConstraintLayout flYearSubscribe;

    @NonNull
    public final FrameLayout guideVideo;

    @NonNull
    public final ImageView ivCancelTips;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivWeekChecked;

    @NonNull
    public final ImageView ivYearChecked;

    @NonNull
    public final TextView restore;

    /**
     * Set from the root itself rather than found by id, so it is not subject to the missing-view
     * check and does not depend on the root's id; it is the same instance that getRoot returns.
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
    public final TextView tvSaveOff;

    @NonNull
    public final LinearGradientTextView tvTitle;

    @NonNull
    public final FotorTextView tvWeekDayPrice;

    @NonNull
    public final FotorTextView tvWeekPrice;

    @NonNull
    public final AppCompatTextView tvWeekPrice2;

    @NonNull
    public final FotorTextView tvYearPrice;

    @NonNull
    public final AppCompatTextView tvYearPrice2;

    @NonNull
    public final AppCompatTextView tvYearProductName;

    @NonNull
    public final FixedTextureVideoView videoView;

    /**
     * Private and called only from bind with every reference resolved; rootView and rootview
     * receive the same object, and each field is stored as given.
     */
    private ActivityDigitalGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomTermsLayout, @NonNull TextView btnSubscribe,
            @NonNull AppCompatTextView cancelTips, @NonNull AppCompatTextView cancelTips2,
            @NonNull ImageView close, @NonNull TextView div1, @NonNull TextView div2,
            @NonNull LottieAnimationView enterLottie, @NonNull ConstraintLayout flWeekSubscribe,
            @NonNull ConstraintLayout flYearSubscribe, @NonNull FrameLayout guideVideo,
            @NonNull ImageView ivCancelTips, @NonNull ImageView ivCover,
            @NonNull ImageView ivWeekChecked, @NonNull ImageView ivYearChecked,
            @NonNull TextView restore, @NonNull ConstraintLayout rootview,
            @NonNull RecyclerView rvPrivilege, @NonNull TextView store2PrivacyPolicy,
            @NonNull TextView store2UserService, @NonNull TextView tvSaveOff,
            @NonNull LinearGradientTextView tvTitle, @NonNull FotorTextView tvWeekDayPrice,
            @NonNull FotorTextView tvWeekPrice, @NonNull AppCompatTextView tvWeekPrice2,
            @NonNull FotorTextView tvYearPrice, @NonNull AppCompatTextView tvYearPrice2,
            @NonNull AppCompatTextView tvYearProductName, @NonNull FixedTextureVideoView videoView) {
        this.rootView = rootView;
        this.bottomTermsLayout = bottomTermsLayout;
        this.btnSubscribe = btnSubscribe;
        this.cancelTips = cancelTips;
        this.cancelTips2 = cancelTips2;
        this.close = close;
        this.div1 = div1;
        this.div2 = div2;
        this.enterLottie = enterLottie;
        this.flWeekSubscribe = flWeekSubscribe;
        this.flYearSubscribe = flYearSubscribe;
        this.guideVideo = guideVideo;
        this.ivCancelTips = ivCancelTips;
        this.ivCover = ivCover;
        this.ivWeekChecked = ivWeekChecked;
        this.ivYearChecked = ivYearChecked;
        this.restore = restore;
        this.rootview = rootview;
        this.rvPrivilege = rvPrivilege;
        this.store2PrivacyPolicy = store2PrivacyPolicy;
        this.store2UserService = store2UserService;
        this.tvSaveOff = tvSaveOff;
        this.tvTitle = tvTitle;
        this.tvWeekDayPrice = tvWeekDayPrice;
        this.tvWeekPrice = tvWeekPrice;
        this.tvWeekPrice2 = tvWeekPrice2;
        this.tvYearPrice = tvYearPrice;
        this.tvYearPrice2 = tvYearPrice2;
        this.tvYearProductName = tvYearProductName;
        this.videoView = videoView;
    }

    /**
     * Returns the root that bind received, as a ConstraintLayout; it is the same object as
     * rootview.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attach, so the returned root carries no layout
     * params from a container.
     */
    @NonNull
    public static ActivityDigitalGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDigitalGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new layout root rather than parent,
        // which is what bind must receive; here parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_digital_guide, parent, false);
        // The manual attach dereferences parent, so attachToParent true requires a non-null
        // parent, or a NullPointerException is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the twenty-eight child ids in declaration order and stops at the first absent one.
     * The root's type is checked partway through, at the rootview cast, rather than at the end.
     */
    @NonNull
    public static ActivityDigitalGuideBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        // Jump target for every failed lookup: a break leaves the block with id set to the id
        // being sought and continues at the resource-name lookup below.
        missingId: {
            id = R.id.bottomTermsLayout;
            // A null result means no view under rootView has this id and triggers the break; the
            // implicit cast to the declared type throws ClassCastException if the view found is of
            // another class.
            LinearLayout bottomTermsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomTermsLayout == null) {
                break missingId;
            }

            id = R.id.btnSubscribe;
            TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.cancelTips;
            AppCompatTextView cancelTips = ViewBindings.findChildViewById(rootView, id);
            if (cancelTips == null) {
                break missingId;
            }

            id = R.id.cancelTips2;
            AppCompatTextView cancelTips2 = ViewBindings.findChildViewById(rootView, id);
            if (cancelTips2 == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.div1;
            TextView div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.div2;
            TextView div2 = ViewBindings.findChildViewById(rootView, id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.enterLottie;
            LottieAnimationView enterLottie = ViewBindings.findChildViewById(rootView, id);
            if (enterLottie == null) {
                break missingId;
            }

            id = R.id.flWeekSubscribe;
            ConstraintLayout flWeekSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (flWeekSubscribe == null) {
                break missingId;
            }

            id = R.id.flYearSubscribe;
            ConstraintLayout flYearSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (flYearSubscribe == null) {
                break missingId;
            }

            id = R.id.guideVideo;
            FrameLayout guideVideo = ViewBindings.findChildViewById(rootView, id);
            if (guideVideo == null) {
                break missingId;
            }

            id = R.id.ivCancelTips;
            ImageView ivCancelTips = ViewBindings.findChildViewById(rootView, id);
            if (ivCancelTips == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivWeekChecked;
            ImageView ivWeekChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekChecked == null) {
                break missingId;
            }

            id = R.id.ivYearChecked;
            ImageView ivYearChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivYearChecked == null) {
                break missingId;
            }

            id = R.id.restore;
            TextView restore = ViewBindings.findChildViewById(rootView, id);
            if (restore == null) {
                break missingId;
            }

            // The root is taken by a cast, not searched for, so there is no break here. A root
            // that is not a ConstraintLayout throws ClassCastException at this point, after the
            // first sixteen lookups. For example, if restore is absent, the break above fires
            // first and the message names restore, even when the root also has the wrong type.
            ConstraintLayout rootview = (ConstraintLayout) rootView;

            id = R.id.rvPrivilege;
            RecyclerView rvPrivilege = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivilege == null) {
                break missingId;
            }

            id = R.id.store2PrivacyPolicy;
            TextView store2PrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (store2PrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.store2UserService;
            TextView store2UserService = ViewBindings.findChildViewById(rootView, id);
            if (store2UserService == null) {
                break missingId;
            }

            id = R.id.tvSaveOff;
            TextView tvSaveOff = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveOff == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            LinearGradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWeekDayPrice;
            FotorTextView tvWeekDayPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekDayPrice == null) {
                break missingId;
            }

            id = R.id.tvWeekPrice;
            FotorTextView tvWeekPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekPrice == null) {
                break missingId;
            }

            id = R.id.tvWeekPrice2;
            AppCompatTextView tvWeekPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekPrice2 == null) {
                break missingId;
            }

            id = R.id.tvYearPrice;
            FotorTextView tvYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearPrice == null) {
                break missingId;
            }

            id = R.id.tvYearPrice2;
            AppCompatTextView tvYearPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvYearPrice2 == null) {
                break missingId;
            }

            id = R.id.tvYearProductName;
            AppCompatTextView tvYearProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvYearProductName == null) {
                break missingId;
            }

            id = R.id.videoView;
            FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only after all twenty-eight lookups succeed. rootView is cast again and
            // passed alongside rootview, so both fields refer to the same root. Seven arguments
            // are plain TextView, so swapping two of them would compile and silently mismatch the
            // fields.
            return new ActivityDigitalGuideBinding((ConstraintLayout) rootView, bottomTermsLayout,
                    btnSubscribe, cancelTips, cancelTips2, close, div1, div2, enterLottie,
                    flWeekSubscribe, flYearSubscribe, guideVideo, ivCancelTips, ivCover,
                    ivWeekChecked, ivYearChecked, restore, rootview, rvPrivilege,
                    store2PrivacyPolicy, store2UserService, tvSaveOff, tvTitle, tvWeekDayPrice,
                    tvWeekPrice, tvWeekPrice2, tvYearPrice, tvYearPrice2, tvYearProductName,
                    videoView);
        }
        // Resolves the failing id to its package:id/entry name for the message; for an absent
        // videoView the message ends in id/videoView. An id with no resource name throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning a partly filled binding means no @NonNull field is
        // left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
