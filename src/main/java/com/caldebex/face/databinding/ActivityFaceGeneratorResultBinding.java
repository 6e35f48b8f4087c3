/*
 * Binds a ConstraintLayout-rooted layout, R.layout.k, exposing eleven required child views as
 * non-null fields, among them a ViewPager2 and several FotorTextViews. inflate builds the tree,
 * attaches it to a parent if asked, and passes it to bind. bind looks up each id in a fixed order,
 * building the object when all are found and otherwise throwing with the name of the first missing
 * id. The root is kept only in a private field, reached through getRoot.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class ActivityFaceGeneratorResultBinding implements ViewBinding {
    /**
     * The only reference to the root; no public field repeats it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flSwitch;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout llWatermark;

    @NonNull
    public final ImageView switchWidget;

    @NonNull
    public final FotorTextView tvDownload;

    @NonNull
    public final FotorTextView tvShare;

    @NonNull
    public final FotorTextView tvWatermark;

    @NonNull
    public final LinearLayout viewDownload;

    @NonNull
    public final LinearLayout viewShare;

    /**
     * bind only finds this pager; nothing here sets its adapter.
     */
    @NonNull
    public final ViewPager2 vpPreview;

    /**
     * Private and called only from bind; its parameter order must match the argument order of the
     * new call there.
     */
    private ActivityFaceGeneratorResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flSwitch, @NonNull ImageView ivDownload,
            @NonNull ImageView ivShare, @NonNull LinearLayout llWatermark,
            @NonNull ImageView switchWidget, @NonNull FotorTextView tvDownload,
            @NonNull FotorTextView tvShare, @NonNull FotorTextView tvWatermark,
            @NonNull LinearLayout viewDownload, @NonNull LinearLayout viewShare,
            @NonNull ViewPager2 vpPreview) {
        this.rootView = rootView;
        this.flSwitch = flSwitch;
        this.ivDownload = ivDownload;
        this.ivShare = ivShare;
        this.llWatermark = llWatermark;
        this.switchWidget = switchWidget;
        this.tvDownload = tvDownload;
        this.tvShare = tvShare;
        this.tvWatermark = tvWatermark;
        this.viewDownload = viewDownload;
        this.viewShare = viewShare;
        this.vpPreview = vpPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFaceGeneratorResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaceGeneratorResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the attach happens separately below, and
        // when attachToParent is true the parent must be non-null.
        View root = inflater.inflate(R.layout.k, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the root already sits in the parent
        // when the error is thrown.
        return bind(root);
    }

    /**
     * Each typed assignment throws ClassCastException if the view found has the right id but an
     * incompatible class.
     */
    @NonNull
    public static ActivityFaceGeneratorResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The ids are checked in the order written, so with flSwitch and ivDownload present
            // but ivShare absent, id is R.id.K2 at the break and no later view is looked up.
            id = R.id.w0;
            FrameLayout flSwitch = ViewBindings.findChildViewById(rootView, id);
            if (flSwitch == null) {
                break missingId;
            }

            id = R.id.G1;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.K2;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.I3;
            LinearLayout llWatermark = ViewBindings.findChildViewById(rootView, id);
            if (llWatermark == null) {
                break missingId;
            }

            id = R.id.j5;
            ImageView switchWidget = ViewBindings.findChildViewById(rootView, id);
            if (switchWidget == null) {
                break missingId;
            }

            id = R.id.X5;
            FotorTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.Z6;
            FotorTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.H7;
            FotorTextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
            if (tvWatermark == null) {
                break missingId;
            }

            id = R.id.X7;
            LinearLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
            if (viewDownload == null) {
                break missingId;
            }

            id = R.id.k8;
            LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
            if (viewShare == null) {
                break missingId;
            }

            id = R.id.p8;
            ViewPager2 vpPreview = ViewBindings.findChildViewById(rootView, id);
            if (vpPreview == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout fails with
            // ClassCastException after all eleven children are found.
            return new ActivityFaceGeneratorResultBinding((ConstraintLayout) rootView, flSwitch,
                    ivDownload, ivShare, llWatermark, switchWidget, tvDownload, tvShare,
                    tvWatermark, viewDownload, viewShare, vpPreview);
        }
        // Only a break gets here; getResourceName gives the message its readable id, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
