/*
 * Binds item_feedback_category, a LinearLayout row with a TextView and a CheckBox. It also serves
 * as the nested binding for each category row of ActivityFeedBackBinding, whose bind calls this
 * bind on every row view it finds. A row missing check_text or checkbox therefore makes the
 * feedback screen's binding throw too.
 */
package com.caldebex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.setting.R;

public final class ItemFeedbackCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView checkText;

    @NonNull
    public final CheckBox checkbox;

    private ItemFeedbackCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView checkText, @NonNull CheckBox checkbox) {
        this.rootView = rootView;
        this.checkText = checkText;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackCategoryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // check_text is looked up before checkbox, so when both are missing the exception names
        // check_text.
        missingId: {
            id = R.id.check_text;
            TextView checkText = ViewBindings.findChildViewById(rootView, id);
            if (checkText == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout, so each row view that ActivityFeedBackBinding
            // finds under check_layout1 to check_layout6 must be a LinearLayout as well.
            return new ItemFeedbackCategoryBinding((LinearLayout) rootView, checkText, checkbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true, which then
        // needs a non-null parent; bind then checks both child IDs on the new row.
        View root = inflater.inflate(R.layout.item_feedback_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
