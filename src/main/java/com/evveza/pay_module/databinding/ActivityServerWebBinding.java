/*
 * Binds R.layout.activity_server_web, a LinearLayout holding a progress bar, a toolbar and a
 * WebView, to typed fields. inflate loads the layout detached and passes the root to bind. bind
 * checks each of the three children in order and throws naming the first missing one. The root is
 * stored twice, privately in rootView_ for getRoot and publicly as rootView, and both fields end
 * up holding the same LinearLayout.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.pay_module.R;

public final class ActivityServerWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ProgressBar serverWebLoading;

  @NonNull
  public final Toolbar serverWebToolbar;

  @NonNull
  public final WebView serverWebWebview;

  @NonNull
  public final LinearLayout rootView;

  private ActivityServerWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar serverWebLoading, @NonNull Toolbar serverWebToolbar,
      @NonNull WebView serverWebWebview, @NonNull LinearLayout rootView_) {
    // The rootView parameter goes to rootView_ and the rootView_ parameter goes to rootView; bind
    // passes the same LinearLayout as both arguments, so the two fields always hold the same view.
    this.rootView_ = rootView;
    this.serverWebLoading = serverWebLoading;
    this.serverWebToolbar = serverWebToolbar;
    this.serverWebWebview = serverWebWebview;
    this.rootView = rootView_;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityServerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_server_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerWebBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast happens first, so a root that is not a LinearLayout throws ClassCastException
      // before any child lookup.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // Lookup order is loading, then toolbar, then webview; when several are absent, only the
      // first is reported.
      id = R.id.serverWeb_loading;
      ProgressBar serverWebLoading = ViewBindings.findChildViewById(rootView, id);
      if (serverWebLoading == null) {
        break missingId;
      }

      id = R.id.serverWeb_toolbar;
      Toolbar serverWebToolbar = ViewBindings.findChildViewById(rootView, id);
      if (serverWebToolbar == null) {
        break missingId;
      }

      id = R.id.serverWeb_webview;
      WebView serverWebWebview = ViewBindings.findChildViewById(rootView, id);
      if (serverWebWebview == null) {
        break missingId;
      }

      return new ActivityServerWebBinding((LinearLayout) rootView, serverWebLoading,
          serverWebToolbar, serverWebWebview, rootView_);
    }
    // Resolves the failing ID to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
