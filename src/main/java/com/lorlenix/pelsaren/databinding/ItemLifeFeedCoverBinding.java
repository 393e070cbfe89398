/*
 * Inflates or wraps the life feed cover layout, whose root is a FrameLayout, and keeps its cover
 * image, a LinearLayout group and a grabber view as fields. Both inflate overloads end in bind,
 * which fetches the three children by id and throws naming the first one absent.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemLifeFeedCoverBinding implements ViewBinding {
	private final @NonNull FrameLayout rootView;
	public final @NonNull ImageView ivLifeFeedCover;
	public final @NonNull LinearLayout lifeFeedCoverCopy;
	public final @NonNull View lifeFeedSheetGrabber;

	private ItemLifeFeedCoverBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLifeFeedCover,
			@NonNull LinearLayout lifeFeedCoverCopy, @NonNull View lifeFeedSheetGrabber) {
		this.rootView = rootView;
		this.ivLifeFeedCover = ivLifeFeedCover;
		this.lifeFeedCoverCopy = lifeFeedCoverCopy;
		this.lifeFeedSheetGrabber = lifeFeedSheetGrabber;
	}

	@NonNull
	public static ItemLifeFeedCoverBinding inflate(
			@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemLifeFeedCoverBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attach false makes inflate return the cover root itself; the attach flag is honoured
		// separately and then needs a non-null parent.
		View root = inflater.inflate(R.layout.item_life_feed_cover, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemLifeFeedCoverBinding bind(
			@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivLifeFeedCover;
			ImageView ivLifeFeedCover = (ImageView) AppUtils.findChildViewById(rootView, id);
			if (ivLifeFeedCover == null) {
				break missingId;
			}

			id = R.id.lifeFeedCoverCopy;
			LinearLayout lifeFeedCoverCopy = (LinearLayout) AppUtils.findChildViewById(rootView, id);
			if (lifeFeedCoverCopy == null) {
				break missingId;
			}

			id = R.id.lifeFeedSheetGrabber;
			// This child is kept as a plain View with no cast, so the layout may use any view type
			// for it.
			View lifeFeedSheetGrabber = AppUtils.findChildViewById(rootView, id);
			if (lifeFeedSheetGrabber == null) {
				break missingId;
			}

			// Unlike the other bindings here, the root cast is to FrameLayout; a root of another
			// type throws ClassCastException here.
			return new ItemLifeFeedCoverBinding((FrameLayout) rootView, ivLifeFeedCover,
					lifeFeedCoverCopy, lifeFeedSheetGrabber);
		}
		// Runs only after a break, with id set to the first missing child in the order cover
		// image, copy group, grabber.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
