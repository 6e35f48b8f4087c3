/*
 * Binds the fragment_main_mine_header layout, a ConstraintLayout with parallel pro and non-pro
 * sets of backgrounds, titles and groups. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up eleven children in a fixed order and builds the holder only through
 * the private constructor. A lookup that returns null stops bind with a NullPointerException
 * naming that id, so the holder never exists with a missing field. The final cast requires the
 * root to be a ConstraintLayout.
 */
package com.caldebex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.user.R;

public final class FragmentMainMineHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTopNonProBg;

    @NonNull
    public final ImageView ivTopProBg;

    /**
     * A ConstraintLayout Group draws nothing itself; its visibility applies to every view it
     * references. Each of nonProGroup and proGroup therefore switches a whole set of header views
     * at once.
     */
    @NonNull
    public final Group nonProGroup;

    @NonNull
    public final Group proGroup;

    /**
     * bind casts the found view to this declared type, so a different widget class under the same
     * id throws a ClassCastException.
     */
    @NonNull
    public final LinearGradientTextView tvNonProTitle;

    @NonNull
    public final AppCompatTextView tvPictureTitle;

    @NonNull
    public final AppCompatTextView tvProDate;

    @NonNull
    public final AppCompatTextView tvProPictureTitle;

    @NonNull
    public final AppCompatTextView tvProSubTitle;

    @NonNull
    public final LinearGradientTextView tvProTitle1;

    @NonNull
    public final FotorTextView tvSubscribe;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which is what
     * lets all fields be non-null.
     */
    private FragmentMainMineHeaderBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView ivTopNonProBg, @NonNull ImageView ivTopProBg, @NonNull Group nonProGroup,
                                          @NonNull Group proGroup, @NonNull LinearGradientTextView tvNonProTitle,
                                          @NonNull AppCompatTextView tvPictureTitle, @NonNull AppCompatTextView tvProDate,
                                          @NonNull AppCompatTextView tvProPictureTitle, @NonNull AppCompatTextView tvProSubTitle,
                                          @NonNull LinearGradientTextView tvProTitle1, @NonNull FotorTextView tvSubscribe) {
        this.rootView = rootView;
        this.ivTopNonProBg = ivTopNonProBg;
        this.ivTopProBg = ivTopProBg;
        this.nonProGroup = nonProGroup;
        this.proGroup = proGroup;
        this.tvNonProTitle = tvNonProTitle;
        this.tvPictureTitle = tvPictureTitle;
        this.tvProDate = tvProDate;
        this.tvProPictureTitle = tvProPictureTitle;
        this.tvProSubTitle = tvProSubTitle;
        this.tvProTitle1 = tvProTitle1;
        this.tvSubscribe = tvSubscribe;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, layout_ attributes on the header root are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters, and attaching is done below. This keeps the view
        // handed to bind the header root, not the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.fragment_main_mine_header, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainMineHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view and reports its id.
        int id;
        // Each step sets id before its lookup, so at a break id names exactly the view that was
        // missing. When several views are absent, this order decides which one is reported.
        missingId:
        {
            id = R.id.iv_top_non_pro_bg;
            ImageView ivTopNonProBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopNonProBg == null) {
                break missingId;
            }

            id = R.id.iv_top_pro_bg;
            ImageView ivTopProBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopProBg == null) {
                break missingId;
            }

            id = R.id.non_pro_group;
            Group nonProGroup = ViewBindings.findChildViewById(rootView, id);
            if (nonProGroup == null) {
                break missingId;
            }

            id = R.id.pro_group;
            Group proGroup = ViewBindings.findChildViewById(rootView, id);
            if (proGroup == null) {
                break missingId;
            }

            id = R.id.tv_non_pro_title;
            LinearGradientTextView tvNonProTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNonProTitle == null) {
                break missingId;
            }

            id = R.id.tv_picture_title;
            AppCompatTextView tvPictureTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPictureTitle == null) {
                break missingId;
            }

            id = R.id.tv_pro_date;
            AppCompatTextView tvProDate = ViewBindings.findChildViewById(rootView, id);
            if (tvProDate == null) {
                break missingId;
            }

            id = R.id.tv_pro_picture_title;
            AppCompatTextView tvProPictureTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvProPictureTitle == null) {
                break missingId;
            }

            id = R.id.tv_pro_sub_title;
            AppCompatTextView tvProSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvProSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_pro_title1;
            LinearGradientTextView tvProTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvProTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            FotorTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another type throws a
            // ClassCastException here after all children were found.
            return new FragmentMainMineHeaderBinding((ConstraintLayout) rootView, ivTopNonProBg,
                    ivTopProBg, nonProGroup, proGroup, tvNonProTitle, tvPictureTitle, tvProDate,
                    tvProPictureTitle, tvProSubTitle, tvProTitle1, tvSubscribe);
        }
        // Reachable only by break. getResourceName throws Resources.NotFoundException if the id
        // has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
