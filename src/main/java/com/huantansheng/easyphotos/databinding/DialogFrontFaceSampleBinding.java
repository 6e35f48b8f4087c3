/*
 * Binds the layout dialog_front_face_sample, rooted in a FrameLayout, to nine typed child
 * references. inflate creates the tree and delegates to bind, which resolves each id in turn and
 * constructs the instance only once all are found. The first missing id ends binding with a
 * NullPointerException naming it. Four of the fields are FotorTextView and two are RecyclerView,
 * so the lookups expect those exact classes in the layout.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.huantansheng.easyphotos.R;

public final class DialogFrontFaceSampleBinding implements ViewBinding {
  /**
   * FrameLayout top view of the layout, the object getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorTextView avatorTitle;

  /**
   * A FrameLayout found below the root by id flTopScrollerBar, not the root itself.
   */
  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final RecyclerView rvBadExpample;

  @NonNull
  public final RecyclerView rvGoodExpample;

  @NonNull
  public final FotorTextView tvBadExampleDesc;

  @NonNull
  public final FotorTextView tvGoodExampleDesc;

  @NonNull
  public final FotorTextView tvOk;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private DialogFrontFaceSampleBinding(@NonNull FrameLayout rootView,
      @NonNull FotorTextView avatorTitle, @NonNull FrameLayout flTopScrollerBar,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llContentContainer,
      @NonNull RecyclerView rvBadExpample, @NonNull RecyclerView rvGoodExpample,
      @NonNull FotorTextView tvBadExampleDesc, @NonNull FotorTextView tvGoodExampleDesc,
      @NonNull FotorTextView tvOk) {
    this.rootView = rootView;
    this.avatorTitle = avatorTitle;
    this.flTopScrollerBar = flTopScrollerBar;
    this.llBottom = llBottom;
    this.llContentContainer = llContentContainer;
    this.rvBadExpample = rvBadExpample;
    this.rvGoodExpample = rvGoodExpample;
    this.tvBadExampleDesc = tvBadExampleDesc;
    this.tvGoodExampleDesc = tvGoodExampleDesc;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static DialogFrontFaceSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails in addView with a NullPointerException.
   */
  @NonNull
  public static DialogFrontFaceSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's FrameLayout, which bind casts,
    // instead of the parent.
    View root = inflater.inflate(R.layout.dialog_front_face_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrontFaceSampleBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block and is reported.
    int id;
    // id tracks the current lookup; after a break it holds the first id, in this order, that was
    // not found.
    missingId: {
      id = R.id.avatorTitle;
      FotorTextView avatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (avatorTitle == null) {
        break missingId;
      }

      id = R.id.flTopScrollerBar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.rvBadExpample;
      RecyclerView rvBadExpample = ViewBindings.findChildViewById(rootView, id);
      if (rvBadExpample == null) {
        break missingId;
      }

      id = R.id.rvGoodExpample;
      RecyclerView rvGoodExpample = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodExpample == null) {
        break missingId;
      }

      id = R.id.tvBadExampleDesc;
      FotorTextView tvBadExampleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBadExampleDesc == null) {
        break missingId;
      }

      id = R.id.tvGoodExampleDesc;
      FotorTextView tvGoodExampleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodExampleDesc == null) {
        break missingId;
      }

      id = R.id.tvOk;
      FotorTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // FrameLayout.
      return new DialogFrontFaceSampleBinding((FrameLayout) rootView, avatorTitle, flTopScrollerBar,
          llBottom, llContentContainer, rvBadExpample, rvGoodExpample, tvBadExampleDesc,
          tvGoodExampleDesc, tvOk);
    }
    // The error text uses the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
