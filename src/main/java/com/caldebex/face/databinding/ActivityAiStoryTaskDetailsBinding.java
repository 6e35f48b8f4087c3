/*
 * Gives typed access to the child views of a layout rooted in a ConstraintLayout: image buttons,
 * text labels, containers, a ViewPager2 and a nested binding for an included layout. Either
 * inflate method inflates the layout resource without attaching it, optionally adds it to a
 * parent, and passes the root to bind. bind walks the required IDs in a fixed order, binds the
 * include through LayoutAigcCreateBtnBinding.bind, and throws NullPointerException naming the
 * first ID it cannot find, so the private constructor is only reached when every view is present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caldebex.face.R;

public final class ActivityAiStoryTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout flReCreate;

  @NonNull
  public final LinearLayout iconWrapper2;

  /**
   * Nested binding for the included layout; its own bind has already checked the children it
   * declares.
   */
  @NonNull
  public final LayoutAigcCreateBtnBinding includeCreate;

  @NonNull
  public final ConstraintLayout includeHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadBt;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTryAgain;

  @NonNull
  public final ImageView ivVideoExtend;

  /**
   * Same object as rootView_, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final ConstraintLayout viewDownload;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout viewShare;

  /**
   * Private, so the only way to build an instance is bind, which rejects null views before calling
   * this.
   */
  private ActivityAiStoryTaskDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout flReCreate, @NonNull LinearLayout iconWrapper2,
      @NonNull LayoutAigcCreateBtnBinding includeCreate, @NonNull ConstraintLayout includeHeader,
      @NonNull ImageView ivBack, @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadBt,
      @NonNull ImageView ivMore, @NonNull ImageView ivShare, @NonNull ImageView ivTryAgain,
      @NonNull ImageView ivVideoExtend, @NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView tvDownload, @NonNull TextView tvShare,
      @NonNull ConstraintLayout viewDownload, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout viewShare) {
    this.rootView_ = rootView_;
    this.flReCreate = flReCreate;
    this.iconWrapper2 = iconWrapper2;
    this.includeCreate = includeCreate;
    this.includeHeader = includeHeader;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivDownloadBt = ivDownloadBt;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivTryAgain = ivTryAgain;
    this.ivVideoExtend = ivVideoExtend;
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvDownload = tvDownload;
    this.tvShare = tvShare;
    this.viewDownload = viewDownload;
    this.viewPager = viewPager;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAiStoryTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiStoryTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, which bind then casts; passing
    // the parent to inflate still lets it supply layout params.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiStoryTaskDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID that was searched; views after the missing one are never looked up.
    missingId: {
      id = R.id.t0;
      FrameLayout flReCreate = ViewBindings.findChildViewById(rootView, id);
      if (flReCreate == null) {
        break missingId;
      }

      id = R.id.R0;
      LinearLayout iconWrapper2 = ViewBindings.findChildViewById(rootView, id);
      if (iconWrapper2 == null) {
        break missingId;
      }

      id = R.id.U0;
      // Found as a plain View because the include is bound through its own binding class on the
      // next step rather than cast here.
      View includeCreate = ViewBindings.findChildViewById(rootView, id);
      if (includeCreate == null) {
        break missingId;
      }
      // A child missing inside the included layout makes this call throw with that class's
      // message, so the header and every later view are not looked up.
      LayoutAigcCreateBtnBinding binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);

      id = R.id.X0;
      ConstraintLayout includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }

      id = R.id.o1;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.G1;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.H1;
      ImageView ivDownloadBt = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadBt == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.K2;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.V2;
      ImageView ivTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivTryAgain == null) {
        break missingId;
      }

      id = R.id.h3;
      ImageView ivVideoExtend = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoExtend == null) {
        break missingId;
      }

      // The root is cast instead of searched for; a layout whose root is not a ConstraintLayout
      // throws ClassCastException at this point.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.u5;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.X5;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.Z6;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.X7;
      ConstraintLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      id = R.id.f8;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.k8;
      ConstraintLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // rootView_ fills both the private root used by getRoot and the public rootView field, and
      // the nested binding replaces the raw include view in the argument list.
      return new ActivityAiStoryTaskDetailsBinding(rootView_, flReCreate, iconWrapper2,
          binding_includeCreate, includeHeader, ivBack, ivDownload, ivDownloadBt, ivMore, ivShare,
          ivTryAgain, ivVideoExtend, rootView_, titleView, tvDownload, tvShare, viewDownload,
          viewPager, viewShare);
    }
    // Converts the numeric ID into its resource name so the message is readable; for instance a
    // missing R.id.k8 view, the last one checked, produces a message naming that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
