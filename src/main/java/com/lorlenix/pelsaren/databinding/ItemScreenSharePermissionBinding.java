/*
 * Inflates or wraps the screen share permission row and holds its root, an icon container with its
 * image, and title, description and status text views. Both inflate overloads end in bind, which
 * resolves the five children by id and throws naming the first one absent.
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

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemScreenSharePermissionBinding implements ViewBinding {
	private final @NonNull LinearLayout rootView;
	public final @NonNull FrameLayout flIcon;
	public final @NonNull ImageView ivIcon;
	public final @NonNull TextView tvDesc;
	public final @NonNull TextView tvStatus;
	public final @NonNull TextView tvTitle;

	private ItemScreenSharePermissionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIcon,
			@NonNull ImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvStatus,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.flIcon = flIcon;
		this.ivIcon = ivIcon;
		this.tvDesc = tvDesc;
		this.tvStatus = tvStatus;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static ItemScreenSharePermissionBinding inflate(
			@NonNull LayoutInflater inflater) {
		// Detached inflation without parent layout params; the caller places getRoot().
		return inflate(inflater, null, false);
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemScreenSharePermissionBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The returned root is the row itself because attach is false; attachToParent true then
		// adds it and requires parent to be non-null.
		View root = inflater.inflate(R.layout.item_screen_share_permission, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemScreenSharePermissionBinding bind(
			@NonNull View rootView) {
		int id;
		// Each step assigns id before looking up, so a break leaves id at the first missing view
		// in the order flIcon, ivIcon, tvDesc, tvStatus, tvTitle.
		missingId: {
			id = R.id.flIcon;
			// flIcon must be a FrameLayout and ivIcon an ImageView, or the casts throw
			// ClassCastException.
			FrameLayout flIcon = (FrameLayout) AppUtils.findChildViewById(rootView, id);
			if (flIcon == null) {
				break missingId;
			}

			id = R.id.ivIcon;
			ImageView ivIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
			if (ivIcon == null) {
				break missingId;
			}

			id = R.id.tvDesc;
			TextView tvDesc = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvDesc == null) {
				break missingId;
			}

			id = R.id.tvStatus;
			TextView tvStatus = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvStatus == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = (TextView) AppUtils.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			return new ItemScreenSharePermissionBinding((LinearLayout) rootView, flIcon, ivIcon,
					tvDesc, tvStatus, tvTitle);
		}
		// Converts the missing id to its package:type/entry name for the NullPointerException
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
