/*
 * Wraps the home_common_footer_view layout, whose only bound view is its FrameLayout root. inflate
 * builds the view and bind wraps the root. No children are looked up, so any root that is a
 * FrameLayout binds.
 */
package com.evveza.domain_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.domain_module.R;

public final class HomeCommonFooterViewBinding implements ViewBinding {
	@NonNull private final FrameLayout rootLayout;

	@NonNull public final FrameLayout rootView;

	private HomeCommonFooterViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout) {
		// The names are crossed, but bind passes one view for both arguments. So rootLayout and
		// the public rootView field are the same FrameLayout.
		this.rootLayout = rootView;
		this.rootView = rootLayout;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static HomeCommonFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HomeCommonFooterViewBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		final View root = inflater.inflate(R.layout.home_common_footer_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HomeCommonFooterViewBinding bind(@NonNull View rootView) {
		// With no child lookups, this check is the only validation. A null root throws
		// NullPointerException with the message rootView, and a root that is not a FrameLayout
		// fails the cast below.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new HomeCommonFooterViewBinding((FrameLayout) rootView, (FrameLayout) rootView);
	}
}
