/*
 * Binds the activity_easy_photos layout to one object that holds a typed reference to each of its
 * required views, so callers read fields instead of searching the hierarchy themselves. Callers
 * reach the class through either inflate overload, which builds the view tree and hands its root
 * to bind, or through bind directly with a tree they already inflated. bind looks up each view by
 * ID under the root and throws when any one is absent, so a returned binding always has every
 * field filled. Nothing changes after construction: all fields are final and the binding keeps no
 * other state.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.PressedImageView;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;

public final class ActivityEasyPhotosBinding implements ViewBinding {
    /**
     * Root of the bound tree, handed out by getRoot; it is the same object as the public
     * coordinator field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Filled by casting the root itself rather than by an ID lookup, so it always equals the value
     * getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FloatingActionButton fabCamera;

    @NonNull
    public final PressedImageView ivAlbumItems;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSecondMenu;

    @NonNull
    public final LinearLayout llAlbumItems;

    @NonNull
    public final LinearLayout llEmptyPhoto;

    @NonNull
    public final View mBottomBar;

    @NonNull
    public final LinearLayout mSecondLevelMenu;

    @NonNull
    public final View mToolBar;

    @NonNull
    public final View mToolBarBottomLine;

    @NonNull
    public final LinearLayout rlAd;

    @NonNull
    public final LinearLayout rlPermissionsView;

    @NonNull
    public final RelativeLayout rootViewAlbumItems;

    @NonNull
    public final RecyclerView rvAlbumItems;

    @NonNull
    public final RecyclerView rvPhotos;

    @NonNull
    public final TextView tvAlbumItems;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final PressedTextView tvDone;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final TextView tvPermission;

    @NonNull
    public final TextView tvPermissionDesc;

    @NonNull
    public final PressedTextView tvPreview;

    @NonNull
    public final TextView tvPuzzle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so instances come only from bind, which checks every argument for null before
     * calling it.
     */
    private ActivityEasyPhotosBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinator,
            @NonNull FloatingActionButton fabCamera, @NonNull PressedImageView ivAlbumItems,
            @NonNull ImageView ivBack, @NonNull ImageView ivSecondMenu, @NonNull LinearLayout llAlbumItems,
            @NonNull LinearLayout llEmptyPhoto, @NonNull View mBottomBar, @NonNull LinearLayout mSecondLevelMenu,
            @NonNull View mToolBar, @NonNull View mToolBarBottomLine, @NonNull LinearLayout rlAd,
            @NonNull LinearLayout rlPermissionsView, @NonNull RelativeLayout rootViewAlbumItems,
            @NonNull RecyclerView rvAlbumItems, @NonNull RecyclerView rvPhotos, @NonNull TextView tvAlbumItems,
            @NonNull TextView tvClear, @NonNull PressedTextView tvDone, @NonNull TextView tvOriginal,
            @NonNull TextView tvPermission, @NonNull TextView tvPermissionDesc, @NonNull PressedTextView tvPreview,
            @NonNull TextView tvPuzzle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.fabCamera = fabCamera;
        this.ivAlbumItems = ivAlbumItems;
        this.ivBack = ivBack;
        this.ivSecondMenu = ivSecondMenu;
        this.llAlbumItems = llAlbumItems;
        this.llEmptyPhoto = llEmptyPhoto;
        this.mBottomBar = mBottomBar;
        this.mSecondLevelMenu = mSecondLevelMenu;
        this.mToolBar = mToolBar;
        this.mToolBarBottomLine = mToolBarBottomLine;
        this.rlAd = rlAd;
        this.rlPermissionsView = rlPermissionsView;
        this.rootViewAlbumItems = rootViewAlbumItems;
        this.rvAlbumItems = rvAlbumItems;
        this.rvPhotos = rvPhotos;
        this.tvAlbumItems = tvAlbumItems;
        this.tvClear = tvClear;
        this.tvDone = tvDone;
        this.tvOriginal = tvOriginal;
        this.tvPermission = tvPermission;
        this.tvPermissionDesc = tvPermissionDesc;
        this.tvPreview = tvPreview;
        this.tvPuzzle = tvPuzzle;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers can pass the result
     * straight to setContentView or addView without casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. The root's layout_ attributes then get no
     * parent to resolve LayoutParams against, which suits an activity content view.
     */
    @NonNull
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent so LayoutInflater can build LayoutParams from the root's layout_
        // attributes, but always uses false for attach so that inflate returns the layout's own
        // root and not the parent. Attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_easy_photos, parent, false);
        // A true flag needs a non-null parent, because addView is then called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws while the tree is already inside
        // the parent.
        return bind(root);
    }

    /**
     * Usable on any view tree whose root is a CoordinatorLayout and which holds views with all the
     * required IDs, for example one inflated elsewhere or taken from a fragment.
     */
    @NonNull
    public static ActivityEasyPhotosBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, after a break, it still holds the ID of the lookup
        // that failed, which the code below reports.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. Control can
        // only fall through to the throw when some view is missing. Lookups run in a fixed order,
        // so only the first missing ID is reported. For example, if both iv_back and tv_title are
        // absent, the message names iv_back.
        missingId: {
            // The root is cast instead of looked up, because findChildViewById searches only below
            // the root. A root of another type fails here with ClassCastException before any ID is
            // checked.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.fab_camera;
            // The generic return type takes on the declared type of each local, so a view with the
            // right ID but the wrong class fails with ClassCastException at this assignment rather
            // than returning null.
            FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
            if (fabCamera == null) {
                // Leaves id set to R.id.fab_camera so the error message can name it.
                break missingId;
            }

            id = R.id.iv_album_items;
            PressedImageView ivAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumItems == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_second_menu;
            ImageView ivSecondMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondMenu == null) {
                break missingId;
            }

            id = R.id.ll_album_items;
            LinearLayout llAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (llAlbumItems == null) {
                break missingId;
            }

            id = R.id.ll_empty_photo;
            LinearLayout llEmptyPhoto = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyPhoto == null) {
                break missingId;
            }

            id = R.id.m_bottom_bar;
            View mBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (mBottomBar == null) {
                break missingId;
            }

            id = R.id.m_second_level_menu;
            LinearLayout mSecondLevelMenu = ViewBindings.findChildViewById(rootView, id);
            if (mSecondLevelMenu == null) {
                break missingId;
            }

            id = R.id.m_tool_bar;
            View mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            id = R.id.m_tool_bar_bottom_line;
            View mToolBarBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (mToolBarBottomLine == null) {
                break missingId;
            }

            id = R.id.rl_ad;
            LinearLayout rlAd = ViewBindings.findChildViewById(rootView, id);
            if (rlAd == null) {
                break missingId;
            }

            id = R.id.rl_permissions_view;
            LinearLayout rlPermissionsView = ViewBindings.findChildViewById(rootView, id);
            if (rlPermissionsView == null) {
                break missingId;
            }

            id = R.id.root_view_album_items;
            RelativeLayout rootViewAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (rootViewAlbumItems == null) {
                break missingId;
            }

            id = R.id.rv_album_items;
            RecyclerView rvAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (rvAlbumItems == null) {
                break missingId;
            }

            id = R.id.rv_photos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }

            id = R.id.tv_album_items;
            TextView tvAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumItems == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            TextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_done;
            PressedTextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tv_original;
            TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }

            id = R.id.tv_permission;
            TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission == null) {
                break missingId;
            }

            id = R.id.tv_permission_desc;
            TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionDesc == null) {
                break missingId;
            }

            id = R.id.tv_preview;
            PressedTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }

            id = R.id.tv_puzzle;
            TextView tvPuzzle = ViewBindings.findChildViewById(rootView, id);
            if (tvPuzzle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned a non-null view. rootView is cast a second
            // time for the first constructor argument, so rootView and coordinator hold the same
            // object.
            return new ActivityEasyPhotosBinding((CoordinatorLayout) rootView, coordinator, fabCamera, ivAlbumItems,
                    ivBack, ivSecondMenu, llAlbumItems, llEmptyPhoto, mBottomBar, mSecondLevelMenu, mToolBar,
                    mToolBarBottomLine, rlAd, rlPermissionsView, rootViewAlbumItems, rvAlbumItems, rvPhotos,
                    tvAlbumItems, tvClear, tvDone, tvOriginal, tvPermission, tvPermissionDesc, tvPreview, tvPuzzle,
                    tvTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, for example a
        // name ending in id/tv_clear, which is easier to read than the integer. The local String
        // shares its name with the block label, which Java allows because labels and variables
        // live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The view is missing rather than null-dereferenced, yet the failure is reported as a
        // NullPointerException, so callers that catch failures from bind must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
