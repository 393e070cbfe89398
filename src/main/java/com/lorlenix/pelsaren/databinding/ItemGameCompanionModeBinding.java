/*
 * Binds the item_game_companion_mode layout, a LinearLayout root holding one ImageView and three
 * TextView children. inflate produces the view tree, and bind looks up modeCheck, modeDescription,
 * modeName and modeRecommended in that order through AppUtils.findView. The binding is built only
 * if all four are found; otherwise a NullPointerException names the first missing ID.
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

/**
 * The private constructor leaves bind as the only way to get an instance.
 */
public final class ItemGameCompanionModeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * bind casts the view under this ID to ImageView, so any other view class there throws
     * ClassCastException.
     */
    public final ImageView modeCheck;

    public final TextView modeDescription;

    public final TextView modeName;

    public final TextView modeRecommended;

    private ItemGameCompanionModeBinding(LinearLayout rootView, ImageView modeCheck,
                                         TextView modeDescription, TextView modeName,
                                         TextView modeRecommended) {
        this.rootView = rootView;
        this.modeCheck = modeCheck;
        this.modeDescription = modeDescription;
        this.modeName = modeName;
        this.modeRecommended = modeRecommended;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameCompanionModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the result is detached and carries no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameCompanionModeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot false keeps the return value the LinearLayout root that bind expects.
        View root = inflater.inflate(R.layout.item_game_companion_mode, parent, false);
        // A true flag assumes parent is non-null, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameCompanionModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before every lookup so a break leaves it naming the view that failed.
            // For example, with modeName missing, id holds R.id.modeName and modeRecommended is
            // never looked up.
            id = R.id.modeCheck;
            ImageView modeCheck = (ImageView) AppUtils.findView(rootView, R.id.modeCheck);
            if (modeCheck == null) {
                break missingId;
            }
            id = R.id.modeDescription;
            TextView modeDescription = (TextView) AppUtils.findView(rootView, R.id.modeDescription);
            if (modeDescription == null) {
                break missingId;
            }
            id = R.id.modeName;
            TextView modeName = (TextView) AppUtils.findView(rootView, R.id.modeName);
            if (modeName == null) {
                break missingId;
            }
            id = R.id.modeRecommended;
            TextView modeRecommended = (TextView) AppUtils.findView(rootView, R.id.modeRecommended);
            if (modeRecommended == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four lookups succeed.
            return new ItemGameCompanionModeBinding((LinearLayout) rootView, modeCheck,
                    modeDescription, modeName, modeRecommended);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
