/*
 * Binds item_choice_feedback, a FrameLayout holding a rounded image view and a close ImageView.
 * bind requires both IDs and throws an exception naming the first absent one. The inflate
 * overloads build the view and then bind it.
 */
package com.caldebex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.setting.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChoiceFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed with the roundedimageview library's class, so the view with this ID must be of that
     * class or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView ivAvator;

    @NonNull
    public final ImageView ivClose;

    private ItemChoiceFeedbackBinding(@NonNull FrameLayout rootView,
            @NonNull RoundedImageView ivAvator, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivAvator = ivAvator;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChoiceFeedbackBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Looked up first, so when both views are missing the exception names iv_avator.
            id = R.id.iv_avator;
            RoundedImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
            if (ivAvator == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The root cast requires item_choice_feedback's root to be a FrameLayout; getRoot then
            // returns it without further casts.
            return new ItemChoiceFeedbackBinding((FrameLayout) rootView, ivAvator, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemChoiceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChoiceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to inflate so the view is not attached there. With attachToParent true it
        // is added to parent afterwards, so parent must then be non-null. bind runs on the new
        // root either way.
        View root = inflater.inflate(R.layout.item_choice_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
