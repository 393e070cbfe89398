/*
 * Bottom sheet with volume help content and one dismiss button, whose click goes to a ClickHandler
 * holding this sheet. The binding lives from onCreateView to onDestroyView, and each onStart posts
 * a DeferredViewAction for the Material design_bottom_sheet container.
 */
package com.lorlenix.pelsaren.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.BottomSheetCompanionVolumeHelpBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.ClickHandler;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.d10;

public final class CompanionVolumeHelpBottomSheet extends PelsaRenBottomSheetDialogFragment {

    public BottomSheetCompanionVolumeHelpBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d10.o(inflater, "inflater");
        binding = BottomSheetCompanionVolumeHelpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Clearing the binding lets the destroyed view tree be released while the fragment itself
        // lives on.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        View bottomSheet = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (bottomSheet == null) {
            return;
        }
        // Posting defers the action until the main thread has finished its current work, such as
        // laying out the new dialog; without a dialog or container nothing is posted.
        bottomSheet.post(new DeferredViewAction(bottomSheet, 3));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        d10.o(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BottomSheetCompanionVolumeHelpBinding binding = this.binding;
        d10.l(binding);
        binding.btnVolumeHelpDismiss.setOnClickListener(new ClickHandler(14, this));
    }
}
