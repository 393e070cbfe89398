/*
 * Binds the overlay dialog that confirms turning vision off: a MaterialCardView root with cancel
 * and confirm MaterialButtons. The inflate overloads build the tree from
 * R.layout.dialog_overlay_vision_disable and delegate to bind. bind looks up cancel, then confirm,
 * through AppUtils.findViewById and throws NullPointerException naming the first button not found.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 关闭视觉功能确认悬浮弹窗 ViewBinding。
 */
public final class DialogOverlayVisionDisableBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    private DialogOverlayVisionDisableBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOverlayVisionDisableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOverlayVisionDisableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params during inflation; attaching is done by addView, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_overlay_vision_disable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOverlayVisionDisableBinding bind(@NonNull View rootView) {
        int id;
        // Cancel is checked first, so a layout lacking both buttons reports btnCancel in the
        // exception.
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
        // A root other than MaterialCardView throws ClassCastException at this cast.
        return new DialogOverlayVisionDisableBinding((MaterialCardView) rootView, btnCancel, btnConfirm);
    }
}
