/*
 * Binds the update prompt dialog layout to typed fields: a LinearLayout root, confirm and later
 * MaterialButtons, and TextViews for release notes and the version jump. The inflate overloads
 * build the tree from R.layout.dialog_app_update_prompt and delegate to bind, which looks up each
 * required child by ID via AppUtils.findViewById. The first missing child aborts with a
 * NullPointerException naming its resource, so a returned binding never holds a null field.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 应用更新提示对话框 ViewBinding。
 */
public final class DialogAppUpdatePromptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnUpdateConfirm;

    @NonNull
    public final MaterialButton btnUpdateLater;

    @NonNull
    public final TextView tvUpdateReleaseNotes;

    @NonNull
    public final TextView tvUpdateVersionJump;

    private DialogAppUpdatePromptBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnUpdateConfirm,
            @NonNull MaterialButton btnUpdateLater,
            @NonNull TextView tvUpdateReleaseNotes,
            @NonNull TextView tvUpdateVersionJump) {
        this.rootView = rootView;
        this.btnUpdateConfirm = btnUpdateConfirm;
        this.btnUpdateLater = btnUpdateLater;
        this.tvUpdateReleaseNotes = tvUpdateReleaseNotes;
        this.tvUpdateVersionJump = tvUpdateVersionJump;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with a null parent the root receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdatePromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false in the inflater call and done manually so the parent still shapes
        // layout params; a true attachToParent with a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_app_update_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdatePromptBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked in the order confirm, later, release notes, version jump; the
        // exception reports the first absent one, with id holding its resource ID for the message.
        id = R.id.btnUpdateConfirm;
        MaterialButton btnUpdateConfirm = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnUpdateConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnUpdateLater;
        MaterialButton btnUpdateLater = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnUpdateLater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvUpdateReleaseNotes;
        TextView tvUpdateReleaseNotes = (TextView) AppUtils.findViewById(rootView, id);
        if (tvUpdateReleaseNotes == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvUpdateVersionJump;
        TextView tvUpdateVersionJump = (TextView) AppUtils.findViewById(rootView, id);
        if (tvUpdateVersionJump == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast means a root of any type other than LinearLayout throws ClassCastException
        // here, after the child checks.
        return new DialogAppUpdatePromptBinding((LinearLayout) rootView, btnUpdateConfirm, btnUpdateLater, tvUpdateReleaseNotes, tvUpdateVersionJump);
    }
}
