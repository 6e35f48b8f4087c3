/*
 * Turns an inflated layout tree into typed, final fields so the rest of the app can reach its
 * views directly instead of looking them up by ID each time. The two inflate overloads inflate
 * layout R.layout.f0 and pass the root to bind, and other code that already has the tree can call
 * bind directly. bind looks up 28 required descendants in a fixed order, each under its own R.id,
 * and only if all are present calls the private constructor. The constructor stores each reference
 * and nothing else. If any lookup returns null, bind throws an exception that names the first ID
 * that was missing.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.BrushMenuView;
import com.caldebex.face.widget.CreateVideoButton;
import com.caldebex.face.widget.FotorMosaicBrushSizeDisplayer;
import com.caldebex.face.widget.VideoTimelineView;
import com.caldebex.face.widget.XConstraintLayout;
import com.caldebex.face.widget.mosaic.MaskLayout;

/**
 * Every public field is final and set once by the private constructor, and instances come only
 * from bind after all lookups succeed, so a live binding never holds a null view. If the layout is
 * inflated again, a new binding is needed, because these references keep pointing at the old tree.
 */
public final class FragmentVideoEraserBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the concrete XConstraintLayout
     * type rather than a plain View.
     */
    @NonNull
    private final XConstraintLayout rootView;

    @NonNull
    public final View addVideoBg;

    @NonNull
    public final Group addVideoGroup;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout flVideoContent;

    @NonNull
    public final ImageView ivAddVideo;

    @NonNull
    public final ImageView ivDeleteVideo;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivRedo;

    @NonNull
    public final ImageView ivSwapVideo;

    @NonNull
    public final ImageView ivUndo;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final View loadMask;

    @NonNull
    public final TextView needHelpTip;

    @NonNull
    public final AppCompatSeekBar sbBrush;

    @NonNull
    public final TextView tvAddVideo;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final CreateVideoButton tvSubmitFull;

    @NonNull
    public final TextView tvSubmitPreview;

    @NonNull
    public final TextView tvSubmitPreviewFreeTag;

    @NonNull
    public final TextView tvTimeSeparate;

    @NonNull
    public final TextView tvVideoDuration;

    @NonNull
    public final BrushMenuView viewBrushMode;

    @NonNull
    public final FotorMosaicBrushSizeDisplayer viewBrushSize;

    @NonNull
    public final MaskLayout viewMaskLayout;

    @NonNull
    public final PlayerView viewPlayer;

    @NonNull
    public final View viewPlayerPole;

    @NonNull
    public final VideoTimelineView viewTimeline;

    /**
     * Private, so bind is the only caller and every argument has already been found and checked
     * for null. It copies the references into fields and does no validation of its own.
     */
    private FragmentVideoEraserBinding(@NonNull XConstraintLayout rootView, @NonNull View addVideoBg,
            @NonNull Group addVideoGroup, @NonNull View divider, @NonNull FrameLayout flVideoContent,
            @NonNull ImageView ivAddVideo, @NonNull ImageView ivDeleteVideo, @NonNull ImageView ivMute,
            @NonNull ImageView ivPlay, @NonNull ImageView ivRedo, @NonNull ImageView ivSwapVideo,
            @NonNull ImageView ivUndo, @NonNull LinearLayout llDelete, @NonNull View loadMask,
            @NonNull TextView needHelpTip, @NonNull AppCompatSeekBar sbBrush, @NonNull TextView tvAddVideo,
            @NonNull TextView tvCurrentTime, @NonNull CreateVideoButton tvSubmitFull,
            @NonNull TextView tvSubmitPreview, @NonNull TextView tvSubmitPreviewFreeTag,
            @NonNull TextView tvTimeSeparate, @NonNull TextView tvVideoDuration,
            @NonNull BrushMenuView viewBrushMode, @NonNull FotorMosaicBrushSizeDisplayer viewBrushSize,
            @NonNull MaskLayout viewMaskLayout, @NonNull PlayerView viewPlayer, @NonNull View viewPlayerPole,
            @NonNull VideoTimelineView viewTimeline) {
        this.rootView = rootView;
        this.addVideoBg = addVideoBg;
        this.addVideoGroup = addVideoGroup;
        this.divider = divider;
        this.flVideoContent = flVideoContent;
        this.ivAddVideo = ivAddVideo;
        this.ivDeleteVideo = ivDeleteVideo;
        this.ivMute = ivMute;
        this.ivPlay = ivPlay;
        this.ivRedo = ivRedo;
        this.ivSwapVideo = ivSwapVideo;
        this.ivUndo = ivUndo;
        this.llDelete = llDelete;
        this.loadMask = loadMask;
        this.needHelpTip = needHelpTip;
        this.sbBrush = sbBrush;
        this.tvAddVideo = tvAddVideo;
        this.tvCurrentTime = tvCurrentTime;
        this.tvSubmitFull = tvSubmitFull;
        this.tvSubmitPreview = tvSubmitPreview;
        this.tvSubmitPreviewFreeTag = tvSubmitPreviewFreeTag;
        this.tvTimeSeparate = tvTimeSeparate;
        this.tvVideoDuration = tvVideoDuration;
        this.viewBrushMode = viewBrushMode;
        this.viewBrushSize = viewBrushSize;
        this.viewMaskLayout = viewMaskLayout;
        this.viewPlayer = viewPlayer;
        this.viewPlayerPole = viewPlayerPole;
        this.viewTimeline = viewTimeline;
    }

    /**
     * Returns the same view object that was passed to bind, which is the root of the R.layout.f0
     * tree.
     */
    @Override
    @NonNull
    public XConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent. The inflater then has no container to build LayoutParams for the root,
     * so the root's layout attributes from the XML are not applied until the view is added
     * somewhere. Use the three-argument form when the parent is known.
     */
    @NonNull
    public static FragmentVideoEraserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoEraserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can create LayoutParams of the parent's type for
        // the root, but attachToRoot is forced to false. With true, inflate would return the
        // parent instead of the layout root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.f0, parent, false);
        // Attaching is done by hand after inflating. When attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree that was already inflated, as long as its root is an XConstraintLayout and
     * contains every required ID below it. The root view itself is not matched by these lookups,
     * only its descendants.
     */
    @NonNull
    public static FragmentVideoEraserBinding bind(@NonNull View rootView) {
        // id is set just before each lookup. When a lookup fails and control breaks out of the
        // block, id still holds the failing ID, which the error path reports.
        int id;
        // This labeled block is the only success path. A break from any of the 28 checks skips the
        // return and falls to the throw below. A full pass returns from inside the block, so the
        // throw is never reached.
        missingId: {
            id = R.id.g;
            // Lookups run in a fixed order, and the first missing one ends the search. For
            // example, if both R.id.g and R.id.m8 are absent, the exception names only the
            // resource for R.id.g.
            View addVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (addVideoBg == null) {
                break missingId;
            }

            id = R.id.h;
            // Group is a ConstraintLayout helper that is a View with its own ID, so it is found
            // and checked for null just like the visible widgets.
            Group addVideoGroup = ViewBindings.findChildViewById(rootView, id);
            if (addVideoGroup == null) {
                break missingId;
            }

            id = R.id.P;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.z0;
            // findChildViewById returns its generic type through an unchecked cast. If the view
            // under R.id.z0 exists but is not a FrameLayout, assigning it here throws a
            // ClassCastException instead of producing null and reaching the missing-ID path.
            FrameLayout flVideoContent = ViewBindings.findChildViewById(rootView, id);
            if (flVideoContent == null) {
                break missingId;
            }

            id = R.id.h1;
            ImageView ivAddVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivAddVideo == null) {
                break missingId;
            }

            id = R.id.D1;
            ImageView ivDeleteVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteVideo == null) {
                break missingId;
            }

            id = R.id.j2;
            ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }

            id = R.id.q2;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.C2;
            ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivRedo == null) {
                break missingId;
            }

            id = R.id.T2;
            ImageView ivSwapVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivSwapVideo == null) {
                break missingId;
            }

            id = R.id.W2;
            ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivUndo == null) {
                break missingId;
            }

            id = R.id.s3;
            LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
                break missingId;
            }

            id = R.id.K3;
            View loadMask = ViewBindings.findChildViewById(rootView, id);
            if (loadMask == null) {
                break missingId;
            }

            id = R.id.d4;
            // R.id.d4 also appears in other bindings. Resource IDs are shared across the app, and
            // each bind searches only its own tree, so reusing the ID is harmless.
            TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
            if (needHelpTip == null) {
                break missingId;
            }

            id = R.id.a5;
            AppCompatSeekBar sbBrush = ViewBindings.findChildViewById(rootView, id);
            if (sbBrush == null) {
                break missingId;
            }

            id = R.id.A5;
            TextView tvAddVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvAddVideo == null) {
                break missingId;
            }

            id = R.id.U5;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.l7;
            // The declared type here is CreateVideoButton, not TextView, so the view under R.id.l7
            // must be that widget class for the assignment to succeed.
            CreateVideoButton tvSubmitFull = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitFull == null) {
                break missingId;
            }

            id = R.id.m7;
            TextView tvSubmitPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitPreview == null) {
                break missingId;
            }

            id = R.id.n7;
            TextView tvSubmitPreviewFreeTag = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitPreviewFreeTag == null) {
                break missingId;
            }

            id = R.id.u7;
            TextView tvTimeSeparate = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSeparate == null) {
                break missingId;
            }

            id = R.id.C7;
            TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            id = R.id.T7;
            BrushMenuView viewBrushMode = ViewBindings.findChildViewById(rootView, id);
            if (viewBrushMode == null) {
                break missingId;
            }

            id = R.id.U7;
            FotorMosaicBrushSizeDisplayer viewBrushSize = ViewBindings.findChildViewById(rootView, id);
            if (viewBrushSize == null) {
                break missingId;
            }

            id = R.id.b8;
            MaskLayout viewMaskLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewMaskLayout == null) {
                break missingId;
            }

            id = R.id.g8;
            PlayerView viewPlayer = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayer == null) {
                break missingId;
            }

            id = R.id.h8;
            View viewPlayerPole = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayerPole == null) {
                break missingId;
            }

            id = R.id.m8;
            VideoTimelineView viewTimeline = ViewBindings.findChildViewById(rootView, id);
            if (viewTimeline == null) {
                break missingId;
            }

            // The cast requires the root itself to be an XConstraintLayout. Any other root type
            // throws a ClassCastException here, even after all 28 descendants were found.
            return new FragmentVideoEraserBinding((XConstraintLayout) rootView, addVideoBg, addVideoGroup, divider,
                    flVideoContent, ivAddVideo, ivDeleteVideo, ivMute, ivPlay, ivRedo, ivSwapVideo, ivUndo,
                    llDelete, loadMask, needHelpTip, sbBrush, tvAddVideo, tvCurrentTime, tvSubmitFull,
                    tvSubmitPreview, tvSubmitPreviewFreeTag, tvTimeSeparate, tvVideoDuration, viewBrushMode,
                    viewBrushSize, viewMaskLayout, viewPlayer, viewPlayerPole, viewTimeline);
        }
        // Reached only through a break. getResourceName turns the stored int into its full
        // package:type/entry name, so the message is readable rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, and no binding object exists at this point, so callers
        // never receive a half-filled instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
