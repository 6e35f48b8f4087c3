/*
 * Holds typed references to the views of one screen layout, so callers can reach them without
 * doing their own lookups. Callers either inflate the layout through one of the inflate methods,
 * which both end in bind, or pass a root they already inflated straight to bind. bind looks up
 * each required view by id beneath the root. It stops at the first one that is absent and throws
 * with that id's resource name. Only when every view is found does it call the private
 * constructor, which just stores the references. The root must be a FrameLayout, and it is exposed
 * both through getRoot and as the coordinator field.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.PressedImageView;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Instances come only from bind, because the constructor is private, so every field of a returned
 * binding has already been checked to be non-null.
 */
public final class ActivityAiAvatarAlbumBinding implements ViewBinding {
  /**
   * The same object as coordinator, since bind casts the root once for this field and once for the
   * coordinator field; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout albumContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bgSettingView;

  /**
   * This is the root view itself and not a child, because bind fills it by casting rootView rather
   * than by searching for an id.
   */
  @NonNull
  public final FrameLayout coordinator;

  @NonNull
  public final FloatingActionButton fabCamera;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final PressedImageView ivAlbumItems;

  @NonNull
  public final RoundedImageView ivSample;

  @NonNull
  public final ImageView ivSampleInfo;

  @NonNull
  public final ImageView ivSampleStatus;

  @NonNull
  public final ImageView ivSecondMenu;

  @NonNull
  public final LinearLayout llAlbumItems;

  @NonNull
  public final LinearLayout llEmptyPhoto;

  @NonNull
  public final LinearLayout llScrollTop;

  @NonNull
  public final LinearLayout llUserSelect;

  @NonNull
  public final View mBottomBar;

  @NonNull
  public final LinearLayout mSecondLevelMenu;

  @NonNull
  public final View mToolBar;

  @NonNull
  public final View mToolBarBottomLine;

  @NonNull
  public final LinearLayout rlPermissionsView;

  @NonNull
  public final RelativeLayout rootViewAlbumItems;

  @NonNull
  public final RecyclerView rvAlbumItems;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final FotorTextView tvAddMorePhoto;

  @NonNull
  public final TextView tvAlbumItems;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final FotorTextView tvPermission;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final PressedTextView tvPreview;

  @NonNull
  public final TextView tvPuzzle;

  @NonNull
  public final FotorTextView tvSampleDesc;

  @NonNull
  public final FotorTextView tvSampleTitle;

  @NonNull
  public final FotorTextView tvUserSelect;

  /**
   * Only stores the references it is given, with no checks or view changes; bind is the only
   * caller and has already checked every argument for null.
   */
  private ActivityAiAvatarAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout albumContent, @NonNull AppBarLayout appBarLayout,
      @NonNull View bgSettingView, @NonNull FrameLayout coordinator,
      @NonNull FloatingActionButton fabCamera, @NonNull FrameLayout flTopScrollerBar,
      @NonNull PressedImageView ivAlbumItems, @NonNull RoundedImageView ivSample,
      @NonNull ImageView ivSampleInfo, @NonNull ImageView ivSampleStatus,
      @NonNull ImageView ivSecondMenu, @NonNull LinearLayout llAlbumItems,
      @NonNull LinearLayout llEmptyPhoto, @NonNull LinearLayout llScrollTop,
      @NonNull LinearLayout llUserSelect, @NonNull View mBottomBar,
      @NonNull LinearLayout mSecondLevelMenu, @NonNull View mToolBar,
      @NonNull View mToolBarBottomLine, @NonNull LinearLayout rlPermissionsView,
      @NonNull RelativeLayout rootViewAlbumItems, @NonNull RecyclerView rvAlbumItems,
      @NonNull RecyclerView rvPhotos, @NonNull FotorTextView tvAddMorePhoto,
      @NonNull TextView tvAlbumItems, @NonNull TextView tvClear, @NonNull TextView tvOriginal,
      @NonNull FotorTextView tvPermission, @NonNull TextView tvPermissionDesc,
      @NonNull PressedTextView tvPreview, @NonNull TextView tvPuzzle,
      @NonNull FotorTextView tvSampleDesc, @NonNull FotorTextView tvSampleTitle,
      @NonNull FotorTextView tvUserSelect) {
    this.rootView = rootView;
    this.albumContent = albumContent;
    this.appBarLayout = appBarLayout;
    this.bgSettingView = bgSettingView;
    this.coordinator = coordinator;
    this.fabCamera = fabCamera;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivAlbumItems = ivAlbumItems;
    this.ivSample = ivSample;
    this.ivSampleInfo = ivSampleInfo;
    this.ivSampleStatus = ivSampleStatus;
    this.ivSecondMenu = ivSecondMenu;
    this.llAlbumItems = llAlbumItems;
    this.llEmptyPhoto = llEmptyPhoto;
    this.llScrollTop = llScrollTop;
    this.llUserSelect = llUserSelect;
    this.mBottomBar = mBottomBar;
    this.mSecondLevelMenu = mSecondLevelMenu;
    this.mToolBar = mToolBar;
    this.mToolBarBottomLine = mToolBarBottomLine;
    this.rlPermissionsView = rlPermissionsView;
    this.rootViewAlbumItems = rootViewAlbumItems;
    this.rvAlbumItems = rvAlbumItems;
    this.rvPhotos = rvPhotos;
    this.tvAddMorePhoto = tvAddMorePhoto;
    this.tvAlbumItems = tvAlbumItems;
    this.tvClear = tvClear;
    this.tvOriginal = tvOriginal;
    this.tvPermission = tvPermission;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPreview = tvPreview;
    this.tvPuzzle = tvPuzzle;
    this.tvSampleDesc = tvSampleDesc;
    this.tvSampleTitle = tvSampleTitle;
    this.tvUserSelect = tvUserSelect;
  }

  /**
   * Returns the top-level FrameLayout that bind received. This is what an activity would pass to
   * setContentView or what a parent holds after attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for inflating with no parent and no attaching. The resulting root gets no layout
   * params from a parent, so whoever adds it later decides its sizing.
   */
  @NonNull
  public static ActivityAiAvatarAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails with a NullPointerException at addView. A
   * non-null parent with false lets the inflater build layout params from that parent without
   * adding the root to it.
   */
  @NonNull
  public static ActivityAiAvatarAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. bind needs that root to find the views beneath it.
    View root = inflater.inflate(R.layout.a, parent, false);
    // The root is attached by hand after inflating, which keeps the value passed to bind the
    // layout root whatever the flag is.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so an inflated root that was attached above stays in the
    // parent even though no binding is returned.
    return bind(root);
  }

  /**
   * A mismatched layout can fail in three ways. A root that is not a FrameLayout throws
   * ClassCastException at the coordinator cast. A view with the right id but the wrong class
   * throws ClassCastException at its typed assignment. An absent id makes bind throw
   * NullPointerException naming that id.
   */
  @NonNull
  public static ActivityAiAvatarAlbumBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id whose lookup
    // just failed, for the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw below, which skips the constructor
    // call. The block ends only by returning or by breaking.
    missingId: {
      // id is set before each lookup and not after it. For example, if the view for R.id.k is
      // absent, id still holds R.id.k at the break, and the message names that resource.
      id = R.id.b;
      // The lookup searches only beneath rootView and not rootView itself. Its generic return type
      // is inferred from the variable, so each assignment here also casts to the declared view
      // class.
      ConstraintLayout albumContent = ViewBindings.findChildViewById(rootView, id);
      if (albumContent == null) {
        break missingId;
      }

      id = R.id.c;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.e;
      View bgSettingView = ViewBindings.findChildViewById(rootView, id);
      if (bgSettingView == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, since a search beneath rootView could never
      // return rootView. This cast runs before the later lookups, so a wrong root type fails
      // before any missing-id check after it.
      FrameLayout coordinator = (FrameLayout) rootView;

      // Lookups run in this fixed order. When several views are missing, only the first in this
      // order is reported.
      id = R.id.k;
      FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabCamera == null) {
        break missingId;
      }

      id = R.id.l;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.G;
      PressedImageView ivAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumItems == null) {
        break missingId;
      }

      id = R.id.z;
      RoundedImageView ivSample = ViewBindings.findChildViewById(rootView, id);
      if (ivSample == null) {
        break missingId;
      }

      id = R.id.A;
      ImageView ivSampleInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleInfo == null) {
        break missingId;
      }

      id = R.id.B;
      ImageView ivSampleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleStatus == null) {
        break missingId;
      }

      id = R.id.d0;
      ImageView ivSecondMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondMenu == null) {
        break missingId;
      }

      id = R.id.i0;
      LinearLayout llAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumItems == null) {
        break missingId;
      }

      id = R.id.o0;
      LinearLayout llEmptyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyPhoto == null) {
        break missingId;
      }

      id = R.id.l0;
      LinearLayout llScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (llScrollTop == null) {
        break missingId;
      }

      id = R.id.m0;
      LinearLayout llUserSelect = ViewBindings.findChildViewById(rootView, id);
      if (llUserSelect == null) {
        break missingId;
      }

      id = R.id.t0;
      View mBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mBottomBar == null) {
        break missingId;
      }

      id = R.id.w0;
      LinearLayout mSecondLevelMenu = ViewBindings.findChildViewById(rootView, id);
      if (mSecondLevelMenu == null) {
        break missingId;
      }

      id = R.id.A0;
      View mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.B0;
      View mToolBarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (mToolBarBottomLine == null) {
        break missingId;
      }

      id = R.id.I0;
      LinearLayout rlPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionsView == null) {
        break missingId;
      }

      id = R.id.J0;
      RelativeLayout rootViewAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rootViewAlbumItems == null) {
        break missingId;
      }

      // rvAlbumItems and rvPhotos are found through different ids, so the two lists are always
      // separate RecyclerView instances.
      id = R.id.N0;
      RecyclerView rvAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumItems == null) {
        break missingId;
      }

      id = R.id.M0;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.U0;
      FotorTextView tvAddMorePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMorePhoto == null) {
        break missingId;
      }

      id = R.id.e1;
      TextView tvAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumItems == null) {
        break missingId;
      }

      id = R.id.i1;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.o1;
      FotorTextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.q1;
      PressedTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.r1;
      TextView tvPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (tvPuzzle == null) {
        break missingId;
      }

      id = R.id.a1;
      FotorTextView tvSampleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleDesc == null) {
        break missingId;
      }

      id = R.id.b1;
      FotorTextView tvSampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleTitle == null) {
        break missingId;
      }

      id = R.id.d1;
      FotorTextView tvUserSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSelect == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast again here for
      // the private root field, and it is the same object as coordinator.
      return new ActivityAiAvatarAlbumBinding((FrameLayout) rootView, albumContent, appBarLayout,
          bgSettingView, coordinator, fabCamera, flTopScrollerBar, ivAlbumItems, ivSample,
          ivSampleInfo, ivSampleStatus, ivSecondMenu, llAlbumItems, llEmptyPhoto, llScrollTop,
          llUserSelect, mBottomBar, mSecondLevelMenu, mToolBar, mToolBarBottomLine,
          rlPermissionsView, rootViewAlbumItems, rvAlbumItems, rvPhotos, tvAddMorePhoto,
          tvAlbumItems, tvClear, tvOriginal, tvPermission, tvPermissionDesc, tvPreview, tvPuzzle,
          tvSampleDesc, tvSampleTitle, tvUserSelect);
    }
    // Runs only after a break, with id holding the failed lookup's id. getResourceName turns it
    // into its full resource name so the message can be read without the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
