/*
 * Builds a typed holder for the views of one screen layout, so callers reach each view through a
 * field instead of repeated id lookups. Callers enter through inflate, which creates the view tree
 * from the layout resource, or through bind, which takes a tree that already exists; both paths
 * end in bind. bind looks up each required child by id in a fixed order, wraps each of the four
 * included sub-layouts in its own binding object, and passes the results to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException that names the
 * missing id, so a partly filled binding is never returned. Every field is final and set once, so
 * the holder never changes after construction.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.face.R;
import com.caldebex.evveza.widget.ListMoreTextView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

import net.center.blurview.ShapeBlurView;

/**
 * Implements ViewBinding so that code which only needs the root view can use this object through
 * that interface, through getRoot.
 */
public final class ActivityImage2videoStyleDetailsBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same ConstraintLayout object here and to the public rootView
   * field, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final Group failGroup;

  @NonNull
  public final FrameLayout flCreateContainer;

  @NonNull
  public final FrameLayout flImage1Container;

  @NonNull
  public final FrameLayout flImage2Container;

  @NonNull
  public final FrameLayout flInputGroup;

  /**
   * The four include fields hold binding objects rather than plain views. bind creates each one by
   * calling that sub-layout's own bind on the included root view, so their child views are reached
   * through these nested objects.
   */
  @NonNull
  public final LayoutAigcCreateBtnBinding includeCreate;

  @NonNull
  public final LayoutCommonErrorErrorBinding includeError;

  @NonNull
  public final LayoutUploadImagePlaceholderBinding includePlaceholder1;

  @NonNull
  public final LayoutUploadImagePlaceholderBinding includePlaceholder2;

  @NonNull
  public final ImageView inputClearBtn;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final LinearLayout llInputBottom;

  @NonNull
  public final LinearLayout llInputGroup;

  @NonNull
  public final LinearLayout llPrompt;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * The same object as rootView_. It is public so callers can read the root as a field, while
   * getRoot returns the private copy.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCurrentInputNumber;

  @NonNull
  public final TextView tvFailedDesc;

  @NonNull
  public final TextView tvFailedTitle;

  @NonNull
  public final TextView tvMaxInputNumber;

  @NonNull
  public final ListMoreTextView tvPrompt;

  @NonNull
  public final LinearGradientTextView tvRandow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView videoBlurView;

  @NonNull
  public final FixedTextureVideoView videoView;

  /**
   * Private, so a binding can only be built by bind after every lookup has succeeded. Argument
   * order must match the field list; two arguments of the same type, such as the two placeholder
   * bindings, would compile if swapped and then point at the wrong views.
   */
  private ActivityImage2videoStyleDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ShapeBlurView blurView, @NonNull Group failGroup,
      @NonNull FrameLayout flCreateContainer, @NonNull FrameLayout flImage1Container,
      @NonNull FrameLayout flImage2Container, @NonNull FrameLayout flInputGroup,
      @NonNull LayoutAigcCreateBtnBinding includeCreate,
      @NonNull LayoutCommonErrorErrorBinding includeError,
      @NonNull LayoutUploadImagePlaceholderBinding includePlaceholder1,
      @NonNull LayoutUploadImagePlaceholderBinding includePlaceholder2,
      @NonNull ImageView inputClearBtn, @NonNull EditText inputDesc, @NonNull ImageView ivBack,
      @NonNull ImageView ivFailed, @NonNull ImageView ivRandom, @NonNull ImageView ivReport,
      @NonNull ImageView ivResCover, @NonNull LinearLayout llInputBottom,
      @NonNull LinearLayout llInputGroup, @NonNull LinearLayout llPrompt,
      @NonNull FrameLayout loadingView, @NonNull LottieAnimationView lottie,
      @NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView tvCurrentInputNumber, @NonNull TextView tvFailedDesc,
      @NonNull TextView tvFailedTitle, @NonNull TextView tvMaxInputNumber,
      @NonNull ListMoreTextView tvPrompt, @NonNull LinearGradientTextView tvRandow,
      @NonNull TextView tvTitle, @NonNull ImageView videoBlurView,
      @NonNull FixedTextureVideoView videoView) {
    this.rootView_ = rootView_;
    this.blurView = blurView;
    this.failGroup = failGroup;
    this.flCreateContainer = flCreateContainer;
    this.flImage1Container = flImage1Container;
    this.flImage2Container = flImage2Container;
    this.flInputGroup = flInputGroup;
    this.includeCreate = includeCreate;
    this.includeError = includeError;
    this.includePlaceholder1 = includePlaceholder1;
    this.includePlaceholder2 = includePlaceholder2;
    this.inputClearBtn = inputClearBtn;
    this.inputDesc = inputDesc;
    this.ivBack = ivBack;
    this.ivFailed = ivFailed;
    this.ivRandom = ivRandom;
    this.ivReport = ivReport;
    this.ivResCover = ivResCover;
    this.llInputBottom = llInputBottom;
    this.llInputGroup = llInputGroup;
    this.llPrompt = llPrompt;
    this.loadingView = loadingView;
    this.lottie = lottie;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvCurrentInputNumber = tvCurrentInputNumber;
    this.tvFailedDesc = tvFailedDesc;
    this.tvFailedTitle = tvFailedTitle;
    this.tvMaxInputNumber = tvMaxInputNumber;
    this.tvPrompt = tvPrompt;
    this.tvRandow = tvRandow;
    this.tvTitle = tvTitle;
    this.videoBlurView = videoBlurView;
    this.videoView = videoView;
  }

  /**
   * Returns the top of the inflated tree. Callers usually pass this to setContentView, or add it
   * to a parent, after inflating.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Convenience form with no parent. Without a parent, the root's own layout parameters from the
   * resource are not resolved against any container.
   */
  @NonNull
  public static ActivityImage2videoStyleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the method calls parent.addView
   * directly; with a null parent this throws a NullPointerException. When attachToParent is false,
   * parent may be null.
   */
  @NonNull
  public static ActivityImage2videoStyleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout parameters suited to that container, but
    // passes false so the call returns the layout's own root instead of parent. bind needs the
    // layout's root to find its children.
    View root = inflater.inflate(R.layout.activity_image2video_style_details, parent, false);
    // Attaching by hand after inflation keeps root as the layout's own top view, so the result is
    // the same whether or not the view is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the root of this layout and a ConstraintLayout; otherwise the cast
   * below throws ClassCastException. Each lookup casts to the field's declared type, so an id that
   * resolves to a view of another class also fails with ClassCastException instead of
   * NullPointerException.
   */
  @NonNull
  public static ActivityImage2videoStyleDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves the labelled block early with id still set to the id that failed,
    // so control reaches the throw below. Only a full pass reaches the return inside the block.
    // Because lookups run in this fixed order, only the first missing view is reported even when
    // several are missing.
    missingId: {
      id = R.id.h;
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.p;
      Group failGroup = ViewBindings.findChildViewById(rootView, id);
      if (failGroup == null) {
        break missingId;
      }

      id = R.id.s;
      FrameLayout flCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCreateContainer == null) {
        break missingId;
      }

      id = R.id.v;
      FrameLayout flImage1Container = ViewBindings.findChildViewById(rootView, id);
      if (flImage1Container == null) {
        break missingId;
      }

      id = R.id.w;
      FrameLayout flImage2Container = ViewBindings.findChildViewById(rootView, id);
      if (flImage2Container == null) {
        break missingId;
      }

      id = R.id.x;
      FrameLayout flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.G;
      // An included layout is found as a plain View and then handed to its own binding's bind.
      // That nested bind may itself throw for a child missing from the included layout, before the
      // lookups that follow here run.
      View includeCreate = ViewBindings.findChildViewById(rootView, id);
      LayoutAigcCreateBtnBinding binding_includeCreate;
      if (includeCreate != null) {
        binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);
      } else {
        break missingId;
      }

      id = R.id.H;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      LayoutCommonErrorErrorBinding binding_includeError;
      if (includeError != null) {
        binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);
      } else {
        break missingId;
      }

      id = R.id.K;
      View includePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      LayoutUploadImagePlaceholderBinding binding_includePlaceholder1;
      if (includePlaceholder1 != null) {
        binding_includePlaceholder1 = LayoutUploadImagePlaceholderBinding.bind(includePlaceholder1);
      } else {
        break missingId;
      }

      id = R.id.L;
      View includePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      LayoutUploadImagePlaceholderBinding binding_includePlaceholder2;
      if (includePlaceholder2 != null) {
        binding_includePlaceholder2 = LayoutUploadImagePlaceholderBinding.bind(includePlaceholder2);
      } else {
        break missingId;
      }

      id = R.id.O;
      ImageView inputClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputClearBtn == null) {
        break missingId;
      }

      id = R.id.P;
      EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
      if (inputDesc == null) {
        break missingId;
      }

      id = R.id.T;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.e0;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.o0;
      ImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivRandom == null) {
        break missingId;
      }

      id = R.id.p0;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.q0;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.H0;
      LinearLayout llInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (llInputBottom == null) {
        break missingId;
      }

      id = R.id.I0;
      LinearLayout llInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (llInputGroup == null) {
        break missingId;
      }

      id = R.id.K0;
      LinearLayout llPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llPrompt == null) {
        break missingId;
      }

      id = R.id.Q0;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.S0;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // Taken partway through the lookups; the earlier lookups search rootView without needing
      // this cast. A root of the wrong class fails here, after the lookups before this line have
      // succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.h1;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView tvCurrentInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentInputNumber == null) {
        break missingId;
      }

      id = R.id.A1;
      TextView tvFailedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedDesc == null) {
        break missingId;
      }

      id = R.id.B1;
      TextView tvFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTitle == null) {
        break missingId;
      }

      id = R.id.G1;
      TextView tvMaxInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxInputNumber == null) {
        break missingId;
      }

      id = R.id.K1;
      ListMoreTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.M1;
      LinearGradientTextView tvRandow = ViewBindings.findChildViewById(rootView, id);
      if (tvRandow == null) {
        break missingId;
      }

      id = R.id.a2;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.f2;
      ImageView videoBlurView = ViewBindings.findChildViewById(rootView, id);
      if (videoBlurView == null) {
        break missingId;
      }

      id = R.id.h2;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView_ is passed twice: once for the private field behind getRoot and once for the
      // public rootView field.
      return new ActivityImage2videoStyleDetailsBinding(rootView_, blurView, failGroup,
          flCreateContainer, flImage1Container, flImage2Container, flInputGroup,
          binding_includeCreate, binding_includeError, binding_includePlaceholder1,
          binding_includePlaceholder2, inputClearBtn, inputDesc, ivBack, ivFailed, ivRandom,
          ivReport, ivResCover, llInputBottom, llInputGroup, llPrompt, loadingView, lottie,
          rootView_, scrollView, tvCurrentInputNumber, tvFailedDesc, tvFailedTitle, tvMaxInputNumber,
          tvPrompt, tvRandow, tvTitle, videoBlurView, videoView);
    }
    // Reached only by a break from the labelled block. getResourceName turns the numeric id into
    // its resource name for the message. It can throw Resources.NotFoundException if the id is not
    // found in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a binding so that calling code fails at bind time, not later on a null
    // field. For example, if the lookup of inputDesc returns null, id still holds R.id.P when the
    // loop of lookups stops, and the message carries that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
