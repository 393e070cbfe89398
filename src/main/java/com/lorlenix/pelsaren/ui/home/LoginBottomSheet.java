/*
 * Bottom sheet offering guest, phone, WeChat and QQ login behind a required agreement checkbox.
 * onViewCreated logs a shown event, turns the agreement names in the hint into clickable spans,
 * wires each control to a SheetClickListener, shows login options from cached or default
 * capabilities and starts a background load on the view's lifecycle. Guest and phone login first
 * check the isLoading flag and the checkbox. Static helpers take the sheet as a parameter:
 * handleLoginSuccess stores the session and closes the sheet, buildErrorMessage turns a failure
 * into text, and showLoginError displays text with a color pulse. The clearPendingOnDismiss flag
 * decides whether onDismiss erases the stored pending home action.
 */
package com.lorlenix.pelsaren.ui.home;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.BottomSheetLoginBinding;
import com.lorlenix.pelsaren.push.PushBootstrap;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.AgreementLinkListener;
import app.pelsaren.AnalyticsProps;
import app.pelsaren.AnalyticsSource;
import app.pelsaren.AppCapabilities;
import app.pelsaren.AppHelper;
import app.pelsaren.AppUtils;
import app.pelsaren.AuthApi;
import app.pelsaren.BubbleViews;
import app.pelsaren.CachedCapabilities;
import app.pelsaren.ApiEndpointFactory;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.DrawableColorListener;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.GameRules;
import app.pelsaren.GameRulesStore;
import app.pelsaren.GuestLoginJob;
import app.pelsaren.AgreementLinkSpan;
import app.pelsaren.ActivityNavigator;
import app.pelsaren.LoginResult;
import app.pelsaren.LoginSheetLoadContinuation;
import app.pelsaren.OneClickLoginManager;
import app.pelsaren.OverlayController;
import app.pelsaren.EntryPoint;
import app.pelsaren.QqAuth;
import app.pelsaren.SheetClickListener;
import app.pelsaren.StringUtils;
import app.pelsaren.VitalityManager;
import app.pelsaren.WeChatAuth;
import app.pelsaren.d10;
import app.pelsaren.jr1;
import app.pelsaren.kk2;
import app.pelsaren.s21;
import app.pelsaren.zi2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class LoginBottomSheet extends PelsaRenBottomSheetDialogFragment {

    /** Read by callers where the Kotlin companion was accessed; they carry no state. */
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int companionMarker = 0;

    /** Shows the sheet for the given source, guest option visible. */
    public static void showLoginSheet(FragmentManager fragmentManager, String source) {
        ActivityNavigator.showLoginSheet(fragmentManager, source, false, 12);
    }

    /**
     * Null outside the view's lifetime; the helper methods below check it and do nothing when it
     * is null, so calls arriving after onDestroyView change no views.
     */
    public BottomSheetLoginBinding binding;
    /**
     * Set through setLoading; while true, startGuestLogin and startPhoneLogin return at once, so
     * repeated taps during a request start nothing.
     */
    public boolean isLoading;
    /**
     * True by default, so closing the sheet discards the pending home action; startPhoneLogin and
     * handleLoginSuccess set it false before dismissing so the action is kept.
     */
    public boolean clearPendingOnDismiss = true;
    /**
     * The running error-background animation, kept so that a new error, hideLoginMessage or
     * onDestroyView can cancel it.
     */
    public ValueAnimator pulseAnimator;

    public final kk2 stateHolder = new kk2(ApiEndpointFactory.INSTANCE);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the fragment is being recreated from saved state; the sheet then
        // closes itself instead of being restored.
        if (bundle != null) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d10.o(inflater, "inflater");
        binding = BottomSheetLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        ValueAnimator valueAnimator = this.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.pulseAnimator = null;
        // Together with cancelling the pulse, the static WeChat and QQ holders are reset to null
        // before the binding goes, so nothing from this sheet stays registered there once its view
        // is gone.
        WeChatAuth.pendingCallback.set(null);
        QqAuth.pendingListener.set(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View bottomSheet = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (bottomSheet == null) {
            return;
        }
        // Posted so it runs after the current main-thread work; nothing is posted when the dialog
        // or its design_bottom_sheet container is missing.
        bottomSheet.post(new DeferredViewAction(bottomSheet, 4));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        d10.o(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        String source = requireArguments().getString("source");
        // A missing source becomes "", so the analytics property and the later "companion_start"
        // comparisons never see null.
        if (source == null) {
            source = "";
        }
        int titleRes = requireArguments().getInt("title_res", 0);
        // 0 means no title resource was passed, and the layout's own title stays.
        if (titleRes != 0) {
            BottomSheetLoginBinding binding = this.binding;
            d10.l(binding);
            binding.tvLoginSheetTitle.setText(titleRes);
        }
        String sourceSafe = source;
        // The shown event is logged before any view wiring, with the source passed as one of the
        // event properties.
        PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, context, AnalyticsSource.ACQUISITION, "login_sheet_shown",
                new AnalyticsProps(null, null, null, null, null, null, null, zi2.r1(64, sourceSafe), null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, -129, 4194303), null, 16);
        String userAgreementText = getString(R.string.account_user_agreement);
        d10.n(userAgreementText, "getString(...)");
        String privacyPolicyText = getString(R.string.account_privacy_policy);
        d10.n(privacyPolicyText, "getString(...)");
        String fullHint = getString(R.string.login_agreement_checkbox);
        d10.n(fullHint, "getString(...)");
        SpannableString spannable = new SpannableString(fullHint);

        AgreementLinkListener agreementClick = new AgreementLinkListener(this, 0);
        int userStart = StringUtils.indexOf(fullHint, userAgreementText, 0, false, 6);
        if (userStart >= 0) {
            int userEnd = userAgreementText.length() + userStart;
            spannable.setSpan(new AgreementLinkSpan(agreementClick, 1, this), userStart, userEnd, 33);
        }
        AgreementLinkListener privacyClick = new AgreementLinkListener(this, 1);
        int privacyStart = StringUtils.indexOf(fullHint, privacyPolicyText, 0, false, 6);
        if (privacyStart >= 0) {
            int privacyEnd = privacyPolicyText.length() + privacyStart;
            spannable.setSpan(new AgreementLinkSpan(privacyClick, 1, this), privacyStart, privacyEnd, 33);
        }
        BottomSheetLoginBinding binding1 = this.binding;
        d10.l(binding1);
        binding1.tvAgreementHint.setText(spannable);
        // LinkMovementMethod is what makes the clickable spans react to taps; the transparent
        // highlight stops a tapped link from being tinted.
        binding1.tvAgreementHint.setMovementMethod(LinkMovementMethod.getInstance());
        binding1.tvAgreementHint.setHighlightColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));

        BottomSheetLoginBinding binding2 = this.binding;
        d10.l(binding2);
        // All seven controls share one listener class and are told apart only by the index 0 to 6.
        binding2.agreementRow.setOnClickListener(new SheetClickListener(this, 0));
        BottomSheetLoginBinding binding3 = this.binding;
        d10.l(binding3);
        binding3.btnGuestLogin.setOnClickListener(new SheetClickListener(this, 1));
        BottomSheetLoginBinding binding4 = this.binding;
        d10.l(binding4);
        binding4.tvGuestLoginLink.setOnClickListener(new SheetClickListener(this, 2));
        BottomSheetLoginBinding binding5 = this.binding;
        d10.l(binding5);
        binding5.btnPhoneLogin.setOnClickListener(new SheetClickListener(this, 3));
        BottomSheetLoginBinding binding6 = this.binding;
        d10.l(binding6);
        binding6.btnPhoneLoginCompact.setOnClickListener(new SheetClickListener(this, 4));
        BottomSheetLoginBinding binding7 = this.binding;
        d10.l(binding7);
        binding7.btnWeChatLogin.setOnClickListener(new SheetClickListener(this, 5));
        BottomSheetLoginBinding binding8 = this.binding;
        d10.l(binding8);
        binding8.btnQqLogin.setOnClickListener(new SheetClickListener(this, 6));
        OneClickLoginManager.INSTANCE.preloadEnv(context);
        // The base URL is trimmed and stripped of trailing slashes; this stripped form is what
        // gets compared with the key of AuthApi.cachedConfig, and a blank result skips the cache.
        String baseUrlStripped = StringUtils.trimEnd(StringUtils.trim("https://api.service.example").toString(), '/');
        d10.o(baseUrlStripped, "baseUrl");
        String baseUrlStripped2 = StringUtils.trimEnd(StringUtils.trim(baseUrlStripped).toString(), '/');
        AppCapabilities capabilities = null;
        if (!StringUtils.isBlank(baseUrlStripped2)) {
            app.pelsaren.Pair pair = AuthApi.cachedConfig;
            // The cache is used only if its key equals this URL and the entry is fresh: fetched
            // 200 s ago gives 200000 ms, within the 300000 ms limit, while 400 s ago falls through
            // to the defaults.
            if (pair != null && d10.e(pair.first, baseUrlStripped2)) {
                CachedCapabilities entry = (CachedCapabilities) pair.second;
                // Cached capabilities are only trusted for five minutes
                if (System.currentTimeMillis() - entry.fetchedAtMs <= 300000L) {
                    capabilities = entry.capabilities;
                }
            }
        }
        if (capabilities == null) {
            // Without a usable cache entry the default capabilities are applied at once, so the
            // login options are set before any background load finishes.
            capabilities = new AppCapabilities(true, true, 9);
        }
        applyOauthVisibility(capabilities);
        Context context1 = getContext();
        Context appContext = context1 != null ? context1.getApplicationContext() : null;
        // The load runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, and it is handed the application context rather than the activity.
        if (appContext != null) {
            // Loading is skipped when getContext() gives null.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginSheetLoadContinuation(this, appContext));
        }
        updateVitalityHints();
    }

    /**
     * Applies capability flags to the login sections; it returns without effect when the view is
     * gone, so a call arriving after onDestroyView changes nothing.
     */
    public final void applyOauthVisibility(AppCapabilities caps) {
        BottomSheetLoginBinding b = this.binding;
        if (b == null) return;
        Context context = requireContext();
        LinearLayout linearLayout = b.oauthSection;
        d10.n(linearLayout, "oauthSection");
        MaterialButton materialButton = b.btnWeChatLogin;
        d10.n(materialButton, "btnWeChatLogin");
        MaterialButton materialButton2 = b.btnQqLogin;
        d10.n(materialButton2, "btnQqLogin");
        LinearLayout linearLayout2 = b.alternateLoginSection;
        d10.n(linearLayout2, "alternateLoginSection");
        TextView textView = b.tvGuestLoginLink;
        d10.n(textView, "tvGuestLoginLink");
        LinearLayout linearLayout3 = b.btnPhoneLogin;
        d10.n(linearLayout3, "btnPhoneLogin");
        LinearLayout linearLayout4 = b.btnGuestLogin;
        d10.n(linearLayout4, "btnGuestLogin");
        // The last argument asks to hide guest login when the hide_guest argument is true or the
        // textEquals check holds.
        AppUtils.applyLoginOptionVisibility(context, linearLayout, materialButton, materialButton2, linearLayout2, textView, linearLayout3, linearLayout4, caps, requireArguments().getBoolean("hide_guest", false) || StringUtils.textEquals("yingyongbao", "huawei"));
    }

    /**
     * Fills the phone and guest hints; with stored game rules, for example registeredDailyGrant 5,
     * the phone format string receives 5, otherwise the fixed texts without a number are used. The
     * rules are loaded separately for each hint.
     */
    public final void updateVitalityHints() {
        BottomSheetLoginBinding b = this.binding;
        if (b == null) return;
        Context context = requireContext();
        TextView hint = b.tvPhoneLoginHint;
        GameRules rules = GameRulesStore.loadGameRules(context);
        if (rules != null) {
            int i = rules.registeredDailyGrant;
            Object[] objArr = {Integer.valueOf(i)};
            String string = context.getString(R.string.login_sheet_phone_vitality_hint_fmt, objArr);
            d10.n(string, "getString(...)");
            hint.setText(string);
        } else {
            String string2 = context.getString(R.string.login_sheet_phone_vitality_hint);
            d10.n(string2, "getString(...)");
            hint.setText(string2);
        }
        TextView hint2 = b.tvGuestLoginHint;
        GameRules rules2 = GameRulesStore.loadGameRules(context);
        if (rules2 != null) {
            int i2 = rules2.guestLifetimeCap;
            Object[] objArr2 = {Integer.valueOf(i2)};
            String string3 = context.getString(R.string.login_sheet_guest_vitality_hint_fmt, objArr2);
            d10.n(string3, "getString(...)");
            hint2.setText(string3);
        } else {
            String string4 = context.getString(R.string.login_sheet_guest_vitality_hint);
            d10.n(string4, "getString(...)");
            hint2.setText(string4);
        }
    }

    public final void hideLoginMessage() {
        ValueAnimator valueAnimator = this.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        BottomSheetLoginBinding bottomSheetLoginBinding = this.binding;
        TextView textView = bottomSheetLoginBinding != null ? bottomSheetLoginBinding.tvLoginMessage : null;
        if (textView != null) {
            textView.setVisibility(8);
        }
    }

    /**
     * Gate for the login paths: true only when the box is ticked; an unticked box shows the
     * required-agreement message, and a missing view returns false with no message.
     */
    public final boolean isAgreementChecked() {
        BottomSheetLoginBinding binding = this.binding;
        if (binding == null) {
            return false;
        }
        if (binding.cbAgreement.isChecked()) {
            return true;
        }
        String string = getString(R.string.login_agreement_required);
        d10.n(string, "getString(...)");
        showLoginError(string);
        return false;
    }

    /**
     * Guards run in order: no request in progress, the textEquals check, the agreement, a
     * non-blank device hash, and no earlier registered login on this device, which reads the
     * completed_registered_login key that handleLoginSuccess sets. The first two fail silently;
     * the rest show their own error text.
     */
    public final void startGuestLogin() {
        if (isLoading) {
            return;
        }
        if (StringUtils.textEquals("yingyongbao", "huawei")) {
            return;
        }
        if (!isAgreementChecked()) {
            return;
        }
        Context context = requireContext();
        String deviceId = PelsaRenCore.sharedHelperSeven.getDeviceHash(context);
        if (!(deviceId == null || StringUtils.isBlank(deviceId))) {
            if (PelsaRenCore.deviceIdentityPrefs(context).getBoolean("completed_registered_login", false)) {
                String string = getString(R.string.login_guest_device_registered);
                d10.n(string, "getString(...)");
                showLoginError(string);
                return;
            }
            // Loading is switched on before the job starts, so a second tap stops at the isLoading
            // check. The job runs in the fragment's lifecycle scope, not the view's.
            setLoading(true);
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new GuestLoginJob(context, this, deviceId).run(ktCont));
            return;
        }
        String string2 = getString(R.string.login_guest_device_unavailable);
        d10.n(string2, "getString(...)");
        showLoginError(string2);
    }

    public final void startPhoneLogin() {
        if (isLoading) {
            return;
        }
        if (!isAgreementChecked()) {
            return;
        }
        Context context = requireContext();
        EntryPoint pendingAction = AppHelper.getPendingHomeAction(context);
        // Cleared before dismiss so onDismiss keeps the stored pending action, which is also
        // passed into the intent; the last boolean for createIntent is true only when the sheet
        // was opened from "companion_start".
        clearPendingOnDismiss = false;
        Intent intent = ActivityNavigator.createIntent(context, pendingAction, true, "login_sheet_phone", d10.e(requireArguments().getString("source"), "companion_start"), 8);
        startActivity(intent);
        dismiss();
    }

    /**
     * Disables all six login controls and dims them to 60% alpha while loading, then restores
     * them; the flag is stored even when the view is gone. The agreement row stays usable.
     */
    public final void setLoading(boolean loading) {
        isLoading = loading;
        BottomSheetLoginBinding b = this.binding;
        if (b == null) return;
        b.btnGuestLogin.setEnabled(!loading);
        b.btnPhoneLogin.setEnabled(!loading);
        b.btnPhoneLoginCompact.setEnabled(!loading);
        b.tvGuestLoginLink.setEnabled(!loading);
        b.btnWeChatLogin.setEnabled(!loading);
        b.btnQqLogin.setEnabled(!loading);
        b.btnGuestLogin.setAlpha(loading ? 0.6f : 1.0f);
        b.btnPhoneLogin.setAlpha(loading ? 0.6f : 1.0f);
        b.btnPhoneLoginCompact.setAlpha(loading ? 0.6f : 1.0f);
        b.tvGuestLoginLink.setAlpha(loading ? 0.6f : 1.0f);
        b.btnWeChatLogin.setAlpha(loading ? 0.6f : 1.0f);
        b.btnQqLogin.setAlpha(loading ? 0.6f : 1.0f);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        d10.o(dialog, "dialog");
        // Dismissed without logging in: drop the action queued for the home screen
        if (clearPendingOnDismiss) {
            Context ctx = getContext();
            if (ctx != null) {
                // Both the action and its set_at_ms timestamp are removed; with no context nothing
                // is removed, and super.onDismiss runs last in either case.
                ctx.getApplicationContext().getSharedPreferences("pelsaren_pending_home_action", 0).edit().remove("action").remove("set_at_ms").apply();
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * Shows the message in the error color and does nothing if the view or context is gone. Each
     * call restarts the pulse: the background jumps to the highlight color and fades to the soft
     * error color over 420 ms.
     */
    public final void showLoginError(String message) {
        BottomSheetLoginBinding b = this.binding;
        if (b == null) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        b.tvLoginMessage.setText(message);
        b.tvLoginMessage.setTextColor(ContextCompat.getColor(ctx, R.color.error));
        b.tvLoginMessage.setVisibility(0);
        ValueAnimator valueAnimator = this.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        Context context = getContext();
        if (context != null) {
            int startColor = ContextCompat.getColor(context, R.color.error_soft_highlight);
            int endColor = ContextCompat.getColor(context, R.color.error_soft);
            // A radius of 12 dp converted to pixels: density 3.0 gives 36 px.
            float cornerRadius = 12.0f * getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(cornerRadius);
            background.setColor(startColor);
            b.tvLoginMessage.setBackground(background);
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            animator.setDuration(420L);
            animator.addUpdateListener(new DrawableColorListener(background, 1));
            animator.start();
            this.pulseAnimator = animator;
        }
    }

    /**
     * Network exceptions map to the network message and anything else maps to the generic failure
     * text. Returns "" when getContext() gives null.
     */
    public static final String buildErrorMessage(LoginBottomSheet loginBottomSheet, Exception exc) {
        Context context = ((LoginBottomSheet) loginBottomSheet).getContext();
        return context == null ? "" : exc instanceof IOException ? context.getString(R.string.login_network_error) : exc instanceof UnknownHostException ? context.getString(R.string.login_network_error) : exc instanceof SocketTimeoutException ? context.getString(R.string.login_network_error) : context.getString(R.string.login_failed);
    }

    /**
     * Returns "" when the sheet has no context, for example after it is detached, instead of
     * throwing as requireContext would.
     */
    public static final String getStringOrEmpty(LoginBottomSheet loginBottomSheet, int i) {
        String string;
        Context context = ((LoginBottomSheet) loginBottomSheet).getContext();
        return (context == null || (string = context.getString(i)) == null) ? "" : string;
    }

    /**
     * The session is saved before the isAdded check, so the session, profile and registered-login
     * flag are stored even if the sheet was already removed; only the UI steps after that need it
     * to be attached.
     */
    public static final void handleLoginSuccess(LoginBottomSheet loginBottomSheet, LoginResult loginResult) {
        Context context = ((LoginBottomSheet) loginBottomSheet).getContext();
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (appContext == null) {
            return;
        }
        // The vitality preference file is wiped before the new session is saved, and
        // completed_registered_login is set afterwards, which is the key startGuestLogin checks to
        // refuse guest login.
        appContext.getApplicationContext().getSharedPreferences("pelsaren_vitality_production", 0).edit().clear().apply();
        PelsaRenCore.sessionStore.saveSession(appContext, loginResult.accessToken, loginResult.refreshToken, loginResult.userId, loginResult.expiresAt);
        PelsaRenCore.saveProfile(appContext, loginResult.profile);
        appContext.getApplicationContext().getSharedPreferences("device_identity_production", 0).edit().putBoolean("completed_registered_login", true).apply();
        // The overlay is asked to refresh its auth session only while OverlayController reports it
        // running.
        if (OverlayController.isRunning) {
            OverlayController.sendAction("com.lorlenix.pelsaren.overlay.REFRESH_AUTH_SESSION");
        }
        VitalityManager.refreshAsync(appContext, null);
        PushBootstrap.INSTANCE.onLogin(appContext);
        if (loginBottomSheet.isAdded()) {
            // Listeners on the parent fragment manager receive "login_bottom_sheet_success" with
            // an empty bundle.
            loginBottomSheet.getParentFragmentManager().setFragmentResult("login_bottom_sheet_success", Bundle.EMPTY);
            Context context2 = loginBottomSheet.getContext();
            if (context2 != null && d10.e(loginBottomSheet.requireArguments().getString("source"), "companion_start")) {
                PelsaRenCore.showToastResourceDefault(context2, R.string.login_success_companion_ready, 0, 12);
            }
            androidx.fragment.app.Fragment fragment = loginBottomSheet.getParentFragment();
            HomeFragment homeFragment = fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
            if (homeFragment != null) {
                // showStartupPrompts runs only when the parent fragment is a HomeFragment.
                homeFragment.showStartupPrompts();
            }
            // Cleared so that onDismiss keeps the pending home action after a successful login.
            loginBottomSheet.clearPendingOnDismiss = false;
            loginBottomSheet.dismiss();
        }
    }
}
