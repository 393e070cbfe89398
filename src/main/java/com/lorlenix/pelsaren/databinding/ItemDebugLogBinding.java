/*
 * Binds the item_debug_log layout, whose root is a MaterialCardView holding five TextView
 * children: tvLevel, tvMessage, tvModule, tvTag and tvTime. inflate creates the tree, and bind
 * resolves each ID through AppUtils.findView in that order. The binding is built only when all
 * five are found. A missing child ends in a NullPointerException carrying the resource name of the
 * first ID not found.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so bind is the only factory, and both inflate overloads route
 * through it.
 */
public final class ItemDebugLogBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvModule;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTime;

    private ItemDebugLogBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvLevel,
                                @NonNull TextView tvMessage, @NonNull TextView tvModule,
                                @NonNull TextView tvTag, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvLevel = tvLevel;
        this.tvMessage = tvMessage;
        this.tvModule = tvModule;
        this.tvTag = tvTag;
        this.tvTime = tvTime;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDebugLogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the card root is returned detached and without layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDebugLogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the MaterialCardView itself, which bind
        // casts as the root.
        View root = inflater.inflate(R.layout.item_debug_log, parent, false);
        // When this flag is true, parent must not be null, because addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDebugLogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order matters only for the error: the first null lookup wins, so with tvLevel
            // and tvTime both missing the message names tvLevel.
            id = R.id.tvLevel;
            TextView tvLevel = (TextView) AppUtils.findView(rootView, R.id.tvLevel);
            if (tvLevel == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = (TextView) AppUtils.findView(rootView, R.id.tvMessage);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvModule;
            TextView tvModule = (TextView) AppUtils.findView(rootView, R.id.tvModule);
            if (tvModule == null) {
                break missingId;
            }
            id = R.id.tvTag;
            TextView tvTag = (TextView) AppUtils.findView(rootView, R.id.tvTag);
            if (tvTag == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) AppUtils.findView(rootView, R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }

            // The root cast to MaterialCardView happens only here, after all five children are
            // found.
            return new ItemDebugLogBinding((MaterialCardView) rootView, tvLevel, tvMessage, tvModule, tvTag,
                    tvTime);
        }
        // getResourceName yields the package:type/entry name of the stored id for the message
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
