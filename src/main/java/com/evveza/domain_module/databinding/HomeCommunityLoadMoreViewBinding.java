/*
 * Gives typed access to the home_community_load_more_view layout: a FrameLayout root with separate
 * loading, load-end and load-failure views plus two text views. inflate creates the tree. bind
 * resolves the children in a fixed order and throws for the first missing id. The root is exposed
 * both through getRoot and through the public rootView field, which hold the same view.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.domain_module.R;

public final class HomeCommunityLoadMoreViewBinding implements ViewBinding {
	@NonNull private final FrameLayout rootLayout;

	@NonNull public final FrameLayout loadMoreLoadEndView;
	@NonNull public final FrameLayout loadMoreLoadFailView;
	@NonNull public final LinearLayout loadMoreLoadingView;
	@NonNull public final TextView loadmoreEndTextview;
	/**
	 * Same FrameLayout as rootLayout. bind does not look it up by id; it reuses the cast root.
	 */
	@NonNull public final FrameLayout rootView;
	@NonNull public final TextView tvPrompt;

	private HomeCommunityLoadMoreViewBinding(
			@NonNull FrameLayout rootLayout,
			@NonNull FrameLayout loadMoreLoadEndView,
			@NonNull FrameLayout loadMoreLoadFailView,
			@NonNull LinearLayout loadMoreLoadingView,
			@NonNull TextView loadmoreEndTextview,
			@NonNull FrameLayout rootView,
			@NonNull TextView tvPrompt) {
		this.rootLayout = rootLayout;
		this.loadMoreLoadEndView = loadMoreLoadEndView;
		this.loadMoreLoadFailView = loadMoreLoadFailView;
		this.loadMoreLoadingView = loadMoreLoadingView;
		this.loadmoreEndTextview = loadmoreEndTextview;
		this.rootView = rootView;
		this.tvPrompt = tvPrompt;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static HomeCommunityLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HomeCommunityLoadMoreViewBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater does not attach the view; addView does when attachToParent is true, which
		// then requires a non-null parent.
		final View root = inflater.inflate(R.layout.home_community_load_more_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomeCommunityLoadMoreViewBinding bind(@NonNull View rootView) {
		// For example, if only loadmore_end_textview is missing, the first three checks pass, id
		// ends at R.id.loadmore_end_textview, and the exception below names it.
		int id = R.id.load_more_load_end_view;
		final FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
		if (loadMoreLoadEndView != null) {
			id = R.id.load_more_load_fail_view;
			final FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
			if (loadMoreLoadFailView != null) {
				id = R.id.load_more_loading_view;
				final LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
				if (loadMoreLoadingView != null) {
					id = R.id.loadmore_end_textview;
					final TextView loadmoreEndTextview = ViewBindings.findChildViewById(rootView, id);
					if (loadmoreEndTextview != null) {
						// The cast runs before the tv_prompt lookup. A root that is not a
						// FrameLayout therefore fails with ClassCastException even when tv_prompt
						// is also missing.
						final FrameLayout rootLayout = (FrameLayout) rootView;
						id = R.id.tv_prompt;
						final TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
						if (tvPrompt != null) {
							// rootLayout is passed twice, filling both the private root field and
							// the public rootView field.
							return new HomeCommunityLoadMoreViewBinding(rootLayout, loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView, loadmoreEndTextview, rootLayout, tvPrompt);
						}
					}
				}
			}
		}
		// Reached only when a child lookup returned null. id holds the one that failed.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
