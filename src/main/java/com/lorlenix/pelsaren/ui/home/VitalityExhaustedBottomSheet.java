/*
 * Shows the sheet for when vitality has run out, with separate content for guests and registered
 * users. Guests get a body naming the registered daily grant when rules are stored, a visible
 * login button, and an analytics event for the upgrade prompt. Registered users get guidance from
 * the "guidance" argument, which is a string resource id or 0. showGuidance sets the body and both
 * buttons from that value. When the value is 0, vitalityCheckJob is launched in the view's
 * lifecycle scope with this fragment and the context.
 */
package com.lorlenix.pelsaren.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.BottomSheetVitalityExhaustedBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.AnalyticsSource;
import app.pelsaren.BubbleViews;
import app.pelsaren.ClickHandler;
import app.pelsaren.ContextClickHandler;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.GameRules;
import app.pelsaren.GameRulesStore;
import app.pelsaren.KotlinSupport;
import app.pelsaren.VitalityCheckJobKt;
import app.pelsaren.VitalityClickListener;

public final class VitalityExhaustedBottomSheet extends PelsaRenBottomSheetDialogFragment {
    /**
     * Guidance value meaning none chosen yet; it matches the 0 that onViewCreated reads when the
     * argument is missing.
     */
    public static final int INITIAL_GUIDANCE = 0;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public BottomSheetVitalityExhaustedBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(inflater, "inflater");
        BottomSheetVitalityExhaustedBinding binding = BottomSheetVitalityExhaustedBinding.inflate(inflater, container, false);
        this.binding = binding;
        KotlinSupport.checkNotNull(binding);
        LinearLayout root = binding.getRoot();
        KotlinSupport.checkNotNullExpressionValue(root, "getRoot(...)");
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
        Dialog dialog = getDialog();
        View findViewById = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (findViewById == null) {
            return;
        }
        // Deferred to the sheet view's UI thread queue; it is skipped when there is no dialog or
        // sheet view.
        findViewById.post(new DeferredViewAction(findViewById, 6));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context ctx = requireContext();
        boolean isGuest = PelsaRenCore.isGuest(ctx);
        BottomSheetVitalityExhaustedBinding binding = this.binding;
        KotlinSupport.checkNotNull(binding);
        // Default dismiss handler. On the registered path showGuidance replaces it, so only guests
        // keep this one.
        binding.btnExhaustedDismiss.setOnClickListener(new ClickHandler(17, this));
        if (isGuest) {
            BottomSheetVitalityExhaustedBinding binding2 = this.binding;
            KotlinSupport.checkNotNull(binding2);
            binding2.tvExhaustedTitle.setText(getString(R.string.vitality_exhausted_title_guest));
            BottomSheetVitalityExhaustedBinding binding3 = this.binding;
            KotlinSupport.checkNotNull(binding3);
            GameRules rules = GameRulesStore.loadGameRules(ctx);
            binding3.tvExhaustedBody.setText(rules != null
                    ? ctx.getString(R.string.vitality_exhausted_body_guest_fmt, rules.registeredDailyGrant)
                    : ctx.getString(R.string.vitality_exhausted_body_guest));
            BottomSheetVitalityExhaustedBinding binding4 = this.binding;
            KotlinSupport.checkNotNull(binding4);
            // 0 is View.VISIBLE. The registered path never sets this button's visibility, so there
            // it keeps the layout's value.
            binding4.btnExhaustedLogin.setVisibility(0);
            ContextClickHandler contextClickHandler = new ContextClickHandler(ctx, 16, this);
            BottomSheetVitalityExhaustedBinding binding5 = this.binding;
            KotlinSupport.checkNotNull(binding5);
            binding5.btnExhaustedLogin.setOnClickListener(contextClickHandler);
            // Sent only on the guest path, once per view creation.
            PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.INSTANCE, ctx, AnalyticsSource.PRODUCT, "vitality_upgrade_prompt_shown", null, null, 24);
            return;
        }
        BottomSheetVitalityExhaustedBinding binding6 = this.binding;
        KotlinSupport.checkNotNull(binding6);
        binding6.tvExhaustedTitle.setText(getString(R.string.vitality_exhausted_title_registered));
        Bundle arguments = getArguments();
        // Missing arguments or a missing key give 0, the no-guidance case.
        int guidance = arguments != null ? arguments.getInt("guidance") : 0;
        showGuidance(guidance);
        // The check job runs only when no guidance was preset. The view lifecycle scope cancels it
        // when the view is destroyed.
        if (guidance == 0) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> VitalityCheckJobKt.vitalityCheckJob(this, ctx, continuation));
        }
    }

    /**
     * guidanceRes is a string resource id, or 0 for the generic registered body. For the
     * not-checked-in message, the login button reads go check in and the dismiss button reads open
     * store. Any other value gives open store and dismiss. Both listeners get the same flag, with
     * index 0 for the login button and 1 for the dismiss button.
     */
    public final void showGuidance(int guidanceRes) {
        boolean notCheckedIn = guidanceRes == R.string.vitality_exhausted_unsigned;
        BottomSheetVitalityExhaustedBinding binding = this.binding;
        KotlinSupport.checkNotNull(binding);
        binding.tvExhaustedBody.setText(guidanceRes != 0 ? guidanceRes : R.string.vitality_exhausted_body_registered);
        BottomSheetVitalityExhaustedBinding binding2 = this.binding;
        KotlinSupport.checkNotNull(binding2);
        binding2.btnExhaustedLogin.setText(notCheckedIn ? R.string.vitality_go_check_in : R.string.vitality_open_store);
        VitalityClickListener listener = new VitalityClickListener(notCheckedIn, this, 0);
        BottomSheetVitalityExhaustedBinding binding3 = this.binding;
        KotlinSupport.checkNotNull(binding3);
        binding3.btnExhaustedLogin.setOnClickListener(listener);
        BottomSheetVitalityExhaustedBinding binding4 = this.binding;
        KotlinSupport.checkNotNull(binding4);
        binding4.btnExhaustedDismiss.setText(!notCheckedIn ? R.string.vitality_exhausted_dismiss : R.string.vitality_open_store);
        VitalityClickListener listener2 = new VitalityClickListener(notCheckedIn, this, 1);
        BottomSheetVitalityExhaustedBinding binding5 = this.binding;
        KotlinSupport.checkNotNull(binding5);
        binding5.btnExhaustedDismiss.setOnClickListener(listener2);
    }
}
