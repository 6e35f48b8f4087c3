/*
 * Gives typed access to the ten child views of the dialog_task_center_bottom_pop_window layout, so
 * callers don't have to look each one up by id. Callers either use one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind looks up each
 * child by id in a fixed order and builds an instance only when all ten are found. So every public
 * field of an instance is non-null. An instance holds nothing but these final view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.evveza.domain_module.R;

public final class DialogTaskCenterBottomPopWindowBinding implements ViewBinding {
	/**
	 * Returned by getRoot. bind fills it by casting the inflated root to FrameLayout, so a layout
	 * rooted in another type fails there with a ClassCastException.
	 */
	@NonNull private final FrameLayout rootView;

	@NonNull public final ConstraintLayout clGoTaskCenter;
	@NonNull public final LottieAnimationView enterLottie;
	@NonNull public final FrameLayout flContainer;
	@NonNull public final FrameLayout flTopScrollerBar;
	@NonNull public final ImageView ivIcon;
	@NonNull public final LinearLayout llContentContainer;
	@NonNull public final View transitionCircle;
	@NonNull public final TextView tvDesc;
	@NonNull public final TextView tvPrice;
	@NonNull public final LinearGradientTextView tvTitle;

	private DialogTaskCenterBottomPopWindowBinding(
			@NonNull FrameLayout rootView,
			@NonNull ConstraintLayout clGoTaskCenter,
			@NonNull LottieAnimationView enterLottie,
			@NonNull FrameLayout flContainer,
			@NonNull FrameLayout flTopScrollerBar,
			@NonNull ImageView ivIcon,
			@NonNull LinearLayout llContentContainer,
			@NonNull View transitionCircle,
			@NonNull TextView tvDesc,
			@NonNull TextView tvPrice,
			@NonNull LinearGradientTextView tvTitle) {
		this.rootView = rootView;
		this.clGoTaskCenter = clGoTaskCenter;
		this.enterLottie = enterLottie;
		this.flContainer = flContainer;
		this.flTopScrollerBar = flTopScrollerBar;
		this.ivIcon = ivIcon;
		this.llContentContainer = llContentContainer;
		this.transitionCircle = transitionCircle;
		this.tvDesc = tvDesc;
		this.tvPrice = tvPrice;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogTaskCenterBottomPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root gets no layout params from a parent and is not
		// attached anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogTaskCenterBottomPopWindowBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing false stops the inflater from attaching the root itself, while the parent is
		// still used to build the root's layout params. When attachToParent is true, parent must
		// be non-null because addView is then called on it.
		final View root = inflater.inflate(R.layout.dialog_task_center_bottom_pop_window, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogTaskCenterBottomPopWindowBinding bind(@NonNull View rootView) {
		// id is reassigned before every lookup. When a check fails, control falls out of the
		// nested ifs with id holding the first missing view's id. For example, a layout without
		// tv_desc passes the first seven checks, leaves id at R.id.tv_desc, and the exception
		// below names that resource.
		int id = R.id.cl_go_task_center;
		final ConstraintLayout clGoTaskCenter = ViewBindings.findChildViewById(rootView, id);
		if (clGoTaskCenter != null) {
			id = R.id.enter_lottie;
			final LottieAnimationView enterLottie = ViewBindings.findChildViewById(rootView, id);
			if (enterLottie != null) {
				id = R.id.fl_container;
				final FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
				if (flContainer != null) {
					id = R.id.fl_top_scroller_bar;
					final FrameLayout flTopScrollerBar = ViewBindings.findChildViewById(rootView, id);
					if (flTopScrollerBar != null) {
						id = R.id.iv_icon;
						final ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
						if (ivIcon != null) {
							id = R.id.ll_content_container;
							final LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
							if (llContentContainer != null) {
								id = R.id.transition_circle;
								final View transitionCircle = ViewBindings.findChildViewById(rootView, id);
								if (transitionCircle != null) {
									id = R.id.tv_desc;
									final TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
									if (tvDesc != null) {
										id = R.id.tv_price;
										final TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
										if (tvPrice != null) {
											id = R.id.tv_title;
											final LinearGradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
											if (tvTitle != null) {
												// Reached only when all ten lookups succeeded, so
												// none of the arguments is null.
												return new DialogTaskCenterBottomPopWindowBinding((FrameLayout) rootView, clGoTaskCenter, enterLottie, flContainer, flTopScrollerBar, ivIcon, llContentContainer, transitionCircle, tvDesc, tvPrice, tvTitle);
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
		// Reached only after a failed lookup. getResourceName turns the numeric id into its full
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
