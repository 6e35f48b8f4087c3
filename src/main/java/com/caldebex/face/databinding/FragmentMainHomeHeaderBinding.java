/*
 * Binds the home header layout. inflate builds the view tree from its layout resource and passes
 * the root to bind, which finds the banner and a placeholder view by id and keeps them with the
 * root in one object. If either lookup returns null, binding stops and throws with the name of the
 * missing id.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class FragmentMainHomeHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MZBannerView bannerView;

    @NonNull
    public final View placeholder;

    /**
     * Reached only from bind once both views are found, so all three fields are non-null.
     */
    private FragmentMainHomeHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull MZBannerView bannerView, @NonNull View placeholder) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true, the caller's parent receives the root
        // and must then be non-null.
        View root = inflater.inflate(R.layout.fragment_main_home_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainHomeHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break is the only way to reach the error below; id still holds the
        // lookup that failed.
        missingId: {
            id = R.id.banner_view;
            MZBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after both
            // lookups have succeeded.
            return new FragmentMainHomeHeaderBinding((ConstraintLayout) rootView, bannerView,
                    placeholder);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
