/*
 * Bottom-sheet dialog that works like the overlay guide but has a third, Voice-only button.
 * onViewCreated shows Later unless show_later is false, and shows Voice-only only when
 * show_voice_only is true. It then gives Grant, Later and Voice-only UsageAccessClickListener
 * instances numbered 0, 1 and 2. The binding exists only from onCreateView to onDestroyView.
 */
package com.lorlenix.pelsaren.ui.permissions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.DialogUsageAccessGuideBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.ButtonClickHandler;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.KotlinRuntime;
import app.pelsaren.UsageAccessClickListener;

public final class UsageAccessGuideDialog extends PelsaRenBottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Non-null only between onCreateView and onDestroyView; each access is wrapped in
     * checkNotNull, which throws outside that window.
     */
    public DialogUsageAccessGuideBinding binding;

    /**
     * This field and onGrant are public so the showing code can assign them; no method here reads
     * either one directly.
     */
    public ButtonClickHandler onVoiceOnly;

    public ButtonClickHandler onGrant;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinRuntime.checkNotNullParameter(inflater, "inflater");
        this.binding = DialogUsageAccessGuideBinding.inflate(inflater, container, false);
        DialogUsageAccessGuideBinding dialogUsageAccessGuideBindingInflate = this.binding;
        KotlinRuntime.checkNotNull(dialogUsageAccessGuideBindingInflate);
        LinearLayout root = dialogUsageAccessGuideBindingInflate.getRoot();
        KotlinRuntime.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Looks up the Material bottom-sheet container; without a dialog or that view, the
        // deferred action is not posted.
        View bottomSheet = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (bottomSheet == null) {
            return;
        }
        // post queues the action on the view's message loop, so it runs after onStart returns
        // rather than during it.
        bottomSheet.post(new DeferredViewAction(bottomSheet, 11));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinRuntime.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the dialog must be created with an arguments
        // bundle.
        boolean showLater = getArguments().getBoolean("show_later", true);
        // Unlike show_later, this defaults to false, so Voice-only stays hidden unless the caller
        // asks for it.
        boolean showVoiceOnly = getArguments().getBoolean("show_voice_only", false);
        DialogUsageAccessGuideBinding dialogUsageAccessGuideBinding = this.binding;
        KotlinRuntime.checkNotNull(dialogUsageAccessGuideBinding);
        // 0 is VISIBLE and 8 is GONE; a gone button also gives up its layout space.
        dialogUsageAccessGuideBinding.btnLater.setVisibility(showLater ? 0 : 8);
        DialogUsageAccessGuideBinding dialogUsageAccessGuideBinding2 = this.binding;
        KotlinRuntime.checkNotNull(dialogUsageAccessGuideBinding2);
        dialogUsageAccessGuideBinding2.btnVoiceOnly.setVisibility(showVoiceOnly ? 0 : 8);
        DialogUsageAccessGuideBinding dialogUsageAccessGuideBinding3 = this.binding;
        KotlinRuntime.checkNotNull(dialogUsageAccessGuideBinding3);
        dialogUsageAccessGuideBinding3.btnGrant.setOnClickListener(new UsageAccessClickListener(this, 0));
        DialogUsageAccessGuideBinding dialogUsageAccessGuideBinding4 = this.binding;
        KotlinRuntime.checkNotNull(dialogUsageAccessGuideBinding4);
        dialogUsageAccessGuideBinding4.btnLater.setOnClickListener(new UsageAccessClickListener(this, 1));
        DialogUsageAccessGuideBinding dialogUsageAccessGuideBinding5 = this.binding;
        KotlinRuntime.checkNotNull(dialogUsageAccessGuideBinding5);
        dialogUsageAccessGuideBinding5.btnVoiceOnly.setOnClickListener(new UsageAccessClickListener(this, 2));
    }

    @Override
    public final void onDestroyView() {
        // Dropped before super.onDestroyView so the fragment, which can outlive its view, holds no
        // reference to the destroyed views.
        this.binding = null;
        super.onDestroyView();
    }
}
