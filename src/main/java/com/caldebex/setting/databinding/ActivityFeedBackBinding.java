/*
 * Binds the activity_feed_back layout. bind finds every required child by ID under a
 * ConstraintLayout root and keeps them as final fields. The five category rows are wrapped in
 * ItemFeedbackCategoryBinding and the toolbar in AigcToolbarBinding. Both inflate overloads route
 * through bind, so a layout missing any listed ID fails as soon as it is inflated.
 */
package com.caldebex.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.setting.R;
import com.evveza.domain_module.databinding.AigcToolbarBinding;

public final class ActivityFeedBackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgSettingView;

    /**
     * First of five category row bindings, each wrapping one included row. The IDs run 1, 2, 4, 5
     * and 6, so code that walks the rows must use these names rather than assume continuous
     * numbering.
     */
    @NonNull
    public final ItemFeedbackCategoryBinding checkLayout1;

    @NonNull
    public final ItemFeedbackCategoryBinding checkLayout2;

    @NonNull
    public final ItemFeedbackCategoryBinding checkLayout4;

    @NonNull
    public final ItemFeedbackCategoryBinding checkLayout5;

    @NonNull
    public final ItemFeedbackCategoryBinding checkLayout6;

    @NonNull
    public final TextView currentCount;

    @NonNull
    public final EditText editContent;

    @NonNull
    public final EditText emailEdit;

    @NonNull
    public final TextView errorEmail;

    @NonNull
    public final RelativeLayout layoutLimit;

    @NonNull
    public final TextView maxContent;

    @NonNull
    public final RecyclerView recyclerImages;

    /**
     * Declared with the common widget package's TextView subclass. bind assigns the lookup to a
     * local of this type, so a view with ID submit of any other class throws ClassCastException
     * there.
     */
    @NonNull
    public final FotorTextView submit;

    @NonNull
    public final TextView titleEmail;

    /**
     * Holds a binding object rather than a raw view; bind builds it from the view with ID toolbar.
     */
    @NonNull
    public final AigcToolbarBinding toolbar;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvContent;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every field.
     */
    private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSettingView,
            @NonNull ItemFeedbackCategoryBinding checkLayout1,
            @NonNull ItemFeedbackCategoryBinding checkLayout2,
            @NonNull ItemFeedbackCategoryBinding checkLayout4,
            @NonNull ItemFeedbackCategoryBinding checkLayout5,
            @NonNull ItemFeedbackCategoryBinding checkLayout6, @NonNull TextView currentCount,
            @NonNull EditText editContent, @NonNull EditText emailEdit,
            @NonNull TextView errorEmail, @NonNull RelativeLayout layoutLimit,
            @NonNull TextView maxContent, @NonNull RecyclerView recyclerImages,
            @NonNull FotorTextView submit, @NonNull TextView titleEmail,
            @NonNull AigcToolbarBinding toolbar, @NonNull TextView tvCategory,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.bgSettingView = bgSettingView;
        this.checkLayout1 = checkLayout1;
        this.checkLayout2 = checkLayout2;
        this.checkLayout4 = checkLayout4;
        this.checkLayout5 = checkLayout5;
        this.checkLayout6 = checkLayout6;
        this.currentCount = currentCount;
        this.editContent = editContent;
        this.emailEdit = emailEdit;
        this.errorEmail = errorEmail;
        this.layoutLimit = layoutLimit;
        this.maxContent = maxContent;
        this.recyclerImages = recyclerImages;
        this.submit = submit;
        this.titleEmail = titleEmail;
        this.toolbar = toolbar;
        this.tvCategory = tvCategory;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, so a break leaves id on the view that was not
        // found, and the code after the block reports it. Example: if every view up to error_email
        // exists but layout_limit does not, id holds R.id.layout_limit at the break. The later
        // lookups never run, and the exception names layout_limit's resource.
        missingId: {
            id = R.id.bg_setting_view;
            View bgSettingView = ViewBindings.findChildViewById(rootView, id);
            if (bgSettingView == null) {
                break missingId;
            }

            id = R.id.check_layout1;
            View checkLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (checkLayout1 == null) {
                break missingId;
            }
            // Binding the row right away also checks its inner views.
            // ItemFeedbackCategoryBinding.bind throws its own NullPointerException if check_text
            // or checkbox is absent inside this row, before any of the remaining lookups here run.
            ItemFeedbackCategoryBinding binding_checkLayout1 = ItemFeedbackCategoryBinding.bind(checkLayout1);

            id = R.id.check_layout2;
            View checkLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (checkLayout2 == null) {
                break missingId;
            }
            ItemFeedbackCategoryBinding binding_checkLayout2 = ItemFeedbackCategoryBinding.bind(checkLayout2);

            id = R.id.check_layout4;
            View checkLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (checkLayout4 == null) {
                break missingId;
            }
            ItemFeedbackCategoryBinding binding_checkLayout4 = ItemFeedbackCategoryBinding.bind(checkLayout4);

            id = R.id.check_layout5;
            View checkLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (checkLayout5 == null) {
                break missingId;
            }
            ItemFeedbackCategoryBinding binding_checkLayout5 = ItemFeedbackCategoryBinding.bind(checkLayout5);

            id = R.id.check_layout6;
            View checkLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (checkLayout6 == null) {
                break missingId;
            }
            ItemFeedbackCategoryBinding binding_checkLayout6 = ItemFeedbackCategoryBinding.bind(checkLayout6);

            id = R.id.current_count;
            // The generic lookup is cast to the local's type on assignment, so a view with this ID
            // that is not a TextView throws ClassCastException rather than taking the missing-ID
            // path.
            TextView currentCount = ViewBindings.findChildViewById(rootView, id);
            if (currentCount == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.email_edit;
            EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }

            id = R.id.error_email;
            TextView errorEmail = ViewBindings.findChildViewById(rootView, id);
            if (errorEmail == null) {
                break missingId;
            }

            id = R.id.layout_limit;
            RelativeLayout layoutLimit = ViewBindings.findChildViewById(rootView, id);
            if (layoutLimit == null) {
                break missingId;
            }

            id = R.id.max_content;
            TextView maxContent = ViewBindings.findChildViewById(rootView, id);
            if (maxContent == null) {
                break missingId;
            }

            id = R.id.recycler_images;
            RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
            if (recyclerImages == null) {
                break missingId;
            }

            id = R.id.submit;
            FotorTextView submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.title_email;
            TextView titleEmail = ViewBindings.findChildViewById(rootView, id);
            if (titleEmail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            AigcToolbarBinding binding_toolbar = AigcToolbarBinding.bind(toolbar);

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only after all 18 lookups succeed. Casting rootView here requires the layout
            // root to be a ConstraintLayout, which getRoot then returns.
            return new ActivityFeedBackBinding((ConstraintLayout) rootView, bgSettingView,
                    binding_checkLayout1, binding_checkLayout2, binding_checkLayout4,
                    binding_checkLayout5, binding_checkLayout6, currentCount, editContent,
                    emailEdit, errorEmail, layoutLimit, maxContent, recyclerImages, submit,
                    titleEmail, binding_toolbar, tvCategory, tvContent);
        }
        // getResourceName returns the ID's full package:type/entry name, which is appended to the
        // fixed prefix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is created without layout params from any container
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the root gets the parent's layout params without
        // being attached; when attachToParent is true it is added afterwards, so parent must then
        // be non-null. Either way bind runs on the root, so a layout missing a required ID fails
        // here.
        View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
