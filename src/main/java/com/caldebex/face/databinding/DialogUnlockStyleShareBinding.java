/*
 * Binds a share dialog layout with a FrameLayout root holding a card view, a top bar frame, a
 * cover image, a copy row, a RecyclerView, two text views and a video view. Callers get an
 * instance from inflate, which loads the layout and passes its root to bind, or call bind directly
 * on an already inflated view. bind resolves the eight children in a fixed order and constructs
 * the binding only when all are found. The first missing one ends the search with a
 * NullPointerException naming its id.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.common.widget.FotorTextView;
import com.caldebex.face.R;

public final class DialogUnlockStyleShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flTopScrollerBar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llShareCopy;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final FotorTextView tvShareContent;

  @NonNull
  public final FotorTextView tvShareTag;

  @NonNull
  public final FixedTextureVideoView videoView;

  private DialogUnlockStyleShareBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardView, @NonNull FrameLayout flTopScrollerBar,
      @NonNull ImageView ivCover, @NonNull LinearLayout llShareCopy, @NonNull RecyclerView rvShare,
      @NonNull FotorTextView tvShareContent, @NonNull FotorTextView tvShareTag,
      @NonNull FixedTextureVideoView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flTopScrollerBar = flTopScrollerBar;
    this.ivCover = ivCover;
    this.llShareCopy = llShareCopy;
    this.rvShare = rvShare;
    this.tvShareContent = tvShareContent;
    this.tvShareTag = tvShareTag;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockStyleShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockStyleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // casts, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_unlock_style_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on its own for a root inflated elsewhere, as long as it is a FrameLayout
   * containing all eight ids.
   */
  @NonNull
  public static DialogUnlockStyleShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id is reported. With both iv_cover and video_view absent, the break
    // happens at iv_cover, the third lookup, and video_view is never searched.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_top_scroller_bar;
      FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopScrollerBar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_share_copy;
      LinearLayout llShareCopy = ViewBindings.findChildViewById(rootView, id);
      if (llShareCopy == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_content;
      FotorTextView tvShareContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShareContent == null) {
        break missingId;
      }

      id = R.id.tv_share_tag;
      FotorTextView tvShareTag = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTag == null) {
        break missingId;
      }

      id = R.id.video_view;
      FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All eight children are non-null by this point; the root cast is the last check that can
      // fail.
      return new DialogUnlockStyleShareBinding((FrameLayout) rootView, cardView, flTopScrollerBar,
          ivCover, llShareCopy, rvShare, tvShareContent, tvShareTag, videoView);
    }
    // getResourceName resolves id through the root's resources to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
