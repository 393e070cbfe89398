/*
 * Shows a rating prompt as a bottom sheet with positive, negative and later buttons. onCreateView
 * inflates the binding, onViewCreated gives each button a RatePromptClickListener tagged 0, 1 or
 * 2, and onStart posts a DeferredViewAction to the sheet container. Button choices go through
 * dismissWithResult, which reports to listener and sets resultSent. Canceling reports DISMISS only
 * while resultSent is still false.
 */
package com.lorlenix.pelsaren.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.databinding.DialogRatePromptBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.DeferredViewAction;
import app.pelsaren.RateChoice;
import app.pelsaren.RatePromptClickListener;
import app.pelsaren.RatingPromptListener;
import app.pelsaren.RuntimeChecks;

public final class RatePromptDialog extends PelsaRenBottomSheetDialogFragment {
    public static final int STABILITY_FLAGS = 0;
    public static final int $r8$clinit = 0;
    /**
     * Non-null only between onCreateView and onDestroyView, where it is cleared so the fragment
     * stops referencing the destroyed views.
     */
    public DialogRatePromptBinding binding;
    /**
     * When null, choices and cancels are not reported, but dismissWithResult still closes the
     * dialog.
     */
    public RatingPromptListener listener;
    public boolean resultSent;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        RuntimeChecks.checkNotNullParameter(layoutInflater, "inflater");
        DialogRatePromptBinding inflated = DialogRatePromptBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflated;
        RuntimeChecks.checkNotNull(inflated);
        LinearLayout root = inflated.getRoot();
        RuntimeChecks.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog m0 = getDialog();
        // If the dialog or its bottom-sheet container is missing, nothing is posted.
        View view = m0 != null ? m0.findViewById(com.lorlenix.pelsaren.R.id.design_bottom_sheet) : null;
        if (view == null) {
            return;
        }
        // Posting runs the action later on the UI thread rather than inside onStart.
        view.post(new DeferredViewAction(view, 2));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RuntimeChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        DialogRatePromptBinding dialogRatePromptBinding = this.binding;
        RuntimeChecks.checkNotNull(dialogRatePromptBinding);
        dialogRatePromptBinding.btnRatePositive.setOnClickListener(new RatePromptClickListener(this, 0));
        dialogRatePromptBinding.btnRateNegative.setOnClickListener(new RatePromptClickListener(this, 1));
        dialogRatePromptBinding.btnRateLater.setOnClickListener(new RatePromptClickListener(this, 2));
    }

    // Reports the choice to the listener at most once, then closes the dialog
    public final void dismissWithResult(RateChoice choice) {
        // A second tap on any button returns here, so the listener hears a single choice and
        // dismiss() is not called again.
        if (this.resultSent) {
            return;
        }
        this.resultSent = true;
        RatingPromptListener ratingPromptListener = this.listener;
        if (ratingPromptListener != null) {
            ratingPromptListener.handleRatingChoice(choice);
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        RuntimeChecks.checkNotNullParameter(dialogInterface, "dialog");
        // A back press or outside tap after a button choice reports nothing more.
        if (this.resultSent) {
            return;
        }
        RatingPromptListener ratingPromptListener = this.listener;
        if (ratingPromptListener != null) {
            ratingPromptListener.handleRatingChoice(RateChoice.DISMISS);
        }
    }
}
