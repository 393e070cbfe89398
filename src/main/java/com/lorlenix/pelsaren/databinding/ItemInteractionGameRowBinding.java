/*
 * Inflates or wraps the interaction game row layout and keeps its root, icon and three text views
 * as typed fields. It resolves the same four ids as ItemHomeInteractionCardBinding but inflates
 * item_interaction_game_row. Callers reach bind through either inflate overload, or directly with
 * a view they already have, and bind throws on the first required child it cannot find.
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

public final class ItemInteractionGameRowBinding implements ViewBinding {
	private final @NonNull LinearLayout rootView;
	public final @NonNull ImageView ivInteractionIcon;
	public final @NonNull TextView tvInteractionAction;
	public final @NonNull TextView tvInteractionSubtitle;
	public final @NonNull TextView tvInteractionTitle;

	private ItemInteractionGameRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInteractionIcon,
			@NonNull TextView tvInteractionAction, @NonNull TextView tvInteractionSubtitle,
			@NonNull TextView tvInteractionTitle) {
		this.rootView = rootView;
		this.ivInteractionIcon = ivInteractionIcon;
		this.tvInteractionAction = tvInteractionAction;
		this.tvInteractionSubtitle = tvInteractionSubtitle;
		this.tvInteractionTitle = tvInteractionTitle;
	}

	@NonNull
	public static ItemInteractionGameRowBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Inflates with no parent and no attachment; getRoot() must be added to a container by the
		// caller.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemInteractionGameRowBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attach false lets the parent supply the root's layout params while
		// still returning the row root itself for bind.
		View root = inflater.inflate(R.layout.item_interaction_game_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemInteractionGameRowBinding bind(
			@NonNull View rootView) {
		int id;
		// A break from this block skips the constructor; id then holds the last id tried, which is
		// the first one missing among icon, action, subtitle and title.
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

			return new ItemInteractionGameRowBinding((LinearLayout) rootView, ivInteractionIcon,
					tvInteractionAction, tvInteractionSubtitle, tvInteractionTitle);
		}
		// getResourceName gives a package:type/entry string, which is appended to the message of
		// the NullPointerException.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
