/*
 * Inflates or wraps a life feed post card whose root is a MaterialCardView, and keeps its like
 * button group, avatar, like icon, media container and four text views as typed fields. Both
 * inflate overloads funnel into bind, which looks up eight children by id in a fixed order,
 * casting each to the type its field declares. The holder is built only when all eight exist;
 * otherwise bind throws naming the first id that was not found.
 */
package com.lorlenix.pelsaren.databinding;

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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemLifeFeedPostBinding implements ViewBinding {
	private final @NonNull MaterialCardView rootView;
	public final @NonNull LinearLayout btnLifeFeedLike;
	public final @NonNull ShapeableImageView ivLifeFeedAvatar;
	public final @NonNull ImageView ivLifeFeedLike;
	public final @NonNull FrameLayout lifeFeedMedia;
	public final @NonNull TextView tvLifeFeedBody;
	public final @NonNull TextView tvLifeFeedLikeCount;
	public final @NonNull TextView tvLifeFeedMeta;
	public final @NonNull TextView tvLifeFeedName;

	private ItemLifeFeedPostBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout btnLifeFeedLike,
			@NonNull ShapeableImageView ivLifeFeedAvatar, @NonNull ImageView ivLifeFeedLike,
			@NonNull FrameLayout lifeFeedMedia, @NonNull TextView tvLifeFeedBody,
			@NonNull TextView tvLifeFeedLikeCount, @NonNull TextView tvLifeFeedMeta,
			@NonNull TextView tvLifeFeedName) {
		this.rootView = rootView;
		this.btnLifeFeedLike = btnLifeFeedLike;
		this.ivLifeFeedAvatar = ivLifeFeedAvatar;
		this.ivLifeFeedLike = ivLifeFeedLike;
		this.lifeFeedMedia = lifeFeedMedia;
		this.tvLifeFeedBody = tvLifeFeedBody;
		this.tvLifeFeedLikeCount = tvLifeFeedLikeCount;
		this.tvLifeFeedMeta = tvLifeFeedMeta;
		this.tvLifeFeedName = tvLifeFeedName;
	}

	@NonNull
	public static ItemLifeFeedPostBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so the card is detached and gets no parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemLifeFeedPostBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attach false, inflate returns the card itself, which bind casts; attaching, when
		// requested, is a separate addView on a non-null parent.
		View root = inflater.inflate(R.layout.item_life_feed_post, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemLifeFeedPostBinding bind(
			@NonNull View rootView) {
		int id;
		// id is set before each of the eight lookups, so if the first five succeed and
		// tvLifeFeedLikeCount is absent, the break leaves id at that view and the message names
		// it.
		missingId: {
			id = R.id.btnLifeFeedLike;
			// The like control is held as a LinearLayout, so the layout must declare this id on a
			// LinearLayout or the cast throws.
			LinearLayout btnLifeFeedLike = (LinearLayout) AppUtils.findChildViewById(rootView, id);
			if (btnLifeFeedLike == null) {
				break missingId;
			}

			id = R.id.ivLifeFeedAvatar;
			ShapeableImageView ivLifeFeedAvatar = (ShapeableImageView) AppUtils.findChildViewById(rootView, id);
			if (ivLifeFeedAvatar == null) {
				break missingId;
			}

			id = R.id.ivLifeFeedLike;
			ImageView ivLifeFeedLike = (ImageView) AppUtils.findChildViewById(rootView, id);
			if (ivLifeFeedLike == null) {
				break missingId;
			}

			id = R.id.lifeFeedMedia;
			// The media slot must be a FrameLayout for this cast to pass.
			FrameLayout lifeFeedMedia = (FrameLayout) AppUtils.findChildViewById(rootView, id);
			if (lifeFeedMedia == null) {
				break missingId;
			}

			id = R.id.tvLifeFeedBody;
			TextView tvLifeFeedBody = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvLifeFeedBody == null) {
				break missingId;
			}

			id = R.id.tvLifeFeedLikeCount;
			TextView tvLifeFeedLikeCount = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvLifeFeedLikeCount == null) {
				break missingId;
			}

			id = R.id.tvLifeFeedMeta;
			TextView tvLifeFeedMeta = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvLifeFeedMeta == null) {
				break missingId;
			}

			id = R.id.tvLifeFeedName;
			TextView tvLifeFeedName = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvLifeFeedName == null) {
				break missingId;
			}

			// The root is cast to MaterialCardView only after every child lookup succeeds.
			return new ItemLifeFeedPostBinding((MaterialCardView) rootView, btnLifeFeedLike,
					ivLifeFeedAvatar, ivLifeFeedLike, lifeFeedMedia, tvLifeFeedBody,
					tvLifeFeedLikeCount, tvLifeFeedMeta, tvLifeFeedName);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
