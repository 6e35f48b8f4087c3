/*
 * Binds a player controller layout to six views: a status icon, a seek bar, a time group and three
 * time labels. Unlike the other bindings, it has no inflate form that works without a parent.
 * inflate adds the layout's views straight into the supplied parent, then binds that parent, so
 * the parent itself becomes the root. bind can also be called on any view that already contains
 * the required ids, and it throws, naming the first id it cannot find.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutAiStoryPlayerControllerBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind, which after inflate is the caller's parent rather than
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPlayerStatus;

  @NonNull
  public final AppCompatSeekBar sbPlayer;

  @NonNull
  public final Group timeGroup;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTimeSeparate;

  @NonNull
  public final TextView tvVideoDuration;

  private LayoutAiStoryPlayerControllerBinding(@NonNull View rootView,
      @NonNull ImageView ivPlayerStatus, @NonNull AppCompatSeekBar sbPlayer,
      @NonNull Group timeGroup, @NonNull TextView tvCurrentTime, @NonNull TextView tvTimeSeparate,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivPlayerStatus = ivPlayerStatus;
    this.sbPlayer = sbPlayer;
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
  public static LayoutAiStoryPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null parent fail with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because attachToRoot
    // defaults to true when a root is given. This is why bind below searches parent.
    inflater.inflate(R.layout.g1, parent);
    // Binding the parent makes getRoot return the caller's container, not a view created from
    // R.layout.g1.
    return bind(parent);
  }

  @NonNull
  public static LayoutAiStoryPlayerControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each null lookup breaks out with id set to the view that failed. For example, if R.id.v2 and
    // R.id.b5 resolve but R.id.s5 does not, the exception names R.id.s5.
    missingId: {
      id = R.id.v2;
      ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerStatus == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatSeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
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
      TextView tvTimeSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSeparate == null) {
        break missingId;
      }

      id = R.id.C7;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // No cast is made, so a root of any view type is accepted, as long as all six child ids
      // resolve.
      return new LayoutAiStoryPlayerControllerBinding(rootView, ivPlayerStatus, sbPlayer, timeGroup,
          tvCurrentTime, tvTimeSeparate, tvVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
