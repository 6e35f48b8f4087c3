/*
 * Binds one large layout to typed fields: twenty-four lookups by id, one of them returning the
 * root of an included layout that is wrapped in its own binding, plus the root itself. inflate
 * creates the tree unattached, adds it to the parent on request and passes the root to bind. bind
 * walks the ids in a fixed order, casts the root to ConstraintLayout part way through, and builds
 * the holder only when every lookup succeeds. The root ends up in two fields: the private one
 * behind getRoot and the public rootView field, both pointing at the same object. The first
 * missing id aborts the walk with a NullPointerException naming it.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.GeneratorModelParamsLayout;
import com.caldebex.face.widget.GeneratorParamsLayout;
import com.caldebex.face.widget.PromptEditText;
import com.caldebex.face.widget.TemplateListView;

/**
 * Exposes twenty-five public fields. All of them are final and set once by the private
 * constructor.
 */
public final class ActivityText2imageResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout contentLayer;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final PromptEditText flInputGroup;

  @NonNull
  public final RelativeLayout flUnlockTips;

  @NonNull
  public final GeneratorParamsLayout generatorParamsLayout;

  @NonNull
  public final LayoutAigcCreateBtnBinding includeCreate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final GeneratorModelParamsLayout modelParamsLayout;

  @NonNull
  public final FrameLayout promptHistoryContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TemplateListView rvText2VideoStyles;

  @NonNull
  public final TextView tvChooseStyle;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvModelLabel;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final AppCompatTextView tvUnlockTips;

  @NonNull
  public final ConstraintLayout viewDownload;

  @NonNull
  public final View viewGuideHolder;

  @NonNull
  public final FrameLayout viewRemix;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument list in
   * bind, where root and rootView receive the same value.
   */
  private ActivityText2imageResultBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout contentLayer,
      @NonNull FrameLayout flGuideContainer, @NonNull PromptEditText flInputGroup,
      @NonNull RelativeLayout flUnlockTips, @NonNull GeneratorParamsLayout generatorParamsLayout,
      @NonNull LayoutAigcCreateBtnBinding includeCreate, @NonNull ImageView ivBack,
      @NonNull ImageView ivDownload, @NonNull ImageView ivReport,
      @NonNull GeneratorModelParamsLayout modelParamsLayout,
      @NonNull FrameLayout promptHistoryContainer, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull TemplateListView rvText2VideoStyles,
      @NonNull TextView tvChooseStyle, @NonNull TextView tvDownload, @NonNull TextView tvModelLabel,
      @NonNull TextView tvPrompt, @NonNull TextView tvSetting, @NonNull TextView tvTryAgain,
      @NonNull AppCompatTextView tvUnlockTips, @NonNull ConstraintLayout viewDownload,
      @NonNull View viewGuideHolder, @NonNull FrameLayout viewRemix) {
    this.root = root;
    this.clContent = clContent;
    this.contentLayer = contentLayer;
    this.flGuideContainer = flGuideContainer;
    this.flInputGroup = flInputGroup;
    this.flUnlockTips = flUnlockTips;
    this.generatorParamsLayout = generatorParamsLayout;
    this.includeCreate = includeCreate;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivReport = ivReport;
    this.modelParamsLayout = modelParamsLayout;
    this.promptHistoryContainer = promptHistoryContainer;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.rvText2VideoStyles = rvText2VideoStyles;
    this.tvChooseStyle = tvChooseStyle;
    this.tvDownload = tvDownload;
    this.tvModelLabel = tvModelLabel;
    this.tvPrompt = tvPrompt;
    this.tvSetting = tvSetting;
    this.tvTryAgain = tvTryAgain;
    this.tvUnlockTips = tvUnlockTips;
    this.viewDownload = viewDownload;
    this.viewGuideHolder = viewGuideHolder;
    this.viewRemix = viewRemix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityText2imageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent: the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityText2imageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, which bind
    // needs. Attaching to the parent happens below instead.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityText2imageResultBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as an early exit. Each break leaves id holding the lookup that failed,
    // so the message after the block can name it.
    missingId: {
      id = R.id.B;
      // Children are searched below rootView, so a lookup never matches the root itself.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.J;
      FrameLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.n0;
      FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.q0;
      // findChildViewById is generic, so the type comes from the variable. If the view with
      // R.id.q0 is not a PromptEditText, the implicit cast throws ClassCastException rather than
      // returning null.
      PromptEditText flInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (flInputGroup == null) {
        break missingId;
      }

      id = R.id.y0;
      RelativeLayout flUnlockTips = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockTips == null) {
        break missingId;
      }

      id = R.id.J0;
      GeneratorParamsLayout generatorParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (generatorParamsLayout == null) {
        break missingId;
      }

      id = R.id.U0;
      View includeCreate = ViewBindings.findChildViewById(rootView, id);
      if (includeCreate == null) {
        break missingId;
      }
      // The included layout's root is found first and then bound through its own binding class.
      // Only the nested binding is kept.
      LayoutAigcCreateBtnBinding binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);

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

      id = R.id.E2;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.b4;
      GeneratorModelParamsLayout modelParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelParamsLayout == null) {
        break missingId;
      }

      id = R.id.x4;
      FrameLayout promptHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptHistoryContainer == null) {
        break missingId;
      }

      id = R.id.A4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between the recyclerView and rvText2VideoStyles lookups. A root that is not
      // a ConstraintLayout therefore throws ClassCastException only once the first thirteen
      // lookups have passed. If, say, R.id.B is missing, the NullPointerException is thrown
      // instead.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.Y4;
      TemplateListView rvText2VideoStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvText2VideoStyles == null) {
        break missingId;
      }

      id = R.id.N5;
      TextView tvChooseStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseStyle == null) {
        break missingId;
      }

      id = R.id.X5;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.y6;
      TextView tvModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvModelLabel == null) {
        break missingId;
      }

      id = R.id.F6;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.Y6;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.w7;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.y7;
      AppCompatTextView tvUnlockTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTips == null) {
        break missingId;
      }

      id = R.id.X7;
      ConstraintLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      id = R.id.a8;
      View viewGuideHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideHolder == null) {
        break missingId;
      }

      id = R.id.i8;
      FrameLayout viewRemix = ViewBindings.findChildViewById(rootView, id);
      if (viewRemix == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the many TextViews, would still compile and would bind the wrong views.
      return new ActivityText2imageResultBinding(rootView_, clContent, contentLayer,
          flGuideContainer, flInputGroup, flUnlockTips, generatorParamsLayout,
          binding_includeCreate, ivBack, ivDownload, ivReport, modelParamsLayout,
          promptHistoryContainer, recyclerView, rootView_, rvText2VideoStyles, tvChooseStyle,
          tvDownload, tvModelLabel, tvPrompt, tvSetting, tvTryAgain, tvUnlockTips, viewDownload,
          viewGuideHolder, viewRemix);
    }
    // If the last lookup, R.id.i8, is the only one missing, every earlier view was found and this
    // message still names only that one resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
