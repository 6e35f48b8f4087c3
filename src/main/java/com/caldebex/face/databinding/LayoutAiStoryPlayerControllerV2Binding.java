/*
 * Binds the seven child views of a player-controller layout that is inflated straight into a
 * caller-supplied parent, so the parent itself becomes the binding's root. inflate adds the
 * layout's views to the parent and then hands that parent to bind. bind looks up each child by id
 * and builds a holder of final public view references. Callers reach the views through the fields
 * and the root through getRoot; nothing is cached between calls, so each bind performs a fresh set
 * of lookups.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutAiStoryPlayerControllerV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatSeekBar sbPlayer;

  @NonNull
  public final AppCompatSeekBar sbTouchPlayer;

  @NonNull
  public final Group timeGroup;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final View tvTimeSeparate;

  @NonNull
  public final TextView tvVideoDuration;

  private LayoutAiStoryPlayerControllerV2Binding(@NonNull View rootView,
      @NonNull ProgressBar loadingProgress, @NonNull AppCompatSeekBar sbPlayer,
      @NonNull AppCompatSeekBar sbTouchPlayer, @NonNull Group timeGroup,
      @NonNull TextView tvCurrentTime, @NonNull View tvTimeSeparate,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.sbPlayer = sbPlayer;
    this.sbTouchPlayer = sbTouchPlayer;
    this.timeGroup = timeGroup;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTimeSeparate = tvTimeSeparate;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiStoryPlayerControllerV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the annotation at run time, since this form of inflate has no detached mode and
    // needs somewhere to put the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than a separate root.
    inflater.inflate(R.layout.h1, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAiStoryPlayerControllerV2Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a lookup returns null the break leaves id
    // naming that view; lookups run in a fixed order and the first absent view ends the search.
    missingId: {
      id = R.id.Q3;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatSeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.d5;
      AppCompatSeekBar sbTouchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbTouchPlayer == null) {
        break missingId;
      }

      id = R.id.s5;
      Group timeGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }

      id = R.id.U5;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.u7;
      View tvTimeSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSeparate == null) {
        break missingId;
      }

      id = R.id.C7;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the constructor just stores the
      // references.
      return new LayoutAiStoryPlayerControllerV2Binding(rootView, loadingProgress, sbPlayer,
          sbTouchPlayer, timeGroup, tvCurrentTime, tvTimeSeparate, tvVideoDuration);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and itself
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
