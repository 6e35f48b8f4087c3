/*
 * Binds the same eleven child IDs, in the same order and with the same view types, as
 * ItemAiToolsMoreTemplateBinding; the only difference is that it inflates R.layout.y0. Each
 * inflate overload builds the tree and passes it to bind, which resolves every child once and
 * fails on the first one missing. The object holds only these references, and getRoot returns the
 * top view for the caller to place.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.face.R;

/**
 * Holds the root and eleven required children of R.layout.y0. Every field is set once in the
 * constructor and is never null afterwards.
 */
public final class ItemAiToolsTemplateBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; the public fields cover the children alone.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivResCover;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final AppCompatTextView tvResourceName;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so every instance comes from bind with all twelve views already checked.
   */
  private ItemAiToolsTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivFavorite, @NonNull ImageView ivResCover,
      @NonNull ImageView ivSelected, @NonNull ImageView ivVoice,
      @NonNull LottieAnimationView loadingLottie, @NonNull LottieAnimationView lottie,
      @NonNull TextView tvBadge, @NonNull TextView tvCredits,
      @NonNull AppCompatTextView tvResourceName, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFavorite = ivFavorite;
    this.ivResCover = ivResCover;
    this.ivSelected = ivSelected;
    this.ivVoice = ivVoice;
    this.loadingLottie = loadingLottie;
    this.lottie = lottie;
    this.tvBadge = tvBadge;
    this.tvCredits = tvCredits;
    this.tvResourceName = tvResourceName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiToolsTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiToolsTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case. The parent is still given so the inflater can build the
    // root's layout params, and attachment is done separately.
    View root = inflater.inflate(R.layout.y0, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemAiToolsTemplateBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its ID can be reported.
    int id;
    // The first absent ID in this order is the one reported. For example, with R.id.F2 and R.id.Q7
    // both missing, only R.id.F2 appears in the message.
    missingId: {
      id = R.id.A;
      // The declared local type drives a cast on the generic result. A view of the wrong class
      // here raises ClassCastException rather than taking the missing-view path.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.Q1;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.F2;
      ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.H2;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.i3;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.O3;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.T3;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.I5;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.S5;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.V6;
      AppCompatTextView tvResourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceName == null) {
        break missingId;
      }

      id = R.id.Q7;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another class is caught only after every child
      // lookup has passed.
      return new ItemAiToolsTemplateBinding((ConstraintLayout) rootView, cardView, ivFavorite,
          ivResCover, ivSelected, ivVoice, loadingLottie, lottie, tvBadge, tvCredits,
          tvResourceName, videoView);
    }
    // Only break statements reach this point. getResourceName formats id as package:type/name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
