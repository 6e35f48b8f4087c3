/*
 * Gives typed references to the views of a layout with a ConstraintLayout root and sixteen
 * required descendants. Among them are text, image and container views, a RecyclerView, a seek bar
 * and two PromptEditText inputs. inflate creates the tree and passes its root to bind; bind
 * resolves every id, and the private constructor only stores the results. All fields are final, so
 * each new inflation needs a new holder.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.CreateVideoButton;
import com.caldebex.face.widget.PromptEditText;

public final class FragmentAiMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout contentLayer;

  @NonNull
  public final CreateVideoButton flCreate;

  @NonNull
  public final PromptEditText flLyricsInput;

  @NonNull
  public final PromptEditText flStyleInput;

  @NonNull
  public final ImageView ivAutoTime;

  @NonNull
  public final ImageView ivAutoTimeInfo;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llAiLyrics;

  @NonNull
  public final LinearLayout llStyleInputContainer;

  @NonNull
  public final TextView needHelpTip;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStyles;

  @NonNull
  public final AppCompatSeekBar sbPlayer;

  @NonNull
  public final TextView tvAutoTime;

  @NonNull
  public final TextView tvAutoTimeTitle;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvStylePrompt;

  /**
   * This constructor is private, so instances come only from bind, which passes no null argument.
   * Several parameters share a type, for example five TextView and three ImageView, so reordering
   * them here without matching the call in bind would still compile but bind the wrong views.
   */
  private FragmentAiMusicBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout contentLayer,
      @NonNull CreateVideoButton flCreate, @NonNull PromptEditText flLyricsInput,
      @NonNull PromptEditText flStyleInput, @NonNull ImageView ivAutoTime,
      @NonNull ImageView ivAutoTimeInfo, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llAiLyrics, @NonNull LinearLayout llStyleInputContainer,
      @NonNull TextView needHelpTip, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvStyles,
      @NonNull AppCompatSeekBar sbPlayer, @NonNull TextView tvAutoTime,
      @NonNull TextView tvAutoTimeTitle, @NonNull TextView tvPrompt, @NonNull TextView tvStylePrompt) {
    this.rootView_ = rootView_;
    this.contentLayer = contentLayer;
    this.flCreate = flCreate;
    this.flLyricsInput = flLyricsInput;
    this.flStyleInput = flStyleInput;
    this.ivAutoTime = ivAutoTime;
    this.ivAutoTimeInfo = ivAutoTimeInfo;
    this.ivExpand = ivExpand;
    this.llAiLyrics = llAiLyrics;
    this.llStyleInputContainer = llStyleInputContainer;
    this.needHelpTip = needHelpTip;
    this.rootView = rootView;
    this.rvStyles = rvStyles;
    this.sbPlayer = sbPlayer;
    this.tvAutoTime = tvAutoTime;
    this.tvAutoTimeTitle = tvAutoTimeTitle;
    this.tvPrompt = tvPrompt;
    this.tvStylePrompt = tvStylePrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentAiMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params. Use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, and that
    // root is what bind needs. The parent, when given, only supplies layout params until addView
    // runs.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiMusicBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the error path. Lookups run in
    // field order, so only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.J;
      // findChildViewById searches only the root's descendants and returns the result under the
      // declared type. A view with this id but another class throws ClassCastException instead of
      // yielding null.
      FrameLayout contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.h0;
      CreateVideoButton flCreate = ViewBindings.findChildViewById(rootView, id);
      if (flCreate == null) {
        break missingId;
      }

      id = R.id.r0;
      PromptEditText flLyricsInput = ViewBindings.findChildViewById(rootView, id);
      if (flLyricsInput == null) {
        break missingId;
      }

      id = R.id.u0;
      PromptEditText flStyleInput = ViewBindings.findChildViewById(rootView, id);
      if (flStyleInput == null) {
        break missingId;
      }

      id = R.id.l1;
      ImageView ivAutoTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoTime == null) {
        break missingId;
      }

      id = R.id.m1;
      ImageView ivAutoTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoTimeInfo == null) {
        break missingId;
      }

      id = R.id.L1;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.q3;
      LinearLayout llAiLyrics = ViewBindings.findChildViewById(rootView, id);
      if (llAiLyrics == null) {
        break missingId;
      }

      id = R.id.B3;
      LinearLayout llStyleInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStyleInputContainer == null) {
        break missingId;
      }

      id = R.id.d4;
      TextView needHelpTip = ViewBindings.findChildViewById(rootView, id);
      if (needHelpTip == null) {
        break missingId;
      }

      // The root is not its own descendant, so it is taken by casting the argument. This step sets
      // no id and cannot reach the error path.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.U4;
      RecyclerView rvStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvStyles == null) {
        break missingId;
      }

      id = R.id.b5;
      AppCompatSeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.G5;
      TextView tvAutoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTime == null) {
        break missingId;
      }

      id = R.id.H5;
      TextView tvAutoTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTimeTitle == null) {
        break missingId;
      }

      id = R.id.F6;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.j7;
      TextView tvStylePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvStylePrompt == null) {
        break missingId;
      }

      // The first argument and rootLayout are the same root object, and they fill rootView_ and
      // rootView.
      return new FragmentAiMusicBinding((ConstraintLayout) rootView, contentLayer,
          flCreate, flLyricsInput, flStyleInput, ivAutoTime, ivAutoTimeInfo, ivExpand,
          llAiLyrics, llStyleInputContainer, needHelpTip, rootLayout, rvStyles, sbPlayer,
          tvAutoTime, tvAutoTimeTitle, tvPrompt, tvStylePrompt);
    }
    // This is reached only after a null lookup. getResourceName turns the int into its
    // package-qualified name, so a missing tvPrompt yields a message naming R.id.F6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
