/*
 * Gathers a ConstraintLayout root and twelve required descendants into one holder with final
 * fields. They include a PlayerView, an IEPreviewView, two RecyclerViews, an error group and a
 * loading view. inflate builds the tree and hands its root to bind. bind looks up each id in field
 * order and either returns a complete holder or throws, naming the first id not found. The root
 * has no public field and is reached only through getRoot.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirolio.imageeditor.IEPreviewView;
import com.caldebex.face.R;
import com.caldebex.face.widget.HomeAdLoadingView;
import com.caldebex.face.widget.VerticalInterceptedFrameLayout;

public final class FragmentAiStoryShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalInterceptedFrameLayout bgSettingView;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final HomeAdLoadingView loadingView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final IEPreviewView previewView;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final RecyclerView rvStyles;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvStyleName;

  private FragmentAiStoryShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalInterceptedFrameLayout bgSettingView, @NonNull TextView errorDesc,
      @NonNull ImageView errorIcon, @NonNull ConstraintLayout errorView,
      @NonNull FrameLayout flTopScrollerBar, @NonNull HomeAdLoadingView loadingView,
      @NonNull PlayerView playerView, @NonNull IEPreviewView previewView,
      @NonNull RecyclerView rvShare, @NonNull RecyclerView rvStyles, @NonNull TextView tvShareTitle,
      @NonNull TextView tvStyleName) {
    this.rootView = rootView;
    this.bgSettingView = bgSettingView;
    this.errorDesc = errorDesc;
    this.errorIcon = errorIcon;
    this.errorView = errorView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.loadingView = loadingView;
    this.playerView = playerView;
    this.previewView = previewView;
    this.rvShare = rvShare;
    this.rvStyles = rvStyles;
    this.tvShareTitle = tvShareTitle;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiStoryShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent from which to form layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiStoryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root comes back for bind to use. The manual addView
    // means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiStoryShareBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the failing view. For
    // example, a missing playerView leaves R.id.o4 for the message, and the five lookups after it
    // never run.
    int id;
    missingId: {
      id = R.id.s;
      // findChildViewById returns null when no descendant has the id, or when the root is not a
      // ViewGroup; either case leads to the exception below.
      VerticalInterceptedFrameLayout bgSettingView = ViewBindings.findChildViewById(rootView, id);
      if (bgSettingView == null) {
        break missingId;
      }

      id = R.id.X;
      TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.Y;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.Z;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.x0;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.R3;
      HomeAdLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.o4;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.s4;
      IEPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.S4;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.U4;
      // The same id is used for rvStyles in the music binding. The search is confined to this
      // root, so the two do not clash.
      RecyclerView rvStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvStyles == null) {
        break missingId;
      }

      id = R.id.d7;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.i7;
      TextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even when every child was found.
      return new FragmentAiStoryShareBinding((ConstraintLayout) rootView, bgSettingView, errorDesc,
          errorIcon, errorView, flTopScrollerBar, loadingView, playerView, previewView, rvShare,
          rvStyles, tvShareTitle, tvStyleName);
    }
    // Throwing instead of returning a partly filled holder means a caller never receives a binding
    // with a null field. The message carries the package-qualified name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
