/*
 * Binds the twelve child views of the layout_player_controller layout into public final fields:
 * five ImageViews, a ProgressBar, an AppCompatSeekBar, three TextViews and two views typed only as
 * View. inflate merges the layout's children into the given parent and binds that parent, so the
 * parent is the root. bind can also wrap an existing view that already contains these children.
 * bind throws a NullPointerException naming the first absent id rather than returning a partly
 * filled binding.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;

public final class LayoutPlayerControllerBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View fullSeek;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayerFull;

  @NonNull
  public final ImageView ivPlayerMute;

  @NonNull
  public final ImageView ivPlayerStatus;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatSeekBar sbPlayer;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTimeSeparate;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final View viewBottomBarBg;

  private LayoutPlayerControllerBinding(@NonNull View rootView, @NonNull View fullSeek,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPlayerFull, @NonNull ImageView ivPlayerMute,
      @NonNull ImageView ivPlayerStatus, @NonNull ImageView ivUnlock,
      @NonNull ProgressBar loadingProgress, @NonNull AppCompatSeekBar sbPlayer,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTimeSeparate,
      @NonNull TextView tvVideoDuration, @NonNull View viewBottomBarBg) {
    this.rootView = rootView;
    this.fullSeek = fullSeek;
    this.ivPlay = ivPlay;
    this.ivPlayerFull = ivPlayerFull;
    this.ivPlayerMute = ivPlayerMute;
    this.ivPlayerStatus = ivPlayerStatus;
    this.ivUnlock = ivUnlock;
    this.loadingProgress = loadingProgress;
    this.sbPlayer = sbPlayer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTimeSeparate = tvTimeSeparate;
    this.tvVideoDuration = tvVideoDuration;
    this.viewBottomBarBg = viewBottomBarBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControllerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order, so when several children are absent only the earliest in this
    // sequence is named in the exception. full_seek is checked first and view_bottom_bar_bg last.
    missingId: {
      id = R.id.full_seek;
      View fullSeek = ViewBindings.findChildViewById(rootView, id);
      if (fullSeek == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_player_full;
      ImageView ivPlayerFull = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerFull == null) {
        break missingId;
      }

      id = R.id.iv_player_mute;
      ImageView ivPlayerMute = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerMute == null) {
        break missingId;
      }

      id = R.id.iv_player_status;
      ImageView ivPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerStatus == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.sb_player;
      // findChildViewById is generic, so the cast to AppCompatSeekBar happens at this assignment.
      // A view with this id of another type throws ClassCastException instead of being reported as
      // missing.
      AppCompatSeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_time_separate;
      TextView tvTimeSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSeparate == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.view_bottom_bar_bg;
      View viewBottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBarBg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so no field of the binding is ever
      // null.
      return new LayoutPlayerControllerBinding(rootView, fullSeek, ivPlay, ivPlayerFull,
          ivPlayerMute, ivPlayerStatus, ivUnlock, loadingProgress, sbPlayer, tvCurrentTime,
          tvTimeSeparate, tvVideoDuration, viewBottomBarBg);
    }
    // id still holds the identifier of the failed lookup because each step assigns it before
    // searching. For example, if iv_unlock is absent the message ends with its full resource name,
    // and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's children need a container to attach to; null fails
    // here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_player_controller, parent);
    return bind(parent);
  }
}
