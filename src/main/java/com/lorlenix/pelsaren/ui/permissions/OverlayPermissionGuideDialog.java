/*
 * Bottom-sheet dialog whose view binding exists only from onCreateView to onDestroyView.
 * onViewCreated uses the show_later argument to show or hide the Later button, and attaches
 * OverlayPermissionClickListener instances to Grant and Later, numbered 0 and 1. onStart posts a
 * DeferredViewAction onto the sheet container.
 */
package com.lorlenix.pelsaren.ui.permissions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.DialogOverlayPermissionGuideBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.ButtonClickHandler;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.KotlinRuntime;
import app.pelsaren.OverlayPermissionClickListener;

public final class OverlayPermissionGuideDialog extends PelsaRenBottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through checkNotNull,
     * which throws if it is reached outside that window.
     */
    public DialogOverlayPermissionGuideBinding binding;

    /**
     * Public so the code that shows the dialog can assign it; no method in this class reads it
     * directly.
     */
    public ButtonClickHandler onGrant;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinRuntime.checkNotNullParameter(inflater, "inflater");
        this.binding = DialogOverlayPermissionGuideBinding.inflate(inflater, container, false);
        DialogOverlayPermissionGuideBinding dialogOverlayPermissionGuideBindingInflate = this.binding;
        KotlinRuntime.checkNotNull(dialogOverlayPermissionGuideBindingInflate);
        LinearLayout root = dialogOverlayPermissionGuideBindingInflate.getRoot();
        KotlinRuntime.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // design_bottom_sheet is the container view that the Material bottom-sheet dialog creates;
        // if the dialog or that view is missing, nothing is posted.
        View bottomSheet = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.post(new DeferredViewAction(bottomSheet, 8));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinRuntime.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the dialog is shown, since getArguments() is used without a
        // null check; a missing key keeps Later visible.
        boolean showLater = getArguments().getBoolean("show_later", true);
        DialogOverlayPermissionGuideBinding dialogOverlayPermissionGuideBinding = this.binding;
        KotlinRuntime.checkNotNull(dialogOverlayPermissionGuideBinding);
        // 0 is VISIBLE and 8 is GONE, so a hidden button also takes up no space.
        dialogOverlayPermissionGuideBinding.btnLater.setVisibility(showLater ? 0 : 8);
        DialogOverlayPermissionGuideBinding dialogOverlayPermissionGuideBinding2 = this.binding;
        KotlinRuntime.checkNotNull(dialogOverlayPermissionGuideBinding2);
        dialogOverlayPermissionGuideBinding2.btnGrant.setOnClickListener(new OverlayPermissionClickListener(this, 0));
        DialogOverlayPermissionGuideBinding dialogOverlayPermissionGuideBinding3 = this.binding;
        KotlinRuntime.checkNotNull(dialogOverlayPermissionGuideBinding3);
        dialogOverlayPermissionGuideBinding3.btnLater.setOnClickListener(new OverlayPermissionClickListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view hierarchy alive
        // while the fragment instance lives on.
        this.binding = null;
        super.onDestroyView();
    }
}
