/*
 * Binds the item_companion_primer_permission layout, a LinearLayout root with one ImageView and
 * two TextView children found by ID. inflate builds the tree, and bind looks up ivIcon, tvDesc and
 * tvTitle in that order. bind returns the binding only if all three exist, and otherwise throws a
 * NullPointerException naming the first missing ID.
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

public final class ItemCompanionPrimerPermissionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivIcon;

    public final TextView tvDesc;

    public final TextView tvTitle;

    private ItemCompanionPrimerPermissionBinding(LinearLayout rootView, ImageView ivIcon,
                                                 TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCompanionPrimerPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCompanionPrimerPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToRoot stays false so the inflated LinearLayout root, not the parent, is what bind
        // receives.
        View root = inflater.inflate(R.layout.item_companion_primer_permission, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCompanionPrimerPermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Recording id before each lookup lets the error path report exactly which view was
            // missing. For example, if only tvTitle is absent, ivIcon and tvDesc pass and id ends
            // as R.id.tvTitle.
            id = R.id.ivIcon;
            ImageView ivIcon = (ImageView) AppUtils.findView(rootView, R.id.ivIcon);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = (TextView) AppUtils.findView(rootView, R.id.tvDesc);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) AppUtils.findView(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast runs after the three lookups, so a wrong root class surfaces as
            // ClassCastException only when all children exist.
            return new ItemCompanionPrimerPermissionBinding((LinearLayout) rootView, ivIcon, tvDesc,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
