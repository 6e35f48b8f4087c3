/*
 * Gives typed access to the eight child views of the header_reward_activities_list layout, which
 * is rooted at a LinearLayout. They are a title frame, an icon, text views, a loading animation
 * and a watch-ad row. inflate creates the view tree and passes its root to bind. bind resolves
 * each child by id in order, then either returns a fully filled instance or throws for the first
 * id it cannot find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FotorTextView;
import com.evveza.domain_module.R;

public final class HeaderRewardActivitiesListBinding implements ViewBinding {
	/**
	 * Returned by getRoot. The cast in bind requires the layout root to be a LinearLayout.
	 */
	@NonNull private final LinearLayout rootView;

	@NonNull public final FrameLayout flTaskTitle;
	@NonNull public final ImageView ivIcon;
	@NonNull public final LinearLayout llWatchAd;
	@NonNull public final LottieAnimationView loadingLottie;
	@NonNull public final TextView tvDesc;
	@NonNull public final FotorTextView tvTaskTitle;
	@NonNull public final TextView tvTitle;
	@NonNull public final TextView tvWatchAd;

	private HeaderRewardActivitiesListBinding(
			@NonNull LinearLayout rootView,
			@NonNull FrameLayout flTaskTitle,
			@NonNull ImageView ivIcon,
			@NonNull LinearLayout llWatchAd,
			@NonNull LottieAnimationView loadingLottie,
			@NonNull TextView tvDesc,
			@NonNull FotorTextView tvTaskTitle,
			@NonNull TextView tvTitle,
			@NonNull TextView tvWatchAd) {
		this.rootView = rootView;
		this.flTaskTitle = flTaskTitle;
		this.ivIcon = ivIcon;
		this.llWatchAd = llWatchAd;
		this.loadingLottie = loadingLottie;
		this.tvDesc = tvDesc;
		this.tvTaskTitle = tvTaskTitle;
		this.tvTitle = tvTitle;
		this.tvWatchAd = tvWatchAd;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static HeaderRewardActivitiesListBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent to derive layout params from.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HeaderRewardActivitiesListBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// false keeps the inflater from attaching the view, while the parent still shapes the
		// root's layout params. A true attachToParent needs a non-null parent for addView.
		final View root = inflater.inflate(R.layout.header_reward_activities_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HeaderRewardActivitiesListBinding bind(@NonNull View rootView) {
		// id always names the lookup in progress. For example, if loading_lottie is missing, three
		// checks pass, id is left at R.id.loading_lottie, and the exception reports it.
		int id = R.id.fl_task_title;
		final FrameLayout flTaskTitle = ViewBindings.findChildViewById(rootView, id);
		if (flTaskTitle != null) {
			id = R.id.iv_icon;
			final ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivIcon != null) {
				id = R.id.ll_watch_ad;
				final LinearLayout llWatchAd = ViewBindings.findChildViewById(rootView, id);
				if (llWatchAd != null) {
					id = R.id.loading_lottie;
					final LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
					if (loadingLottie != null) {
						id = R.id.tv_desc;
						final TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
						if (tvDesc != null) {
							id = R.id.tv_task_title;
							final FotorTextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
							if (tvTaskTitle != null) {
								id = R.id.tv_title;
								final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
								if (tvTitle != null) {
									id = R.id.tv_watch_ad;
									final TextView tvWatchAd = ViewBindings.findChildViewById(rootView, id);
									if (tvWatchAd != null) {
										// Reached only after all eight lookups succeed. The root
										// cast throws ClassCastException for a non-LinearLayout
										// root.
										return new HeaderRewardActivitiesListBinding((LinearLayout) rootView, flTaskTitle, ivIcon, llWatchAd, loadingLottie, tvDesc, tvTaskTitle, tvTitle, tvWatchAd);
									}
								}
							}
						}
					}
				}
			}
		}
		// Names the first id whose view was not found.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
