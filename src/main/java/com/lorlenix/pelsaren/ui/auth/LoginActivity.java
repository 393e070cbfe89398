/*
 * Runs the sign-in screen and offers one-click phone login, phone-and-code login, WeChat, QQ and
 * guest login. onCreate reads the launch intent to set the analytics source, the starting mode and
 * any login to resume, then wires every view and starts loading login data. Each start method
 * passes the same gates before it does any work: it does nothing while loading is true, and it
 * requires the agreement checkbox through checkAgreement. Requests made at launch are held in
 * pendingPhoneLogin and pendingOauthProvider. They run once one-click availability or the server's
 * OAuth capabilities are known. The static helpers at the end take the activity as a parameter;
 * the two success handlers store the session and finish in navigateAfterLogin or the onboarding
 * screen.
 */
package com.lorlenix.pelsaren.ui.auth;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityLoginBinding;
import com.lorlenix.pelsaren.push.PushBootstrap;
import com.lorlenix.pelsaren.ui.AppFontActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import app.pelsaren.AccountSnapshot;
import app.pelsaren.ActivityNavigator;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AgreementLinkSpan;
import app.pelsaren.AnalyticsProps;
import app.pelsaren.AnalyticsSource;
import app.pelsaren.ApiEndpointFactory;
import app.pelsaren.AppCapabilities;
import app.pelsaren.AppUtils;
import app.pelsaren.AuthApi;
import app.pelsaren.AuthClickListener;
import app.pelsaren.BackPressCallback;
import app.pelsaren.BubbleViews;
import app.pelsaren.CachedCapabilities;
import app.pelsaren.CharacterIds;
import app.pelsaren.CheckChangeListener;
import app.pelsaren.CodeCountdownTimer;
import app.pelsaren.DispatchTask2;
import app.pelsaren.DrawableColorListener;
import app.pelsaren.ExceptionReporter;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.GuestLoginJob2;
import app.pelsaren.GuestLoginResult;
import app.pelsaren.KotlinSupport;
import app.pelsaren.LazyValue;
import app.pelsaren.LoginCallback;
import app.pelsaren.LoginClickListener;
import app.pelsaren.LoginFieldWatcher;
import app.pelsaren.LoginFlowCoroutine;
import app.pelsaren.LoginMethod;
import app.pelsaren.LoginResult;
import app.pelsaren.OneClickLoginManager;
import app.pelsaren.OneClickResult;
import app.pelsaren.OneClickTokenListener;
import app.pelsaren.OverlayController;
import app.pelsaren.QqAuth;
import app.pelsaren.StateHolder2;
import app.pelsaren.StringUtils;
import app.pelsaren.StringHelper;
import app.pelsaren.ToolbarController;
import app.pelsaren.ValueHolder;
import app.pelsaren.ValuePair;
import app.pelsaren.VitalityManager;
import app.pelsaren.WeChatAuth;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginActivity extends AppFontActivity {
    public static final ActivityNavigator NAVIGATOR = new ActivityNavigator(1, 0);
    /**
     * Refers to the very same ActivityNavigator instance as NAVIGATOR.
     */
    public static final ActivityNavigator EMPTY_INT_RANGE = NAVIGATOR;
    /**
     * Built from ApiEndpointFactory.INSTANCE; getRepository casts its value to AuthApi, so the
     * value must be an AuthApi.
     */
    public final LazyValue viewModel;
    /**
     * Assigned in onCreate; every later read checks it for null and throws, so no method touching
     * views may run before onCreate inflates the layout.
     */
    public ActivityLoginBinding binding;
    /**
     * Current screen mode: switchMethod sets it and showMessage reads it to pick the message view.
     */
    public LoginMethod loginMethod;
    /**
     * True while a login request runs; written only through setLoading so the controls stay in
     * step, and tested first by each start method so a second tap is ignored.
     */
    public boolean loading;
    /**
     * Set by startCodeCountdown; setLoading keeps btnSendCode disabled while it is true, even when
     * loading is false.
     */
    public boolean codeCooldown;
    /**
     * Raised first in onDestroy; resumeOneClickIfPending checks it so a late resume cannot start
     * one-click login on a finished screen.
     */
    public boolean destroyed;
    /**
     * isOneClickAvailable needs both this and oneClickEnabled to be true, plus a non-null SDK
     * helper.
     */
    public boolean oneClickAvailable;
    public boolean oneClickEnabled;
    /**
     * Written by applyOauthCapabilities from the server result; updateOauthButtons uses them
     * directly when at least one is true.
     */
    public boolean wechatAvailable;
    public boolean qqAvailable;
    /**
     * At most one countdown is kept: startCodeCountdown cancels the previous timer and onDestroy
     * cancels the last one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Color fade of the current error background; showMessage cancels the old one before storing a
     * new one, and clearMessages and onDestroy cancel it.
     */
    public ValueAnimator messageAnimator;
    /**
     * Set only for a start_phone_login launch; consumed once by resumeOneClickIfPending.
     */
    public boolean pendingPhoneLogin;
    /**
     * Provider from the start_oauth_provider extra, such as "wechat" or "qq";
     * applyOauthCapabilities starts the matching login and then clears it.
     */
    public String pendingOauthProvider;
    /**
     * Login flow coroutine started in onCreate; any older job is cancelled before a new one is
     * stored here, and onDestroy cancels it.
     */
    public kotlinx.coroutines.Job authJob;

    /**
     * Starts in method selection; the API object is only requested through viewModel when
     * getRepository reads it.
     */
    public LoginActivity() {
        this.loginMethod = LoginMethod.METHOD_SELECTION;
        this.viewModel = new LazyValue(ApiEndpointFactory.INSTANCE);
    }

    /**
     * Builds the screen in a fixed order: binding, analytics, listeners, agreement links, upgrade
     * or gate layout, starting mode, and finally login data or the one-click flow. The starting
     * mode must come before the one-click branch, because resumeOneClickIfPending relies on
     * pendingPhoneLogin having been set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored before anything else because every later step reads this.binding.
        ActivityLoginBinding inflated = ActivityLoginBinding.inflate(this.getLayoutInflater());
        KotlinSupport.checkExpressionValueNotNull(inflated, "inflate(...)");
        this.binding = inflated;
        this.setContentView(inflated.getRoot());
        PelsaRenCore analytics = PelsaRenCore.analyticsAnchor;
        // The source is resolved in priority order: first a non-blank trimmed extra passed through
        // truncate with 32, then "guest_upgrade" for an upgrade flow, then "drawer_gate" or
        // "standalone" depending on home_gate. For example, an extra of "  banner " gives
        // "banner". With no extra, no upgrade and home_gate true, the source is "drawer_gate".
        String rawSource = this.getIntent().getStringExtra("analytics_source");
        String trimmedSource;
        if (rawSource != null) {
            trimmedSource = StringUtils.trim(rawSource).toString();
        } else {
            trimmedSource = null;
        }

        String source = trimmedSource;
        // A null extra becomes empty, so the length test below treats a missing extra and a blank
        // one alike.
        if (trimmedSource == null) {
            source = "";
        }

        if (source.length() > 0) {
            source = StringHelper.truncate(32, source);
        } else if (this.isUpgradeFlow()) {
            source = "guest_upgrade";
        } else {
            source = this.getIntent().getBooleanExtra("home_gate", false) ? "drawer_gate" : "standalone";
        }
        // The view event fills only the resolved source in AnalyticsProps; every other field is
        // null.
        PelsaRenCore.sendAnalyticsEvent(analytics, this, AnalyticsSource.ACQUISITION, "login_view",
                new AnalyticsProps(null, null, null, null, null, null, null, null, StringHelper.truncate(32, source), null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, -257, 4194303), null, 16);
        // A blank base URL after trimming and removing trailing slashes only shows a warning;
        // setup continues anyway.
        if (StringUtils.isBlank(StringUtils.trimEnd(StringUtils.trim("https://api.backend.example").toString(), '/'))) {
            String backendMissing = this.getString(R.string.login_backend_missing);
            KotlinSupport.checkExpressionValueNotNull(backendMissing, "getString(...)");
            this.showMessage(backendMissing, false);
        }

        // Each binding read is null-checked and throws when unset; after the assignment above
        // these checks cannot fail here.
        ActivityLoginBinding views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        TextView phoneInput = views.etPhone;
        KotlinSupport.checkExpressionValueNotNull(phoneInput, "etPhone");
        phoneInput.addTextChangedListener(new LoginFieldWatcher(this, 0));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        TextView codeInput = views.etCode;
        KotlinSupport.checkExpressionValueNotNull(codeInput, "etCode");
        codeInput.addTextChangedListener(new LoginFieldWatcher(this, 1));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.cbAgreement.setOnCheckedChangeListener(new CheckChangeListener(1, this));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.agreementRow.setOnClickListener(new LoginClickListener(this, 1));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnSendCode.setOnClickListener(new LoginClickListener(this, 2));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnLogin.setOnClickListener(new LoginClickListener(this, 3));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnPhoneLogin.setOnClickListener(new LoginClickListener(this, 4));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnPhoneLoginCompact.setOnClickListener(new LoginClickListener(this, 5));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnWeChatLogin.setOnClickListener(new LoginClickListener(this, 6));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnQqLogin.setOnClickListener(new LoginClickListener(this, 7));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.btnGuestLogin.setOnClickListener(new LoginClickListener(this, 8));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.tvGuestLoginLink.setOnClickListener(new LoginClickListener(this, 9));
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.tvOtherLoginMethods.setOnClickListener(new LoginClickListener(this, 0));
        // The agreement sentence gets two clickable spans, one for the user agreement title and
        // one for the privacy policy title. When a title does not occur in the sentence, indexOf
        // returns -1 and that span is simply skipped, leaving the text plain.
        String agreementText = this.getString(R.string.account_user_agreement);
        KotlinSupport.checkExpressionValueNotNull(agreementText, "getString(...)");
        String privacyText = this.getString(R.string.account_privacy_policy);
        KotlinSupport.checkExpressionValueNotNull(privacyText, "getString(...)");
        String agreementSummary = this.getString(R.string.login_agreement_checkbox);
        KotlinSupport.checkExpressionValueNotNull(agreementSummary, "getString(...)");
        SpannableString spannable = new SpannableString(agreementSummary);
        LoginCallback userAgreementSpan = new LoginCallback(this, 1);
        int userAgreementStart = StringUtils.indexOf(agreementSummary, agreementText, 0, false, 6);
        if (userAgreementStart >= 0) {
            // Example: a 6-character title found at index 10 spans 10 to 16, end exclusive. Flag
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join the
            // link.
            int userAgreementEnd = userAgreementStart + agreementText.length();
            spannable.setSpan(new AgreementLinkSpan(userAgreementSpan, 0, this), userAgreementStart, userAgreementEnd, 33);
        }

        LoginCallback privacyPolicySpan = new LoginCallback(this, 2);
        int privacyPolicyStart = StringUtils.indexOf(agreementSummary, privacyText, 0, false, 6);
        if (privacyPolicyStart >= 0) {
            int privacyPolicyEnd = privacyText.length() + privacyPolicyStart;
            spannable.setSpan(new AgreementLinkSpan(privacyPolicySpan, 0, this), privacyPolicyStart, privacyPolicyEnd, 33);
        }

        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        TextView agreementHint = views.tvAgreementHint;
        agreementHint.setText(spannable);
        // LinkMovementMethod is needed for the spans to receive taps; the transparent highlight
        // removes the tint shown while a link is pressed.
        agreementHint.setMovementMethod(LinkMovementMethod.getInstance());
        agreementHint.setHighlightColor(ContextCompat.getColor((Context)this, android.R.color.transparent));
        // Upgrade layout: it changes the title and subtitle, hides the guest options and the
        // other-methods link, pre-checks the agreement, and shows a toolbar with back navigation.
        if (this.isUpgradeFlow()) {
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.tvLoginTitle.setText((CharSequence)this.getString(R.string.login_upgrade_title));
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.tvLoginSubtitle.setText((CharSequence)this.getString(R.string.login_upgrade_subtitle));
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.btnGuestLogin.setVisibility(8);
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.tvGuestLoginLink.setVisibility(8);
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.tvOtherLoginMethods.setVisibility(8);
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.cbAgreement.setChecked(true);
            String upgradeTitle = this.getString(R.string.login_upgrade_title);
            KotlinSupport.checkExpressionValueNotNull(upgradeTitle, "getString(...)");
            this.setupToolbar(upgradeTitle);
        }

        // A home-gate launch that is not an upgrade also gets the toolbar. An upgrade flow already
        // called setupToolbar above, so it is never called twice here.
        if (this.getIntent().getBooleanExtra("home_gate", false)) {
            if (!this.isUpgradeFlow()) {
                String gateTitle = this.getString(R.string.login_upgrade_title);
                KotlinSupport.checkExpressionValueNotNull(gateTitle, "getString(...)");
                this.setupToolbar(gateTitle);
            }
        }

        // Draws the OAuth options from the cache or the defaults before any fresh capabilities
        // arrive.
        this.updateOauthButtons();
        // A direct phone-login launch pre-checks the agreement, because startOneClickLogin refuses
        // to run otherwise. It also marks one-click as pending so it can start once availability
        // is known.
        if (this.getIntent().getBooleanExtra("start_phone_login", false)) {
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.cbAgreement.setChecked(true);
            this.pendingPhoneLogin = true;
            this.switchMethod(LoginMethod.PHONE_LOGIN);
        } else {
            // An OAuth launch also pre-checks the agreement and keeps the provider until
            // applyOauthCapabilities receives the capabilities; the screen itself stays in method
            // selection.
            String startOauthProvider = this.getIntent().getStringExtra("start_oauth_provider");
            if (startOauthProvider != null && !StringUtils.isBlank(startOauthProvider)) {
                views = this.binding;
                if (views == null) {
                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                views.cbAgreement.setChecked(true);
                this.pendingOauthProvider = this.getIntent().getStringExtra("start_oauth_provider");
                this.switchMethod(LoginMethod.METHOD_SELECTION);
            } else {
                this.switchMethod(LoginMethod.METHOD_SELECTION);
            }
        }

        this.updateButtonsEnabled();
        OneClickLoginManager oneClickManager = OneClickLoginManager.INSTANCE;
        // isOneClickAvailable tests this same fixed string, so when it is blank one-click login
        // can never be offered. In that case only login data is loaded, and a pending phone
        // request is settled at once. Otherwise the one-click environment is preloaded and the
        // login flow coroutine starts, replacing any job still held in authJob.
        if (StringUtils.isBlank("HsFzDqZZErJXkjw9ZRisTDHhuwGqHDzcZl8cUnY1PRP5URWWY3924fdZWjABDEmxebwJk0Cqz6RpTXaA8P6teMsfl/9alxF5U1eSMdDKsNYR1UVJ4gSCxsH3EyMMyERdSnD/PwhaskhxnoRW5hq2xFb4iw8mIIAANO1k2IGfY3xPYtS4qRbE3sChlBkrBaPV803/64Y900C3ubjsSSF3QFmIp//x0zdG0nOXU9izvEaPHf8VvrWv4JWmeg6BxzfggSq3Rk61LYwwdfgtt/f2dKXmmTc54n6pY685C1efplhti3Co3WhCWw==")) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> app.pelsaren.LoginDataCoroutineKt.loadLoginData(this, ktCont));
            this.resumeOneClickIfPending();
        } else {
            oneClickManager.preloadEnv((Context)this);
            kotlinx.coroutines.Job previousJob = this.authJob;
            if (previousJob != null) {
                previousJob.cancel((java.util.concurrent.CancellationException) null);
            }

            this.authJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new LoginFlowCoroutine(this).run(ktScope, ktCont));
        }

        BubbleViews.attach(this, null);
    }

    /**
     * Stops everything that could call back into this screen. destroyed is raised first; then the
     * countdown, the flow job and the message fade are stopped. The shared launched flag is reset
     * so a later screen can start one-click again. Then the SDK page is quit, and the static
     * WeChat and QQ pending holders are emptied, so no callback from this screen stays stored
     * there.
     */
    @Override
    public final void onDestroy() {
        this.destroyed = true;
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

        kotlinx.coroutines.Job job = this.authJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }

        ValueAnimator animator = this.messageAnimator;
        if (animator != null) {
            animator.cancel();
        }

        AtomicBoolean launched = OneClickLoginManager.launched;

        launched.set(false);
        PhoneNumberAuthHelper authHelper = OneClickLoginManager.authHelper;
        if (authHelper != null) {
            OneClickLoginManager.quitLoginQuietly(authHelper);
        }

        WeChatAuth.pendingCallback.set(null);
        QqAuth.pendingListener.set(null);
        super.onDestroy();
    }

    /**
     * QqAuth receives every activity result, whatever the request code, and is given the raw codes
     * to sort out itself.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqAuth.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the app bar with the given title and moves the content down by
     * login_content_padding_top_with_toolbar. It also installs up navigation and a back-press
     * callback. Each call registers another back callback; onCreate calls it at most once per
     * launch.
     */
    public final void setupToolbar(String title) {
        ActivityLoginBinding views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.appBarLayout.setVisibility(0);
        views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.toolbarTitle.setText((CharSequence)title);
        views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        View loginContent = views.loginContent;

        int paddingLeft = loginContent.getPaddingLeft();
        int paddingTop = this.getResources().getDimensionPixelSize(R.dimen.login_content_padding_top_with_toolbar);
        views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        int paddingRight = views.loginContent.getPaddingRight();
        views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        // The left, right and bottom padding are read back from the same view, so only the top
        // changes.
        loginContent.setPadding(paddingLeft, paddingTop, paddingRight, views.loginContent.getPaddingBottom());
        views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        this.setSupportActionBar(views.toolbar);
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ActivityUtilsKt.bind(this, this);
        views = this.binding;

        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        views.toolbar.setNavigationOnClickListener(new LoginClickListener(this, 10));
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 4));
    }

    /**
     * Records the mode, then toggles sections by ordinal. Ordinal 0 shows the agreement row and
     * the method-selection section and hides the phone section. Ordinal 1 does the reverse; for an
     * upgrade or start_phone_login launch it also hides the other-methods link. Any other ordinal
     * only records the mode. The buttons are refreshed in every case.
     */
    public final void switchMethod(LoginMethod method) {
        this.loginMethod = method;
        int ordinal = method.ordinal();

        ActivityLoginBinding views;
        if (ordinal != 0) {
            if (ordinal == 1) {
                views = this.binding;
                if (views == null) {
                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                views.agreementRow.setVisibility(8);
                views = this.binding;
                if (views == null) {
                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                views.methodSelectionSection.setVisibility(8);
                views = this.binding;
                if (views == null) {
                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                views.phoneLoginSection.setVisibility(0);
                if (this.isUpgradeFlow() || this.getIntent().getBooleanExtra("start_phone_login", false)) {
                    views = this.binding;
                    if (views == null) {
                        KotlinSupport.throwUninitializedProperty("binding");
                        throw null;
                    }

                    views.tvOtherLoginMethods.setVisibility(8);
                }
            }
        } else {
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.agreementRow.setVisibility(0);
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.methodSelectionSection.setVisibility(0);
            views = this.binding;
            if (views == null) {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            views.phoneLoginSection.setVisibility(8);
        }

        this.updateButtonsEnabled();
    }

    /**
     * Shows an error in the message view of the current mode: the phone section's view in phone
     * login, the main view otherwise. A fresh rounded GradientDrawable fades from
     * error_soft_highlight to error_soft over 420 ms. Any earlier fade is cancelled first, so an
     * older animation cannot keep running alongside the new one.
     */
    public final void showMessage(String message, boolean focusCode) {
        TextView messageView;
        if (this.loginMethod == LoginMethod.PHONE_LOGIN) {
            ActivityLoginBinding views = this.binding;
            if (views != null) {
                messageView = views.tvPhoneLoginMessage;
            } else {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            ActivityLoginBinding views = this.binding;
            if (views != null) {
                messageView = views.tvLoginMessage;
            } else {
                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }
        }

        KotlinSupport.checkNotNull(messageView);
        messageView.setText((CharSequence)message);
        messageView.setTextColor(ContextCompat.getColor((Context)this, R.color.error));
        messageView.setVisibility(0);
        ValueAnimator previousAnimator = this.messageAnimator;
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }

        Object originalColor = ContextCompat.getColor((Context)this, R.color.error_soft_highlight);
        Object settledColor = ContextCompat.getColor((Context)this, R.color.error_soft);
        // 12 dp in pixels; at a density of 3.0 the radius is 36 px.
        float cornerRadius = this.getResources().getDisplayMetrics().density * 12.0F;
        GradientDrawable messageBackground = new GradientDrawable();
        messageBackground.setCornerRadius(cornerRadius);
        messageBackground.setColor(((Number)originalColor).intValue());
        messageView.setBackground((Drawable)messageBackground);
        // ArgbEvaluator blends the two packed color ints channel by channel; ofObject takes them
        // as Objects, which is why the colors are held boxed.
        Object[] colors = new Object[]{originalColor, settledColor};
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colors);
        animator.setDuration(420L);
        animator.addUpdateListener(new DrawableColorListener(messageBackground, 0));
        animator.start();
        this.messageAnimator = animator;
        // The focus request is honored only in phone login mode. selectAll lets the user overwrite
        // a wrong code by typing; in other modes focusCode has no effect.
        if (focusCode) {
            if (this.loginMethod == LoginMethod.PHONE_LOGIN) {
                ActivityLoginBinding views = this.binding;
                if (views == null) {
                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                views.etCode.requestFocus();
                views = this.binding;
                if (views == null) {
                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                views.etCode.selectAll();
            }
        }
    }

    /**
     * Decides which sign-in options to show. If either provider flag is true, both flags are used
     * as they are. If both are false, it uses AuthApi's cached capabilities, but only when the
     * cache belongs to the same normalized base URL and is still fresh. Otherwise it falls back to
     * both providers enabled. The last argument of applyLoginOptions ORs the upgrade state, the
     * open_membership_after_login extra and a comparison of two fixed strings.
     */
    public final void updateOauthButtons() {
        String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.backend.example").toString(), '/');
        boolean wechat = this.wechatAvailable;
        AppCapabilities capabilities;
        if (!wechat && !this.qqAvailable) {
            String normalizedUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
            if (!StringUtils.isBlank(normalizedUrl)) {
                app.pelsaren.Pair cached = AuthApi.cachedConfig;
                if (cached != null && KotlinSupport.areEqual(cached.first, normalizedUrl)) {
                    long now = System.currentTimeMillis();
                    CachedCapabilities entry = (CachedCapabilities) cached.second;
                    // Cached capabilities are reused for five minutes
                    if (now - entry.fetchedAtMs <= 300000L) {
                        capabilities = entry.capabilities;
                    } else {
                        capabilities = null;
                    }
                } else {
                    capabilities = null;
                }
            } else {
                capabilities = null;
            }

            // When there are no flags and no fresh cache, both providers are assumed enabled.
            if (capabilities == null) {
                capabilities = new AppCapabilities(true, true, 9);
            }
        } else {
            capabilities = new AppCapabilities(wechat, this.qqAvailable, 9);
        }

        ActivityLoginBinding views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        LinearLayout oauthSection = views.oauthSection;
        KotlinSupport.checkExpressionValueNotNull(oauthSection, "oauthSection");
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        MaterialButton weChatButton = views.btnWeChatLogin;
        KotlinSupport.checkExpressionValueNotNull(weChatButton, "btnWeChatLogin");
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        MaterialButton qqButton = views.btnQqLogin;
        KotlinSupport.checkExpressionValueNotNull(qqButton, "btnQqLogin");
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        LinearLayout alternateLoginSection = views.alternateLoginSection;
        KotlinSupport.checkExpressionValueNotNull(alternateLoginSection, "alternateLoginSection");
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        TextView guestLoginLink = views.tvGuestLoginLink;
        KotlinSupport.checkExpressionValueNotNull(guestLoginLink, "tvGuestLoginLink");
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        MaterialButton phoneLoginButton = views.btnPhoneLogin;
        KotlinSupport.checkExpressionValueNotNull(phoneLoginButton, "btnPhoneLogin");
        views = this.binding;
        if (views == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }

        MaterialButton guestLoginButton = views.btnGuestLogin;
        KotlinSupport.checkExpressionValueNotNull(guestLoginButton, "btnGuestLogin");
        AppUtils.applyLoginOptions(this, oauthSection, weChatButton, qqButton, alternateLoginSection, guestLoginLink, phoneLoginButton,
                guestLoginButton, capabilities,
                isUpgradeFlow() || getIntent().getBooleanExtra("open_membership_after_login", false)
                || StringUtils.textEquals("yingyongbao", "huawei"));
    }

    /**
     * Ties every login entry button to !loading. The send-code button, the input fields and the
     * other-methods link are handled in setLoading instead.
     */
    public final void updateButtonsEnabled() {
        ActivityLoginBinding binding;

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.btnPhoneLogin.setEnabled(!loading);

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.btnGuestLogin.setEnabled(!loading);

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.btnPhoneLoginCompact.setEnabled(!loading);

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.tvGuestLoginLink.setEnabled(!loading);

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.btnWeChatLogin.setEnabled(!loading);

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.btnQqLogin.setEnabled(!loading);

        binding = this.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        binding.btnLogin.setEnabled(!loading);
    }

    /**
     * True for an explicit guest_upgrade launch or whenever PelsaRenCore.isGuest reports a guest,
     * even without the extra.
     */
    public final boolean isUpgradeFlow() {
        return this.getIntent().getBooleanExtra("guest_upgrade", false) || PelsaRenCore.isGuest((Context)this);
    }

    /**
     * When the box is unchecked, shows login_agreement_required and returns false; each start
     * method calls it before doing any work.
     */
    public final boolean checkAgreement() {
        ActivityLoginBinding views = this.binding;
        if (views != null) {
            if (!views.cbAgreement.isChecked()) {
                String agreementRequired = this.getString(R.string.login_agreement_required);
                KotlinSupport.checkExpressionValueNotNull(agreementRequired, "getString(...)");
                this.showMessage(agreementRequired, false);
                return false;
            }

            return true;
        } else {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * Runs one-click phone-number login through PhoneNumberAuthHelper. The guards come in order:
     * not loading, no launch in progress, agreement checked, one-click available. When one-click
     * is unavailable, it switches to phone login and shows a toast instead. Once loading is on,
     * setup failures go to onFailure with a reason: "sdk_unavailable" when the SDK cannot start or
     * has no helper, and "busy" when another launch has won.
     */
    public final void startOneClickLogin() {
        if (!loading) {
            AtomicBoolean launched = OneClickLoginManager.launched;
            // This get() only skips the work early; the compareAndSet below is what lets just one
            // caller launch.
            if (!launched.get()) {
                if (!this.checkAgreement()) {
                    return;
                }

                if (!this.isOneClickAvailable()) {
                    Number unavailableMessage = R.string.login_oneclick_unavailable;
                    this.switchMethod(LoginMethod.PHONE_LOGIN);
                    if (unavailableMessage != null) {
                        PelsaRenCore.showToast((Context)this, unavailableMessage.intValue(), 0, 8);
                    }

                    return;
                }

                this.clearMessages();
                // The click is counted only after all guards pass, so refused taps are not
                // recorded.
                PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, this, AnalyticsSource.ACQUISITION, "oneclick_click", null, null, 24);
                this.setLoading(true);
                LoginCallback onSuccess = new LoginCallback(this, 0);
                StateHolder2 onFailure = new StateHolder2(this, 0);
                if (!OneClickLoginManager.initSdk((Context)this)) {
                    onFailure.invoke(new OneClickResult(null, "sdk_unavailable", false));
                } else {
                    PhoneNumberAuthHelper helper = OneClickLoginManager.authHelper;
                    if (helper == null) {
                        onFailure.invoke(new OneClickResult(null, "sdk_unavailable", false));
                    } else if (!launched.compareAndSet(false, true)) {
                        onFailure.invoke(new OneClickResult(null, "busy", false));
                    } else {
                        OneClickLoginManager.quitLoginQuietly(helper);
                        // The timeout task is created first and stored in timeoutHolder. The task,
                        // the token listener and the UI click listener then share one finished
                        // flag, one holder and the same onFailure.
                        AtomicBoolean finished = new AtomicBoolean(false);
                        ValueHolder timeoutHolder = new ValueHolder();
                        DispatchTask2 timeoutTask = new DispatchTask2(finished, timeoutHolder, helper, onFailure, 8000);
                        timeoutHolder.value = timeoutTask;
                        OneClickTokenListener authListener = new OneClickTokenListener(timeoutHolder, onSuccess, finished, helper, onFailure, 8000);
                        AuthClickListener uiClickListener = new AuthClickListener(finished, timeoutHolder, helper, onFailure, 8000);
                        helper.setAuthListener(authListener);
                        helper.setUIClickListener(uiClickListener);
                        helper.setAuthPageUseDayLight(true);
                        helper.expandAuthPageCheckedScope(true);
                        // -1 is 0xFFFFFFFF, opaque white. If the drawable cannot be loaded, the
                        // SDK gets the resource name as a path instead.
                        AuthUIConfig.Builder builder = (new AuthUIConfig.Builder()).setNavText(this.getString(R.string.login_oneclick)).setLogBtnText(this.getString(R.string.login_oneclick)).setLogBtnTextColor(-1);
                        Drawable buttonBackground = ContextCompat.getDrawable((Context)this, R.drawable.oneclick_login_btn_bg);
                        if (buttonBackground != null) {
                            builder.setLogBtnBackgroundDrawable(buttonBackground);
                        } else {
                            builder.setLogBtnBackgroundPath("oneclick_login_btn_bg");
                        }

                        helper.setAuthUIConfig(builder.create());
                        Handler mainHandler = OneClickLoginManager.mainHandler;
                        Object launchTimeout = timeoutHolder.value;

                        // 8000 + 2000 = 10000 ms after posting. The task is posted before
                        // getLoginToken is called, so it is already queued when the request
                        // starts.
                        if (launchTimeout != null) {
                            // SDK timeout plus a two-second grace period
                            mainHandler.postDelayed((Runnable) launchTimeout, 8000 + 2000L);
                            helper.getLoginToken((Context)this, 8000);
                        } else {
                            KotlinSupport.throwUninitializedProperty("launchTimeoutRunnable");
                            throw null;
                        }
                    }
                }
            }
        }
    }

    /**
     * One-click is available only when both flags are true, the fixed string is not blank and
     * OneClickLoginManager holds a helper. If either flag is false, the method returns false at
     * once.
     */
    public final boolean isOneClickAvailable() {
        if (this.oneClickEnabled && this.oneClickAvailable) {
            return !StringUtils.isBlank("HsFzDqZZErJXkjw9ZRisTDHhuwGqHDzcZl8cUnY1PRP5URWWY3924fdZWjABDEmxebwJk0Cqz6RpTXaA8P6teMsfl/9alxF5U1eSMdDKsNYR1UVJ4gSCxsH3EyMMyERdSnD/PwhaskhxnoRW5hq2xFb4iw8mIIAANO1k2IGfY3xPYtS4qRbE3sChlBkrBaPV803/64Y900C3ubjsSSF3QFmIp//x0zdG0nOXU9izvEaPHf8VvrWv4JWmeg6BxzfggSq3Rk61LYwwdfgtt/f2dKXmmTc54n6pY685C1efplhti3Co3WhCWw==")
                    && null != OneClickLoginManager.authHelper;
        } else {
            return false;
        }
    }

    /**
     * After the loading and agreement gates, shows login_wechat_install_required when WeChat is
     * missing. Otherwise it hands off to WeChatAuth.login with a StateHolder2 callback.
     */
    public final void startWechatLogin() {
        if (!loading) {
            if (!checkAgreement()) {
                return;
            }

            clearMessages();
            if (!WeChatAuth.isWeChatInstalled((Context)this)) {
                String installRequired = this.getString(R.string.login_wechat_install_required);
                KotlinSupport.checkExpressionValueNotNull(installRequired, "getString(...)");
                this.showMessage(installRequired, false);
                return;
            }

            WeChatAuth.login((Context)this, new StateHolder2(this, 2));
        }
    }

    /**
     * Same sequence as startWechatLogin, but with the QQ install check and QqAuth.login.
     */
    public final void startQqLogin() {
        if (!loading) {
            if (!this.checkAgreement()) {
                return;
            }

            this.clearMessages();
            if (!QqAuth.isQqInstalled((Context)this)) {
                String installRequired = this.getString(R.string.login_qq_install_required);
                KotlinSupport.checkExpressionValueNotNull(installRequired, "getString(...)");
                this.showMessage(installRequired, false);
                return;
            }

            QqAuth.login(this, new StateHolder2(this, 1));
        }
    }

    /**
     * Guest login needs a non-blank device hash, and shows login_guest_device_unavailable without
     * one. The device prefs are then checked for completed_registered_login, the key that
     * onRegisterLoginSuccess writes. If it is set, guest login is refused with
     * login_guest_device_registered. Otherwise loading is turned on and GuestLoginJob2 runs with
     * the hash.
     */
    public final void startGuestLogin() {
        if (!this.loading) {
            if (StringUtils.textEquals("yingyongbao", "huawei")) {
                return;
            }

            if (!this.checkAgreement()) {
                return;
            }

            String deviceHash = PelsaRenCore.sharedHelperSeven.getDeviceHash(this);
            if (deviceHash != null && !StringUtils.isBlank(deviceHash)) {
                if (PelsaRenCore.deviceIdentityPrefs(this).getBoolean("completed_registered_login", false)) {
                    String guestDeviceRegistered = this.getString(R.string.login_guest_device_registered);
                    KotlinSupport.checkExpressionValueNotNull(guestDeviceRegistered, "getString(...)");
                    this.showMessage(guestDeviceRegistered, false);
                    return;
                }

                this.clearMessages();
                this.setLoading(true);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new GuestLoginJob2(this, deviceHash).run(ktCont));
                return;
            }

            String guestDeviceUnavailable = this.getString(R.string.login_guest_device_unavailable);
            KotlinSupport.checkExpressionValueNotNull(guestDeviceUnavailable, "getString(...)");
            this.showMessage(guestDeviceUnavailable, false);
        }
    }

    /**
     * Stores the flag and updates the inputs from it. The send-code button needs both conditions:
     * with loading false but codeCooldown true, it stays disabled. The submit text switches
     * between login_submitting and login_submit, and updateButtonsEnabled then updates the
     * remaining buttons.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        ActivityLoginBinding views = this.binding;
        if (views != null) {
            views.btnSendCode.setEnabled(!loading && !this.codeCooldown);
            views = this.binding;
            if (views != null) {
                views.etPhone.setEnabled(!loading);
                views = this.binding;
                if (views != null) {
                    views.etCode.setEnabled(!loading);
                    views = this.binding;
                    if (views != null) {
                        views.tvOtherLoginMethods.setEnabled(!loading);
                        views = this.binding;
                        if (views != null) {
                            views.btnLogin.setText(loading ? this.getString(R.string.login_submitting) : this.getString(R.string.login_submit));
                            this.updateButtonsEnabled();
                            return;
                        }

                        KotlinSupport.throwUninitializedProperty("binding");
                        throw null;
                    }

                    KotlinSupport.throwUninitializedProperty("binding");
                    throw null;
                }

                KotlinSupport.throwUninitializedProperty("binding");
                throw null;
            }

            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        } else {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * Hides both message views whatever the mode, after stopping the fade so it no longer updates
     * a hidden background.
     */
    public final void clearMessages() {
        ValueAnimator animator = this.messageAnimator;
        if (animator != null) {
            animator.cancel();
        }

        ActivityLoginBinding views = this.binding;
        if (views != null) {
            views.tvLoginMessage.setVisibility(8);
            views = this.binding;
            if (views != null) {
                views.tvPhoneLoginMessage.setVisibility(8);
                return;
            }

            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        } else {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * Runs once: pendingPhoneLogin is cleared before availability is tested. When one-click is
     * unavailable, it is not retried, and the user stays in the phone mode that onCreate selected.
     */
    public final void resumeOneClickIfPending() {
        if (this.pendingPhoneLogin) {
            if (!this.destroyed) {
                this.pendingPhoneLogin = false;
                if (this.isOneClickAvailable()) {
                    this.startOneClickLogin();
                }

            }
        }
    }

    /**
     * Picks one destination, and the first match wins. Character checkout in
     * WardrobeOrdersActivity comes first when a product id resolves, then MembershipActivity, then
     * simply finishing for a home-gate launch, and otherwise MainActivity. Checkout and membership
     * both need a valid session that is not a guest one. For example, after a guest login with
     * character_purchase_product_id set, productId stays null and membership is off, so the gate
     * or main branch decides.
     */
    public final void navigateAfterLogin() {
        boolean isLoggedIn = PelsaRenCore.hasValidSession(this) && !PelsaRenCore.isGuest((Context)this);
        boolean openMembershipAfterLogin = this.getIntent().getBooleanExtra("open_membership_after_login", false) && isLoggedIn;

        String requestedProductId = this.getIntent().getStringExtra("character_purchase_product_id");
        String productId;
        if (isLoggedIn) {
            productId = CharacterIds.productIdFor(requestedProductId);
        } else {
            productId = null;
        }

        // This toast appears for any destination, before the branch below.
        if (this.getIntent().getBooleanExtra("show_companion_ready_message", false)) {
            PelsaRenCore.showToast((Context)this, R.string.login_success_companion_ready, 0, 12);
        }

        if (productId != null) {
            Intent checkoutIntent = new Intent((Context)this, WardrobeOrdersActivity.class).putExtra("product_id", productId);
            KotlinSupport.checkExpressionValueNotNull(checkoutIntent, "putExtra(...)");
            // Each branch calls finish() after starting its target, so this screen does not remain
            // behind it.
            this.startActivity(checkoutIntent.putExtra("checkout_origin", "login_return"));
            this.finish();
        } else if (openMembershipAfterLogin) {
            this.startActivity(new Intent((Context)this, MembershipActivity.class));
            this.finish();
        } else if (this.getIntent().getBooleanExtra("home_gate", false)) {
            this.finish();
        } else {
            Intent mainIntent = new Intent((Context)this, MainActivity.class);
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 |
            // 0x8000). MainActivity therefore starts in a fresh task, and Back cannot return to
            // login.
            mainIntent.addFlags(268468224);
            this.startActivity(mainIntent);
            this.finish();
        }
    }

    /**
     * Casts the viewModel value to AuthApi; if the value is anything else, a ClassCastException
     * follows.
     */
    public static final AuthApi getRepository(LoginActivity activity) {
        return (AuthApi)activity.viewModel.getValue();
    }

    /**
     * Accepts exactly 11 ASCII digits. ':' is the character right after '9', so the test rejects
     * anything outside '0' to '9'. Example: "12345678901" passes, while "1234567890" (10
     * characters) and "1234567890a" fail. A null argument is not handled.
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (phone.length() == 11) {
            int index = 0;

            while(true) {
                if (index >= phone.length()) {
                    return true;
                }

                char digit = phone.charAt(index);
                if ('0' > digit || digit >= ':') {
                    break;
                }

                ++index;
            }
        }

        return false;
    }

    /**
     * Cancels any running timer first so two countdowns never tick together. It then marks the
     * cooldown and disables send-code before starting a CodeCountdownTimer. The started timer is
     * kept so the next call or onDestroy can cancel it.
     */
    public static final void startCodeCountdown(LoginActivity activity) {
        CountDownTimer previousTimer = activity.countDownTimer;
        if (previousTimer != null) {
            previousTimer.cancel();
        }

        activity.codeCooldown = true;
        ActivityLoginBinding views = activity.binding;
        if (views != null) {
            views.btnSendCode.setEnabled(false);
            activity.countDownTimer = new CodeCountdownTimer(activity).start();
        } else {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * UnknownHostException and SocketTimeoutException both extend IOException, so any IOException
     * gets login_network_error. Every other exception gets login_failed.
     */
    public static final String errorMessageFor(LoginActivity activity, Exception error) {
        String message;
        if (!(error instanceof IOException) && !(error instanceof UnknownHostException) && !(error instanceof SocketTimeoutException)) {
            message = activity.getString(R.string.login_failed);
            KotlinSupport.checkNotNull(message);
        } else {
            message = activity.getString(R.string.login_network_error);
            KotlinSupport.checkNotNull(message);
        }

        return message;
    }

    /**
     * Guest success path. The vitality preferences are wiped before the new session is saved. Two
     * saveSession calls follow: first the identity with an empty display name and the "guest"
     * type, then the tokens with a null expiry. The profile, an optional vitality snapshot and
     * PushBootstrap.onLogin come next. completed_registered_login is not set here, so guest login
     * stays possible on this device.
     */
    public static final void onLoginSuccess(LoginActivity activity, GuestLoginResult result) {
        activity.getApplicationContext().getSharedPreferences("pelsaren_vitality_production", 0).edit().clear().apply();
        PelsaRenCore.sessionStore.saveSession((Context)activity, result.token, result.userId, "", "guest");
        PelsaRenCore.sessionStore.saveSession((Context)activity, result.token, result.refreshToken, result.userId, (Long) null);
        PelsaRenCore.saveProfile((Context)activity, result.profile);
        AccountSnapshot vitality = result.vitality;
        if (vitality != null) {
            VitalityManager.persistSnapshot((Context)activity, vitality);
        }

        PushBootstrap.INSTANCE.onLogin((Context)activity);
        activity.navigateAfterLogin();
    }

    /**
     * Registered success path. It wipes the vitality prefs, stores the identity with display name
     * and account type, then the token pair with its expiry, and saves the profile.
     * completed_registered_login is then set, which makes startGuestLogin refuse guest login on
     * this device from now on. A running overlay is asked to refresh its auth session. With
     * resume_companion_after_login, a COMPANION_START home action stamped with the current time is
     * left for the home screen.
     */
    public static final void onRegisterLoginSuccess(LoginActivity activity, LoginResult result) {
        activity.getApplicationContext().getSharedPreferences("pelsaren_vitality_production", 0).edit().clear().apply();
        PelsaRenCore.sessionStore.saveSession((Context)activity, result.token, result.userId, result.displayName, result.accountType);
        PelsaRenCore.sessionStore.saveSession((Context)activity, result.accessToken, result.refreshToken, result.userId, result.expiresAt);
        PelsaRenCore.saveProfile((Context)activity, result.profile);
        activity.getApplicationContext().getSharedPreferences("device_identity_production", 0).edit().putBoolean("completed_registered_login", true).apply();
        if (OverlayController.running && OverlayController.running) {
            OverlayController.sendAction("com.lorlenix.pelsaren.overlay.REFRESH_AUTH_SESSION");
        }

        if (activity.getIntent().getBooleanExtra("resume_companion_after_login", false)) {
            activity.getApplicationContext().getSharedPreferences("pelsaren_pending_home_action", 0).edit()
                    .putString("action", "COMPANION_START").putLong("set_at_ms", System.currentTimeMillis()).apply();
        }

        // Vitality is refreshed from the server here, not taken from the result. Push is notified
        // before the route is chosen.
        VitalityManager.refreshAsync((Context)activity, null);
        PushBootstrap.INSTANCE.onLogin((Context)activity);
        // A new user (onboarding not completed) first picks a nickname and preference; the onboarding
        // screen then routes on as navigateAfterLogin does, with this screen's extras.
        if (result.profile != null && !result.profile.onboardingCompleted) {
            activity.startActivity(new Intent((Context)activity, ProfileOnboardingActivity.class).putExtras(activity.getIntent()));
            activity.finish();
            return;
        }
        activity.navigateAfterLogin();
    }

    /**
     * Always writes to the phone-login message view, whatever the mode, with the success
     * background and color. A later showMessage replaces that background with its own gradient,
     * and clearMessages hides the view.
     */
    public static final void showSuccessMessage(LoginActivity activity, String message) {
        ActivityLoginBinding binding = activity.binding;
        if (binding == null) {
            KotlinSupport.throwUninitializedProperty("binding");
            throw null;
        }
        TextView phoneLoginMessage = binding.tvPhoneLoginMessage;
        KotlinSupport.checkExpressionValueNotNull(phoneLoginMessage, "tvPhoneLoginMessage");
        phoneLoginMessage.setText((CharSequence)message);
        phoneLoginMessage.setBackgroundResource(R.drawable.bg_login_feedback_success);
        phoneLoginMessage.setTextColor(ContextCompat.getColor((Context)activity, R.color.success));
        phoneLoginMessage.setVisibility(0);
    }

    /**
     * Stores the server's WeChat and QQ flags and redraws the options. It then runs a pending
     * provider once: the field is cleared before the start call, so a repeated capability update
     * cannot start it again, even when that start returns early on loading or the agreement. Any
     * other stored provider value is left in place and ignored.
     */
    public static final void applyOauthCapabilities(LoginActivity activity, AppCapabilities capabilities) {
        activity.wechatAvailable = capabilities.wechatLoginEnabled;
        activity.qqAvailable = capabilities.qqLoginEnabled;
        activity.updateOauthButtons();
        // Continue an OAuth login that was requested when the screen was opened
        String provider = activity.pendingOauthProvider;
        if (KotlinSupport.areEqual(provider, "wechat")) {
            activity.pendingOauthProvider = null;
            activity.startWechatLogin();
        } else if (KotlinSupport.areEqual(provider, "qq")) {
            activity.pendingOauthProvider = null;
            activity.startQqLogin();
        }
    }
}
