/*
 * Inflates or wraps a script line card whose root is a MaterialCardView and keeps its play button
 * and three text views as typed fields. Both inflate overloads end in bind, which finds each child
 * by id and either builds the holder or throws naming the first id it could not find.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemScriptLineBinding implements ViewBinding {
	private final @NonNull MaterialCardView rootView;
	public final @NonNull MaterialButton btnPlay;
	public final @NonNull TextView tvSubtitle;
	public final @NonNull TextView tvText;
	public final @NonNull TextView tvTitle;

	private ItemScriptLineBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnPlay,
			@NonNull TextView tvSubtitle, @NonNull TextView tvText, @NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.btnPlay = btnPlay;
		this.tvSubtitle = tvSubtitle;
		this.tvText = tvText;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static ItemScriptLineBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Inflates with no parent and leaves the card detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemScriptLineBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attach false keeps the card as the returned view for bind; attaching, if requested, is
		// done next and needs a non-null parent.
		View root = inflater.inflate(R.layout.item_script_line, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemScriptLineBinding bind(
			@NonNull View rootView) {
		int id;
		// Lookups run button, subtitle, text, title, each setting id first, so after a break id
		// names the first view that was absent.
		missingId: {
			id = R.id.btnPlay;
			// btnPlay must be a MaterialButton; a plain Button under that id throws
			// ClassCastException.
			MaterialButton btnPlay = (MaterialButton) AppUtils.findChildViewById(rootView, id);
			if (btnPlay == null) {
				break missingId;
			}

			id = R.id.tvSubtitle;
			TextView tvSubtitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvSubtitle == null) {
				break missingId;
			}

			id = R.id.tvText;
			TextView tvText = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvText == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			return new ItemScriptLineBinding((MaterialCardView) rootView, btnPlay, tvSubtitle,
					tvText, tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
