/*
 * Binds the companion permission primer dialog: a LinearLayout root, confirm and later
 * MaterialButtons, and two rows that are themselves ItemCompanionPrimerPermissionBinding
 * instances. The inflate overloads create the tree from
 * R.layout.dialog_companion_permission_primer and delegate to bind. bind finds each child by ID
 * through AppUtils.findViewById; the two row views are then passed to the nested binding's bind,
 * so a failure inside that nested bind also propagates out of this one.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 伴玩权限说明弹窗 ViewBinding。
 */
public final class DialogCompanionPermissionPrimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final MaterialButton btnLater;

    /**
     * A nested binding rather than a plain view, so the row's own children are reached through
     * rowMic's fields.
     */
    @NonNull
    public final ItemCompanionPrimerPermissionBinding rowMic;

    @NonNull
    public final ItemCompanionPrimerPermissionBinding rowOverlay;

    private DialogCompanionPermissionPrimerBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnConfirm,
            @NonNull MaterialButton btnLater,
            @NonNull ItemCompanionPrimerPermissionBinding rowMic,
            @NonNull ItemCompanionPrimerPermissionBinding rowOverlay) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnLater = btnLater;
        this.rowMic = rowMic;
        this.rowOverlay = rowOverlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCompanionPermissionPrimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCompanionPermissionPrimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching, when requested, goes
        // through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_companion_permission_primer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCompanionPermissionPrimerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnConfirm;
        MaterialButton btnConfirm = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnLater;
        MaterialButton btnLater = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnLater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rowMic;
        // Row views are fetched as plain View because their type is decided by the nested binding,
        // not checked here.
        View rowMicView = AppUtils.findViewById(rootView, id);
        if (rowMicView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Binding of the row happens only after the null check above, so the nested bind never
        // receives null from this path.
        ItemCompanionPrimerPermissionBinding rowMic = ItemCompanionPrimerPermissionBinding.bind(rowMicView);
        id = R.id.rowOverlay;
        View rowOverlayView = AppUtils.findViewById(rootView, id);
        if (rowOverlayView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        ItemCompanionPrimerPermissionBinding rowOverlay = ItemCompanionPrimerPermissionBinding.bind(rowOverlayView);
        // Both rows are bound separately, so rowMic and rowOverlay wrap different subtrees even
        // though they share a binding class.
        return new DialogCompanionPermissionPrimerBinding((LinearLayout) rootView, btnConfirm, btnLater, rowMic, rowOverlay);
    }
}
