/*
 * Binds a layout with a ConstraintLayout root that contains a back ImageView, a
 * DefaultPlayerController, a bottom background view and a media3 PlayerView. inflate builds the
 * tree and hands it to bind. bind resolves the ids in order, uses the root itself as the main
 * field, and throws NullPointerException naming the first id it cannot find.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.DefaultPlayerController;

public final class ActivityVideoFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The root itself rather than a child, so it is the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final DefaultPlayerController playerController;

  @NonNull
  public final View viewBottomBarBg;

  @NonNull
  public final PlayerView viewPlayer;

  private ActivityVideoFullBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout main, @NonNull DefaultPlayerController playerController,
      @NonNull View viewBottomBarBg, @NonNull PlayerView viewPlayer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.main = main;
    this.playerController = playerController;
    this.viewBottomBarBg = viewBottomBarBg;
    this.viewPlayer = viewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. When attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFullBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.o1;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // main is the root, not a lookup, so it can never be missing. A root of another type throws
      // ClassCastException here, after ivBack is found and before the remaining lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.n4;
      DefaultPlayerController playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      id = R.id.S7;
      View viewBottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBarBg == null) {
        break missingId;
      }

      id = R.id.g8;
      // This lookup only finds the PlayerView; the binding never attaches a player to it.
      PlayerView viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // Reached only when all four lookups return a view; rootView and main are passed the same
      // object.
      return new ActivityVideoFullBinding((ConstraintLayout) rootView, ivBack, main,
          playerController, viewBottomBarBg, viewPlayer);
    }
    // Runs only after a break; getResourceName gives the package:type/entry name of the id left in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
