/*
 * Ties the views of the fragment_gallery_list layout to typed fields: the error block with its
 * included error layout, the generate button, the empty block, the loading animation and the
 * RecyclerView. Either inflate overload builds the layout and passes its root to bind. bind looks
 * every required id up under that root and throws if any is absent, so a binding is only ever made
 * with all of its views present. The fields are final and set once in the private constructor, so
 * callers read them but never reassign them.
 */
package com.caldebex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.user.R;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

/**
 * Binding for fragment_gallery_list: the task grid, its loading, empty and error blocks.
 */
public final class FragmentGalleryListBinding implements ViewBinding {
    /**
     * The layout's root, which getRoot returns; the cast in bind requires the layout root to be a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout flError;

    @NonNull
    public final TextView generateButton;

    /**
     * A binding of the included error layout, built from the include_error view rather than that
     * view itself.
     */
    @NonNull
    public final LayoutCommonErrorErrorBinding includeError;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LottieAnimationView loadingLottie;

    @NonNull
    public final RecyclerView rvHome;

    private FragmentGalleryListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flError,
                                       @NonNull TextView generateButton,
                                       @NonNull LayoutCommonErrorErrorBinding includeError,
                                       @NonNull LinearLayout llEmpty, @NonNull LottieAnimationView loadingLottie,
                                       @NonNull RecyclerView rvHome) {
        this.rootView = rootView;
        this.flError = flError;
        this.generateButton = generateButton;
        this.includeError = includeError;
        this.llEmpty = llEmpty;
        this.loadingLottie = loadingLottie;
        this.rvHome = rvHome;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalleryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGalleryListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout params from that parent, while false
        // keeps it detached. A caller passing true must also pass a non-null parent, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.fragment_gallery_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGalleryListBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here, so on a break this names the view that was absent.
        // For example, if ll_empty is missing, id holds R.id.ll_empty and the message ends with a
        // name of the form package:id/ll_empty.
        int id;
        missingId:
        {
            id = R.id.fl_error;
            LinearLayout flError = ViewBindings.findChildViewById(rootView, id);
            if (flError == null) {
                break missingId;
            }

            id = R.id.generate_button;
            TextView generateButton = ViewBindings.findChildViewById(rootView, id);
            if (generateButton == null) {
                break missingId;
            }

            id = R.id.include_error;
            View includeError = ViewBindings.findChildViewById(rootView, id);
            if (includeError == null) {
                break missingId;
            }
            LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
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

            return new FragmentGalleryListBinding((FrameLayout) rootView, flError, generateButton,
                    binding_includeError, llEmpty, loadingLottie, rvHome);
        }
        // Reached only through a break, since a complete lookup returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
