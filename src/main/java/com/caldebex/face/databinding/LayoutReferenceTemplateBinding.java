/*
 * Binds a refresh icon, a TemplateListView and a hints text view from the
 * layout_reference_template layout. inflate merges the layout's children into the given parent and
 * binds the parent, so getRoot returns that parent. bind can also wrap any view that already holds
 * the three children.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.face.R;
import com.caldebex.face.widget.TemplateListView;

public final class LayoutReferenceTemplateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Typed as the app's own TemplateListView, so the view with id rv_text2video_styles must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final TemplateListView rvText2VideoStyles;

  @NonNull
  public final TextView tvHints;

  private LayoutReferenceTemplateBinding(@NonNull View rootView, @NonNull ImageView ivRefresh,
      @NonNull TemplateListView rvText2VideoStyles, @NonNull TextView tvHints) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.rvText2VideoStyles = rvText2VideoStyles;
    this.tvHints = tvHints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReferenceTemplateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookup order is iv_refresh, rv_text2video_styles, tv_hints, and only the first absent id is
    // reported.
    missingId: {
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.rv_text2video_styles;
      TemplateListView rvText2VideoStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvText2VideoStyles == null) {
        break missingId;
      }

      id = R.id.tv_hints;
      TextView tvHints = ViewBindings.findChildViewById(rootView, id);
      if (tvHints == null) {
        break missingId;
      }

      // Reached only after all three lookups found their views.
      return new LayoutReferenceTemplateBinding(rootView, ivRefresh, rvText2VideoStyles, tvHints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutReferenceTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_reference_template, parent);
    return bind(parent);
  }
}
