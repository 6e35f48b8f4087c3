/*
 * Binds the fragment_mine_home layout. Its ConstraintLayout root holds error, empty and loading
 * views, a RecyclerView, a coordinator with app bar, sliding tabs and pager, and pro and non-pro
 * header views. bind finds each child by id in a fixed order. The two include targets are found as
 * plain views and handed to their own binding classes from domain_module, which check their inner
 * views. The first missing id ends bind with a NullPointerException, and a root that is not a
 * ConstraintLayout fails the final cast.
 */
package com.caldebex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.flyco.tablayout.SlidingTabLayout;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.user.R;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;
import com.evveza.domain_module.databinding.LayoutHomeHeaderTitleBinding;

public final class FragmentMineHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout flError;

    /**
     * A nested binding for an included layout; its inner views are reached through this object,
     * not through fields of this class.
     */
    @NonNull
    public final LayoutCommonErrorErrorBinding includeError;

    @NonNull
    public final LayoutHomeHeaderTitleBinding includeHeader;

    @NonNull
    public final FrameLayout llEmpty;

    @NonNull
    public final LottieAnimationView loadingLottie;

    @NonNull
    public final RecyclerView rvHome;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * These four reuse ids that also appear in FragmentMainMineHeaderBinding. Here tvProDate is
     * typed as a plain TextView, so any TextView subclass under that id binds.
     */
    @NonNull
    public final ImageView ivTopNonProBg;

    @NonNull
    public final TextView tvProDate;

    /**
     * Changing this Group's visibility changes every view it references together.
     */
    @NonNull
    public final Group proGroup;

    @NonNull
    public final Group nonProGroup;

    /**
     * Private and called only from bind, after every lookup and both nested binds have succeeded.
     */
    private FragmentMineHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout flError,
                                    @NonNull LayoutCommonErrorErrorBinding includeError,
                                    @NonNull LayoutHomeHeaderTitleBinding includeHeader,
                                    @NonNull FrameLayout llEmpty, @NonNull LottieAnimationView loadingLottie,
                                    @NonNull RecyclerView rvHome, @NonNull TextView tvEmpty, @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull ImageView ivTopNonProBg, @NonNull TextView tvProDate, @NonNull Group proGroup, @NonNull Group nonProGroup) {
        this.rootView = rootView;
        this.flError = flError;
        this.includeError = includeError;
        this.includeHeader = includeHeader;
        this.llEmpty = llEmpty;
        this.loadingLottie = loadingLottie;
        this.rvHome = rvHome;
        this.tvEmpty = tvEmpty;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.ivTopNonProBg = ivTopNonProBg;
        this.tvProDate = tvProDate;
        this.proGroup = proGroup;
        this.nonProGroup = nonProGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are ignored and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the layout root that bind expects.
        // With attach set to true, the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_mine_home, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineHomeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view and reports its id.
        int id;
        // id is updated before every lookup, so after a break it holds the id that failed. The
        // first absent view in this order is the one reported.
        missingId:
        {
            id = R.id.fl_error;
            LinearLayout flError = ViewBindings.findChildViewById(rootView, id);
            if (flError == null) {
                break missingId;
            }

            id = R.id.include_error;
            // An included layout is found as a plain View by the include's id, which the include
            // tag gives to the included root.
            View includeError = ViewBindings.findChildViewById(rootView, id);
            if (includeError == null) {
                break missingId;
            }
            // If the nested bind finds a view missing, its NullPointerException names an id inside
            // the included layout. It also leaves this method without reaching this method's own
            // throw.
            LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

            id = R.id.include_header;
            View includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }
            // The header include is checked the same way, before the lookups below run. A missing
            // child inside it is therefore reported ahead of a missing ll_empty.
            LayoutHomeHeaderTitleBinding binding_includeHeader = LayoutHomeHeaderTitleBinding.bind(includeHeader);

            id = R.id.ll_empty;
            FrameLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.rv_home;
            RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
            if (rvHome == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            // Nested views are found from rootView as well, since each child's whole subtree is
            // searched.
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.iv_top_non_pro_bg;
            ImageView ivTopNonProBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopNonProBg == null) {
                break missingId;
            }

            id = R.id.tv_pro_date;
            TextView tvProDate = ViewBindings.findChildViewById(rootView, id);
            if (tvProDate == null) {
                break missingId;
            }

            id = R.id.pro_group;
            Group proGroup = ViewBindings.findChildViewById(rootView, id);
            if (proGroup == null) {
                break missingId;
            }

            id = R.id.non_pro_group;
            Group nonProGroup = ViewBindings.findChildViewById(rootView, id);
            if (nonProGroup == null) {
                break missingId;
            }

            // The holder receives the nested binding objects rather than the raw included views;
            // rootView is cast to ConstraintLayout last.
            return new FragmentMineHomeBinding((ConstraintLayout) rootView, flError,
                    binding_includeError, binding_includeHeader, llEmpty, loadingLottie, rvHome,
                    tvEmpty, coordinatorLayout, appBarLayout, tabLayout, viewPager, ivTopNonProBg, tvProDate, proGroup, nonProGroup);
        }
        // Reached only by break. The name is resolved through rootView's resources, so the id must
        // be defined there, or getResourceName throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
