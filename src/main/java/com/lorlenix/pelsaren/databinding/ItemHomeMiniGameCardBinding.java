/*
 * Inflates or wraps the home mini game card layout and holds its root, icon and title view as
 * typed fields. The inflate overloads delegate to bind, which resolves both children by id and
 * throws when either is absent.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemHomeMiniGameCardBinding implements ViewBinding {
	private final @NonNull LinearLayout rootView;
	public final @NonNull ImageView ivMiniGameIcon;
	public final @NonNull TextView tvMiniGameTitle;

	private ItemHomeMiniGameCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMiniGameIcon,
			@NonNull TextView tvMiniGameTitle) {
		this.rootView = rootView;
		this.ivMiniGameIcon = ivMiniGameIcon;
		this.tvMiniGameTitle = tvMiniGameTitle;
	}

	@NonNull
	public static ItemHomeMiniGameCardBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Shorthand for inflating without a parent or attachment; the caller places getRoot()
		// itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemHomeMiniGameCardBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_home_mini_game_card, parent, false);
		if (attachToParent) {
			// attachToParent true needs a non-null parent, since addView is called on it directly.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHomeMiniGameCardBinding bind(
			@NonNull View rootView) {
		int id;
		// id is overwritten before each lookup, so after a break it holds the id of the view not
		// found; the icon is checked first, then the title.
		missingId: {
			id = R.id.ivMiniGameIcon;
			ImageView ivMiniGameIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
			if (ivMiniGameIcon == null) {
				break missingId;
			}

			id = R.id.tvMiniGameTitle;
			TextView tvMiniGameTitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvMiniGameTitle == null) {
				break missingId;
			}

			// The root cast to LinearLayout runs only once both children exist, and a different
			// root type fails here with ClassCastException.
			return new ItemHomeMiniGameCardBinding((LinearLayout) rootView, ivMiniGameIcon,
					tvMiniGameTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
