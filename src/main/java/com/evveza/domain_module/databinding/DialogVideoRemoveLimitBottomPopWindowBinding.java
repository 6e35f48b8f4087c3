/*
 * Gives typed access to the ten child views of the dialog_video_remove_limit_bottom_pop_window
 * layout, which is rooted at a FrameLayout. Both inflate methods lead into bind. bind resolves the
 * children one by one in a fixed id order and creates an instance only if every one is present.
 * Otherwise it throws, naming the first missing id. The instance keeps no state beyond these final
 * view references.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.LinearGradientTextView;
import com.evveza.domain_module.R;

public final class DialogVideoRemoveLimitBottomPopWindowBinding implements ViewBinding {
	/**
	 * Returned by getRoot. bind fills it by casting the inflated root to FrameLayout.
	 */
	@NonNull private final FrameLayout rootView;

	@NonNull public final FrameLayout flContainer;
	@NonNull public final FrameLayout flTopScrollerBar;
	@NonNull public final ImageView ivChecked;
	@NonNull public final ImageView ivIcon;
	@NonNull public final LinearLayout llContentContainer;
	@NonNull public final LinearLayout llNotRemind;
	@NonNull public final View transitionCircle;
	@NonNull public final TextView tvDesc;
	@NonNull public final TextView tvOk;
	@NonNull public final LinearGradientTextView tvTitle;

	private DialogVideoRemoveLimitBottomPopWindowBinding(
			@NonNull FrameLayout rootView,
			@NonNull FrameLayout flContainer,
			@NonNull FrameLayout flTopScrollerBar,
			@NonNull ImageView ivChecked,
			@NonNull ImageView ivIcon,
			@NonNull LinearLayout llContentContainer,
			@NonNull LinearLayout llNotRemind,
			@NonNull View transitionCircle,
			@NonNull TextView tvDesc,
			@NonNull TextView tvOk,
			@NonNull LinearGradientTextView tvTitle) {
		this.rootView = rootView;
		this.flContainer = flContainer;
		this.flTopScrollerBar = flTopScrollerBar;
		this.ivChecked = ivChecked;
		this.ivIcon = ivIcon;
		this.llContentContainer = llContentContainer;
		this.llNotRemind = llNotRemind;
		this.transitionCircle = transitionCircle;
		this.tvDesc = tvDesc;
		this.tvOk = tvOk;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogVideoRemoveLimitBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
		// Shorthand for the three-argument form with no parent and no attachment.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogVideoRemoveLimitBottomPopWindowBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater is told not to attach, though the parent still supplies layout params. If
		// attachToParent is true, parent must be non-null, since addView is called on it.
		final View root = inflater.inflate(R.layout.dialog_video_remove_limit_bottom_pop_window, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogVideoRemoveLimitBottomPopWindowBinding bind(@NonNull View rootView) {
		// Lookups run from fl_container to tv_title. If only ll_not_remind were absent, the first
		// five checks would pass, id would become R.id.ll_not_remind, and the throw below would
		// report that name.
		int id = R.id.fl_container;
		final FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
		if (flContainer != null) {
			id = R.id.fl_top_scroller_bar;
			final FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
			if (flTopScrollerBar != null) {
				id = R.id.iv_checked;
				final ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
				if (ivChecked != null) {
					id = R.id.iv_icon;
					final ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
					if (ivIcon != null) {
						id = R.id.ll_content_container;
						final LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
						if (llContentContainer != null) {
							id = R.id.ll_not_remind;
							final LinearLayout llNotRemind = ViewBindings.findChildViewById(rootView, id);
							if (llNotRemind != null) {
								id = R.id.transition_circle;
								final View transitionCircle = ViewBindings.findChildViewById(rootView, id);
								if (transitionCircle != null) {
									id = R.id.tv_desc;
									final TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
									if (tvDesc != null) {
										id = R.id.tv_ok;
										final TextView tvOk = ViewBindings.findChildViewById(rootView, id);
										if (tvOk != null) {
											id = R.id.tv_title;
											final LinearGradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
											if (tvTitle != null) {
												// All ten children were found here, so every public
												// field of the new instance is non-null.
												return new DialogVideoRemoveLimitBottomPopWindowBinding((FrameLayout) rootView, flContainer, flTopScrollerBar, ivChecked, ivIcon, llContentContainer, llNotRemind, transitionCircle, tvDesc, tvOk, tvTitle);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Uses the root's Resources to turn the last id tried into a readable resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
