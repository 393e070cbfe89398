/*
 * Inflates the home interaction card layout, or wraps one already inflated, and keeps typed
 * references to its root, icon and three text views. Both inflate overloads end in bind, which
 * fetches each child by id, casts it, and either builds the holder or throws naming the first id
 * it could not find.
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

public final class ItemHomeInteractionCardBinding implements ViewBinding {
	private final @NonNull LinearLayout rootView;
	public final @NonNull ImageView ivInteractionIcon;
	public final @NonNull TextView tvInteractionAction;
	public final @NonNull TextView tvInteractionSubtitle;
	public final @NonNull TextView tvInteractionTitle;

	private ItemHomeInteractionCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInteractionIcon,
			@NonNull TextView tvInteractionAction, @NonNull TextView tvInteractionSubtitle,
			@NonNull TextView tvInteractionTitle) {
		this.rootView = rootView;
		this.ivInteractionIcon = ivInteractionIcon;
		this.tvInteractionAction = tvInteractionAction;
		this.tvInteractionSubtitle = tvInteractionSubtitle;
		this.tvInteractionTitle = tvInteractionTitle;
	}

	@NonNull
	public static ItemHomeInteractionCardBinding inflate(
			@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no layout params from a container and stays detached, so
		// the caller must add getRoot() where it is needed.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemHomeInteractionCardBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false returns the layout's own root rather than the parent, which
		// is what bind needs; any requested attach happens next.
		View root = inflater.inflate(R.layout.item_home_interaction_card, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHomeInteractionCardBinding bind(
			@NonNull View rootView) {
		int id;
		// Each step stores its id before the lookup, so breaking out leaves id naming the first
		// missing view, checked in the order icon, action, subtitle, title.
		missingId: {
			id = R.id.ivInteractionIcon;
			ImageView ivInteractionIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
			if (ivInteractionIcon == null) {
				break missingId;
			}

			id = R.id.tvInteractionAction;
			TextView tvInteractionAction = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvInteractionAction == null) {
				break missingId;
			}

			id = R.id.tvInteractionSubtitle;
			TextView tvInteractionSubtitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvInteractionSubtitle == null) {
				break missingId;
			}

			id = R.id.tvInteractionTitle;
			TextView tvInteractionTitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvInteractionTitle == null) {
				break missingId;
			}

			return new ItemHomeInteractionCardBinding((LinearLayout) rootView, ivInteractionIcon,
					tvInteractionAction, tvInteractionSubtitle, tvInteractionTitle);
		}
		// Converts the int id to its package:type/entry resource name, so the exception message
		// names the view instead of a raw number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
