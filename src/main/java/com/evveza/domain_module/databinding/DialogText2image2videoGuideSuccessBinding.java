/*
 * Gives typed access to the blur view, text, icon and Lottie animation of the
 * dialog_text2image2video_guide_success layout, whose root is a ConstraintLayout. inflate builds
 * the view tree and hands its root to bind. bind checks the four children in order and throws on
 * the first one that is missing.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evveza.domain_module.R;

import net.center.blurview.ShapeBlurView;

public final class DialogText2image2videoGuideSuccessBinding implements ViewBinding {
	@NonNull private final ConstraintLayout rootLayout;

	@NonNull public final ShapeBlurView blurView;
	@NonNull public final TextView dialogContent;
	@NonNull public final AppCompatImageView ivIcon;
	@NonNull public final LottieAnimationView ivLottieAnim;
	/**
	 * Public handle to the root. bind passes the same view for both layout arguments of the
	 * constructor, so this field and the private root field refer to one ConstraintLayout.
	 */
	@NonNull public final ConstraintLayout rootView;

	private DialogText2image2videoGuideSuccessBinding(
			@NonNull ConstraintLayout rootView,
			@NonNull ShapeBlurView blurView,
			@NonNull TextView dialogContent,
			@NonNull AppCompatImageView ivIcon,
			@NonNull LottieAnimationView ivLottieAnim,
			@NonNull ConstraintLayout rootLayout) {
		// The parameter names are crossed with the field names here. Since bind passes one view
		// for both, each field still ends up holding the same root.
		this.rootLayout = rootView;
		this.blurView = blurView;
		this.dialogContent = dialogContent;
		this.ivIcon = ivIcon;
		this.ivLottieAnim = ivLottieAnim;
		this.rootView = rootLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static DialogText2image2videoGuideSuccessBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogText2image2videoGuideSuccessBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing false keeps the inflater from attaching the view. Attachment happens through
		// addView, which needs a non-null parent whenever attachToParent is true.
		final View root = inflater.inflate(R.layout.dialog_text2image2video_guide_success, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogText2image2videoGuideSuccessBinding bind(@NonNull View rootView) {
		// On failure, id holds the id that was last tried. For example, if the icon is absent it
		// holds R.id.iv_icon, and the exception below names it.
		int id = R.id.blur_view;
		final ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
		if (blurView != null) {
			id = R.id.dialog_content;
			final TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
			if (dialogContent != null) {
				id = R.id.iv_icon;
				final AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
				if (ivIcon != null) {
					id = R.id.iv_lottie_anim;
					final LottieAnimationView ivLottieAnim = ViewBindings.findChildViewById(rootView, id);
					if (ivLottieAnim != null) {
						// Casting the root to ConstraintLayout throws ClassCastException if the
						// layout root is another type.
						return new DialogText2image2videoGuideSuccessBinding((ConstraintLayout) rootView, blurView, dialogContent, ivIcon, ivLottieAnim, (ConstraintLayout) rootView);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
