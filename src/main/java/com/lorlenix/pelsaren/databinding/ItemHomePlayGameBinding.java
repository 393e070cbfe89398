/*
 * Inflates or wraps the home play game layout and exposes its root, a ShapeableImageView icon and
 * two text views as fields. Both inflate paths finish in bind, which finds each child by id, casts
 * it to its declared type, and builds the holder or throws for the first absent id.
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

public final class ItemHomePlayGameBinding implements ViewBinding {
	private final @NonNull LinearLayout rootView;
	public final @NonNull ShapeableImageView ivGameIcon;
	public final @NonNull TextView tvGameName;
	public final @NonNull TextView tvGameSubtitle;

	private ItemHomePlayGameBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivGameIcon,
			@NonNull TextView tvGameName, @NonNull TextView tvGameSubtitle) {
		this.rootView = rootView;
		this.ivGameIcon = ivGameIcon;
		this.tvGameName = tvGameName;
		this.tvGameSubtitle = tvGameSubtitle;
	}

	@NonNull
	public static ItemHomePlayGameBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Inflates detached and without parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemHomePlayGameBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the returned view is the layout's root, not the parent; the
		// optional attach is done separately below.
		View root = inflater.inflate(R.layout.item_home_play_game, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHomePlayGameBinding bind(
			@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivGameIcon;
			// The cast requires the view under ivGameIcon to be a ShapeableImageView; a plain
			// ImageView there throws ClassCastException.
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

			return new ItemHomePlayGameBinding((LinearLayout) rootView, ivGameIcon, tvGameName,
					tvGameSubtitle);
		}
		// Reached only by a break, with id still set to the first missing view; for example, a
		// layout lacking tvGameSubtitle passes the first two checks and reports that name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
