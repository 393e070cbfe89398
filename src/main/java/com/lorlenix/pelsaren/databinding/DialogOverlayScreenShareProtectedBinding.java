/*
 * Binds the screen-share protection overlay dialog, whose root is a MaterialCardView holding
 * cancel and confirm MaterialButtons plus title and message TextViews. The inflate overloads
 * create the tree from R.layout.dialog_overlay_screen_share_protected and delegate to bind. bind
 * finds each child through AppUtils.findViewById in the order cancel, confirm, message, title, and
 * throws NullPointerException naming the first absent ID, so a returned binding has all four
 * children.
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

/**
 * 屏幕共享保护提示悬浮弹窗 ViewBinding。
 */
public final class DialogOverlayScreenShareProtectedBinding implements ViewBinding {
    /**
     * The root is a MaterialCardView rather than a plain layout, so getRoot() returns that card
     * type directly.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtTitle;

    private DialogOverlayScreenShareProtectedBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnConfirm,
            @NonNull TextView txtMessage,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOverlayScreenShareProtectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOverlayScreenShareProtectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; parent only contributes layout params, and when
        // attachToParent is true addView needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_overlay_screen_share_protected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOverlayScreenShareProtectedBinding bind(@NonNull View rootView) {
        int id;
        // The message TextView is checked before the title, so if both are missing the exception
        // names txtMessage.
        id = R.id.btnCancel;
        MaterialButton btnCancel = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnConfirm;
        MaterialButton btnConfirm = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.txtMessage;
        TextView txtMessage = (TextView) AppUtils.findViewById(rootView, id);
        if (txtMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.txtTitle;
        TextView txtTitle = (TextView) AppUtils.findViewById(rootView, id);
        if (txtTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Casting the root to MaterialCardView throws ClassCastException if the layout's root is
        // of another type.
        return new DialogOverlayScreenShareProtectedBinding((MaterialCardView) rootView, btnCancel, btnConfirm, txtMessage, txtTitle);
    }
}
