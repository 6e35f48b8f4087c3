/*
 * Binds a LinearLayout-rooted layout, R.layout.i, exposing its two required children, a
 * DiscoverTabLayout and a ViewPager, as non-null fields. inflate builds and may attach the tree,
 * then bind checks the two ids in order and either builds the object or throws with the name of
 * the first missing id. The root is stored in both the private field behind getRoot and the public
 * rootView field.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.common.widget.DiscoverTabLayout;
import com.caldebex.face.R;

public final class ActivityAllFloorStylesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DiscoverTabLayout tabFloor;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ActivityAllFloorStylesBinding(@NonNull LinearLayout rootView_,
            @NonNull LinearLayout rootView, @NonNull DiscoverTabLayout tabFloor,
            @NonNull ViewPager viewPager) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
        this.tabFloor = tabFloor;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityAllFloorStylesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllFloorStylesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent guides layout params, but attaching is done separately and only when asked,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllFloorStylesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
            // before any child lookup.
            LinearLayout rootView_ = (LinearLayout) rootView;

            // tabFloor is checked before viewPager, so if both are missing the message names only
            // R.id.l5.
            id = R.id.l5;
            DiscoverTabLayout tabFloor = ViewBindings.findChildViewById(rootView, id);
            if (tabFloor == null) {
                break missingId;
            }

            id = R.id.f8;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityAllFloorStylesBinding((LinearLayout) rootView, rootView_, tabFloor,
                    viewPager);
        }
        // The numeric id becomes its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
