/*
 * Shows a bottom sheet with the account's vitality: a title picked from the percentage, the
 * balance against its maximum, a progress bar and a rules paragraph. onViewCreated first draws the
 * locally loaded snapshot, then asks VitalityManager for a fresh one and registers this fragment's
 * listener there. onDestroyView removes that listener and drops the binding. bindVitality writes
 * the vitality views and does nothing once the binding is gone.
 */
package com.lorlenix.pelsaren.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.BottomSheetVitalityBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.AccountSnapshot;
import app.pelsaren.ActivityNavigator;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ClickHandler;
import gm.ClientConfigurator;
import app.pelsaren.ContextCoroutineScope;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.GameRules;
import app.pelsaren.GameRulesStore;
import app.pelsaren.IndexedHolder;
import app.pelsaren.KotlinSupport;
import app.pelsaren.VitalityManager;

public final class VitalityBottomSheet extends PelsaRenBottomSheetDialogFragment {
    public static final ActivityNavigator Companion;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public BottomSheetVitalityBinding binding;
    /**
     * The same instance is added in onViewCreated and removed in onDestroyView, so the removal
     * matches the registration.
     */
    public final IndexedHolder listener = new IndexedHolder(2, this);

    static {
        Companion = new ActivityNavigator(16, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(inflater, "inflater");
        BottomSheetVitalityBinding binding = BottomSheetVitalityBinding.inflate(inflater, container, false);
        this.binding = binding;
        KotlinSupport.checkNotNull(binding);
        LinearLayout root = binding.getRoot();
        KotlinSupport.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        ContextCoroutineScope scope = VitalityManager.scope;
        // bindVitality also checks for a null binding, so a call that arrives after this point
        // draws nothing.
        VitalityManager.listeners.remove(this.listener);
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no sheet view, the deferred action is skipped.
        View findViewById = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (findViewById == null) {
            return;
        }
        // Posting queues the action on the sheet view's UI thread, so it runs after onStart
        // returns rather than inside it.
        findViewById.post(new DeferredViewAction(findViewById, 5));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Draws the cached snapshot at once and without animation, so the sheet is not blank while
        // the refresh runs. A null snapshot shows the loading state.
        bindVitality(ActivityUtilsKt.loadAccountSnapshot(requireContext()), false);
        ContextCoroutineScope scope = VitalityManager.scope;
        VitalityManager.refreshAsync(requireContext(), null);
        BottomSheetVitalityBinding binding = this.binding;
        KotlinSupport.checkNotNull(binding);
        String rulesText;
        // Stored limits fill the text when game rules exist, and a fixed string is used when they
        // don't. Guests see the lifetime cap and the registered daily grant. Registered users see
        // the daily grant and the bank cap.
        if (PelsaRenCore.isGuest(requireContext())) {
            Context context = requireContext();
            GameRules rules = GameRulesStore.loadGameRules(context);
            rulesText = rules != null
                    ? context.getString(R.string.vitality_sheet_rules_guest_fmt, rules.guestLifetimeCap, rules.registeredDailyGrant)
                    : context.getString(R.string.vitality_sheet_rules_guest);
        } else {
            Context context = requireContext();
            GameRules rules = GameRulesStore.loadGameRules(context);
            rulesText = rules != null
                    ? context.getString(R.string.vitality_sheet_rules_registered_fmt, rules.registeredDailyGrant, rules.registeredBankCap)
                    : context.getString(R.string.vitality_sheet_rules_registered);
        }
        binding.tvVitalityRules.setText(rulesText);
        BottomSheetVitalityBinding binding1 = this.binding;
        KotlinSupport.checkNotNull(binding1);
        binding1.btnVitalityDismiss.setOnClickListener(new ClickHandler(16, this));
        // Registered last, after every view it might update has been set up.
        VitalityManager.listeners.addIfAbsent(this.listener);
    }

    /**
     * animate only affects the progress bar; the title and balance text are set directly.
     */
    public final void bindVitality(AccountSnapshot snap, boolean animate) {
        BottomSheetVitalityBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        // A null snapshot means no data yet: the generic title, the loading text, and the bar
        // reset to 0 without animation.
        if (snap == null) {
            binding.tvVitalityTitle.setText(R.string.vitality_sheet_title);
            binding.tvVitalityCurrent.setText(getString(R.string.vitality_sheet_loading));
            LinearProgressIndicator pbVitalitySheet = binding.pbVitalitySheet;
            KotlinSupport.checkNotNullExpressionValue(pbVitalitySheet, "pbVitalitySheet");
            ClientConfigurator.setProgressClamped(pbVitalitySheet, 0, false);
            return;
        }
        TextView textView = binding.tvVitalityTitle;
        int i = ClientConfigurator.vitalityPercent(snap);
        // Percentage bands: 60 to 100 is abundant and 25 to 59 is steady. Anything else is tired,
        // including values below 25 or above 100. For example, 45 gives steady and 100 gives
        // abundant.
        textView.setText(60 <= i && i < 101 ? R.string.home_vitality_abundant : 25 <= i && i < 60 ? R.string.home_vitality_steady : R.string.home_vitality_tired);
        binding.tvVitalityCurrent.setText(getString(R.string.vitality_sheet_current, snap.balanceText(), snap.effectiveMaxBalance()));
        LinearProgressIndicator pbVitalitySheet2 = binding.pbVitalitySheet;
        KotlinSupport.checkNotNullExpressionValue(pbVitalitySheet2, "pbVitalitySheet");
        // The bar gets the same percentage that chose the title band.
        ClientConfigurator.setProgressClamped(pbVitalitySheet2, ClientConfigurator.vitalityPercent(snap), animate);
    }
}
