/*
 * Inflates or wraps the home recent game layout and exposes its root, icon, name and subtitle text
 * views as typed fields. It looks up the same ids as ItemHomePlayGameBinding, so the two layouts
 * share child ids while each binding inflates its own layout resource.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemHomeRecentGameBinding implements ViewBinding {
	private final @NonNull LinearLayout rootView;
	public final @NonNull ShapeableImageView ivGameIcon;
	public final @NonNull TextView tvGameName;
	public final @NonNull TextView tvGameSubtitle;

	private ItemHomeRecentGameBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivGameIcon,
			@NonNull TextView tvGameName, @NonNull TextView tvGameSubtitle) {
		this.rootView = rootView;
		this.ivGameIcon = ivGameIcon;
		this.tvGameName = tvGameName;
		this.tvGameSubtitle = tvGameSubtitle;
	}

	@NonNull
	public static ItemHomeRecentGameBinding inflate(
			@NonNull LayoutInflater inflater) {
		// No parent is passed, so the view is neither attached nor given parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemHomeRecentGameBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_home_recent_game, parent, false);
		if (attachToParent) {
			// Calls addView on parent directly, so attachToParent true with a null parent throws.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHomeRecentGameBinding bind(
			@NonNull View rootView) {
		int id;
		// Lookups run in the order icon, name, subtitle, and each one sets id first, so a break
		// leaves the first missing id for the error message.
		missingId: {
			id = R.id.ivGameIcon;
			ShapeableImageView ivGameIcon = (ShapeableImageView) AppUtils.findChildViewById(rootView, id);
			if (ivGameIcon == null) {
				break missingId;
			}

			id = R.id.tvGameName;
			TextView tvGameName = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvGameName == null) {
				break missingId;
			}

			id = R.id.tvGameSubtitle;
			TextView tvGameSubtitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvGameSubtitle == null) {
				break missingId;
			}

			// The root must be a LinearLayout, and that cast is checked only after all three
			// children are found.
			return new ItemHomeRecentGameBinding((LinearLayout) rootView, ivGameIcon, tvGameName,
					tvGameSubtitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
